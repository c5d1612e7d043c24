/*
 * Registers this device for the chosen item's service name using the presenter's ticket. It
 * returns the Service from registerDevice, which is the cached one when a device account already
 * exists.
 */
package app.account.register;

import java.util.concurrent.Callable;

import app.account.net.AccountItem;

public final class LoadServiceCallable implements Callable {

    public final ActivationRepository presenter;

    public final AccountItem item;

    public LoadServiceCallable(ActivationRepository presenter, AccountItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final Object call() throws Exception {
        return presenter.registrar.registerDevice(presenter.ticket, item.serviceName);
    }
}
