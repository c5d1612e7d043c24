/*
 * Handles a dialog button click by first cancelling the dialog and then asking the held
 * ActivationRepository to close.
 */
package app.account.register;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnClickListener {
    public final ActivationRepository presenter;

    public CancelListener(ActivationRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        this.presenter.close();
    }
}
