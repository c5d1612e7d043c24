package app.account.register;

import com.newspaperdirect.pressreader.android.core.Service;

public final class ServiceSuccessConsumer implements n1.b.d0.e {

    public final ActivationRepository presenter;

    public ServiceSuccessConsumer(ActivationRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object service) {
        // registeredService is set before onAuthorized(true) runs.
        presenter.registeredService = (Service) service;
        presenter.onAuthorized(true);
    }
}
