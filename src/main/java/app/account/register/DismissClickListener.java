/*
 * Stateless button handler that only dismisses its dialog; it holds no fields, so the shared
 * INSTANCE can be reused by any dialog.
 */
package app.account.register;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public static final app.account.register.DismissClickListener INSTANCE = new app.account.register.DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
