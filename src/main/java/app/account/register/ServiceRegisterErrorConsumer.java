/*
 * Error handler for registering a selected service: if the repository holds no services, it tries
 * to register the device again using that service's account name and password. The error itself is
 * not inspected, and any exception from registerDevice is swallowed.
 */
package app.account.register;

import com.newspaperdirect.pressreader.android.core.Service;


import io.reactivex.functions.Consumer;

public final class ServiceRegisterErrorConsumer implements Consumer<Throwable> {
    public final ActivationRepository presenter;
    public final Service selectedService;

    public ServiceRegisterErrorConsumer(ActivationRepository presenter, Service service) {
        this.presenter = presenter;
        this.selectedService = service;
    }

    @Override
    public final void accept(Throwable th) {
        ActivationRepository presenter = this.presenter;
        // selectedService must not be null here, because its account name is read in every case.
        Service service = this.selectedService;
        String accountName = service.accountName;
        String password = service.getPassword();
        if (presenter.serviceRepository.services.isEmpty()) {
            try {
                presenter.registrar.registerDevice(accountName, password);
            } catch (Exception ignored) {
            }
        }
    }
}
