/*
 * Shared stateless click handler that only dismisses its dialog, so the single INSTANCE can serve
 * every dialog.
 */
package app.account.register;

import android.content.DialogInterface;

public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    public static final DismissClickListener2 INSTANCE = new DismissClickListener2();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
