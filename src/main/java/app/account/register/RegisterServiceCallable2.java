/*
 * Makes a key-based registration for the default service name. When a service is given, it is
 * first unregistered without clearing, and then registerByKey runs.
 */
package app.account.register;

import com.newspaperdirect.pressreader.android.core.Service;

import java.util.concurrent.Callable;

public final class RegisterServiceCallable2 implements Callable {

    public final ActivationRepository presenter;

    public final Service service;

    public final String username;

    public final String ticket;

    public RegisterServiceCallable2(ActivationRepository presenter, Service service, String username, String ticket) {
        this.presenter = presenter;
        this.service = service;
        this.username = username;
        this.ticket = ticket;
    }

    @Override
    public final Object call() throws Exception {
        // registerByKey returns the cached service when the default service is already a
        // registered user, so removing it first forces a fresh registration when it is that
        // service.
        if (service != null) {
            presenter.registrar.unregister(service, false);
        }
        return presenter.registrar.registerByKey(presenter.ticket, presenter.generalInfo.defaultServiceName, username, ticket);
    }
}
