package app.account.register;

import com.newspaperdirect.pressreader.android.core.Service;

public final class ServiceConsumer implements n1.b.d0.e {

    public final ActivationRepository presenter;

    public ServiceConsumer(ActivationRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object service) {
        // registeredService is set before onAuthorized(true) runs.
        presenter.registeredService = (Service) service;
        presenter.onAuthorized(true);
    }
}
