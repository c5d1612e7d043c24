/*
 * Stores each received service on the repository, then calls applyService only when the service
 * reports isRegistered; unregistered services are kept but not applied.
 */
package app.account.register;

import com.newspaperdirect.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;

public final class ServiceUpdateConsumer implements Consumer<Service> {
    public final ActivationRepository presenter;

    public ServiceUpdateConsumer(ActivationRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Service service) {
        this.presenter.service = service;
        if (service.isRegistered()) {
            this.presenter.applyService(true, service);
        }
    }
}
