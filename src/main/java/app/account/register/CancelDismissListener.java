package app.account.register;

import android.content.DialogInterface;

import app.ActivationBase;

public final class CancelDismissListener implements DialogInterface.OnCancelListener {
    public final ActivationRepository presenter;

    public CancelDismissListener(ActivationRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ActivationBase presenter = this.presenter;
        // A cancelled dialog is dismissed too and the flow reported complete, as when closing.
        dialogInterface.dismiss();
        presenter.listener.onComplete();
    }
}
