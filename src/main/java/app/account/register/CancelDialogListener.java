/*
 * Handles a dialog button click by cancelling the dialog, then calling close on the held
 * ActivationRepository, in that order.
 */
package app.account.register;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final ActivationRepository presenter;

    public CancelDialogListener(ActivationRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        this.presenter.close();
    }
}
