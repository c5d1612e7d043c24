/*
 * Completion callback that clears the repository's loading flag before notifying its listener, so
 * the listener already sees loading as false.
 */
package app.account.register;

import app.ActivationBase;

public final class RegisterLoadCallback implements ActivationBase.Callback {
    public final ActivationRepository presenter;

    public RegisterLoadCallback(ActivationRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onComplete() {
        ActivationRepository presenter = this.presenter;
        presenter.loading = false;
        presenter.listener.onComplete();
    }
}
