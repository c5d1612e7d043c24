/*
 * Error handler for service activation that adds the username to a device-limit error, then passes
 * every error to the repository's handleError.
 */
package app.account.register;

import com.newspaperdirect.pressreader.android.core.net.exception.DeviceLimitException;

import io.reactivex.functions.Consumer;

public final class DeviceLimitErrorConsumer implements Consumer<Throwable> {
    public final ActivationRepository presenter;
    public final String username;
    public final String password;
    public final String email;
    public final String plan;

    public DeviceLimitErrorConsumer(ActivationRepository presenter, String username, String password, String email, String plan) {
        this.presenter = presenter;
        this.username = username;
        this.password = password;
        this.email = email;
        this.plan = plan;
    }

    @Override
    public final void accept(Throwable th) {
        // Other error types are passed on untouched.
        if (th instanceof DeviceLimitException) {
            ((DeviceLimitException) th).extras.putString("username", username);
        }
        // The retry action repeats activateService with the same username, password, email and
        // plan captured at construction.
        presenter.handleError(th, () -> presenter.activateService(username, password, email, plan));
    }
}
