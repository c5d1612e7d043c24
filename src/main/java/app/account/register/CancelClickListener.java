/*
 * Cancel button handler: it cancels the dialog and then reports failure to the presenter, so
 * cancelling a retry prompt ends the authorization flow as failed.
 */
package app.account.register;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final ActivationRepository presenter;

    public CancelClickListener(ActivationRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        presenter.onFailed();
    }
}
