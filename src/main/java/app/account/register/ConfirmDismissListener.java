/*
 * Button handler that dismisses its dialog on the first click only, using the shared ValueHolder
 * as a once-only flag; later clicks do nothing, and so does any other handler sharing the holder
 * once it is set.
 */
package app.account.register;

import android.content.DialogInterface;

import app.account.ValueHolder;

public final class ConfirmDismissListener implements DialogInterface.OnClickListener {
    public final ActivationRepository presenter;
    public final ValueHolder shownFlag;

    public ConfirmDismissListener(ActivationRepository presenter, ValueHolder valueHolder) {
        this.presenter = presenter;
        this.shownFlag = valueHolder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Dismiss only once
        if (!(Boolean) this.shownFlag.value) {
            this.shownFlag.value = Boolean.TRUE;
            dialogInterface.dismiss();
        }
    }
}
