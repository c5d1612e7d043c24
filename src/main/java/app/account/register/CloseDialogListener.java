/*
 * Handles a dialog button click by dismissing the dialog, without cancelling it, then calling
 * onComplete on the repository's listener.
 */
package app.account.register;

import android.content.DialogInterface;

public final class CloseDialogListener implements DialogInterface.OnClickListener {
    public final ActivationRepository presenter;

    public CloseDialogListener(ActivationRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        presenter.listener.onComplete();
    }
}
