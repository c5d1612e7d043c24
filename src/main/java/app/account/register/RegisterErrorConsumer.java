/*
 * Error handler that forwards any failure to the repository's handleError, with an
 * AuthorizeRunnable built from the same repository, username and password passed as the retry
 * action.
 */
package app.account.register;

import io.reactivex.functions.Consumer;

public final class RegisterErrorConsumer implements Consumer<Throwable> {
    public final ActivationRepository presenter;
    public final String username;
    public final String password;

    public RegisterErrorConsumer(ActivationRepository presenter, String username, String password) {
        this.presenter = presenter;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void accept(Throwable error) {
        presenter.handleError(error, new AuthorizeRunnable(presenter, username, password));
    }
}
