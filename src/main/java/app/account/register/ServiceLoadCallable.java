/*
 * Callable that, when invoked, calls registerDefault on the repository's registrar and returns
 * whatever it yields as a raw Object.
 */
package app.account.register;

import java.util.concurrent.Callable;

public final class ServiceLoadCallable implements Callable {
    public final ActivationRepository presenter;

    public ServiceLoadCallable(ActivationRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object call() throws Exception {
        return this.presenter.registrar.registerDefault();
    }
}
