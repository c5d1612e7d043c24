/*
 * Receives a ready service, stores it on the repository and refreshes; refresh runs in every case,
 * but applyService runs only when the service is already registered.
 */
package app.account.register;

import com.newspaperdirect.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;

public final class ServiceReadyConsumer implements Consumer<Service> {
    public final ActivationRepository presenter;

    public ServiceReadyConsumer(ActivationRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Service service) {
        this.presenter.service = service;
        this.presenter.refresh();
        if (service.isRegistered()) {
            this.presenter.applyService(true, service);
        }
    }
}
