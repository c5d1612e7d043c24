package app.account.register;

import io.reactivex.functions.Consumer;

public final class RegisterErrorConsumer implements Consumer<Throwable> {
    public final ActivationRepository presenter;
    public final String username;
    public final String password;

    public RegisterErrorConsumer(ActivationRepository presenter, String str, String str2) {
        this.presenter = presenter;
        this.username = str;
        this.password = str2;
    }

    @Override
    public final void accept(Throwable th) {
        ActivationRepository presenter = this.presenter;
        String str = this.username;
        String str2 = this.password;
        // Passes the error to the presenter with a retry that repeats authorization using the
        // username and password captured at construction.
        presenter.handleError(th, new AuthorizeRunnable(presenter, str, str2));
    }
}
