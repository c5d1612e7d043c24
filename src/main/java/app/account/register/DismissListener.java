/*
 * Stateless click handler that only dismisses the dialog; the single shared INSTANCE can serve any
 * number of dialogs.
 */
package app.account.register;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
