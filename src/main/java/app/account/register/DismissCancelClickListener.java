/*
 * Button handler that cancels its dialog and then calls the presenter's onFailed, with the same
 * effect as CancelClickListener.
 */
package app.account.register;

import android.content.DialogInterface;

public final class DismissCancelClickListener implements DialogInterface.OnClickListener {

    public final ActivationRepository presenter;

    public DismissCancelClickListener(ActivationRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        presenter.onFailed();
    }
}
