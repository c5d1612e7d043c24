/*
 * Error handler that ignores the error's type and, when the repository holds no services, tries to
 * register the device under the repository's account name with the stored password.
 */
package app.account.register;


import io.reactivex.functions.Consumer;

public final class RegisterRetryConsumer implements Consumer<Throwable> {
    public final ActivationRepository presenter;
    public final String password;

    public RegisterRetryConsumer(ActivationRepository presenter, String str) {
        this.presenter = presenter;
        this.password = str;
    }

    @Override
    public final void accept(Throwable th) {
        ActivationRepository presenter = this.presenter;
        String str = this.password;
        String accountName = presenter.accountName;
        // Any exception from registerDevice is swallowed, so this consumer never throws.
        if (presenter.serviceRepository.services.isEmpty()) {
            try {
                presenter.registrar.registerDevice(accountName, str);
            } catch (Exception ignored) {
            }
        }
    }
}
