/*
 * Reacts to a cancelled dialog by dismissing it and then calling onComplete on the listener held
 * by the ActivationRepository.
 */
package app.account.register;

import android.content.DialogInterface;

public final class CancelDismissListener implements DialogInterface.OnCancelListener {
    public final ActivationRepository presenter;

    public CancelDismissListener(ActivationRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        presenter.listener.onComplete();
    }
}
