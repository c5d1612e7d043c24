/*
 * Success callback with the same effect as ServiceConsumer: the emitted value is cast to Service
 * and stored on the presenter, then authorization is reported as successful.
 */
package app.account.register;

import com.newspaperdirect.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;

public final class ServiceSuccessConsumer implements Consumer {

    public final ActivationRepository presenter;

    public ServiceSuccessConsumer(ActivationRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object service) {
        // service is set before onAuthorized(true) runs.
        presenter.service = (Service) service;
        presenter.onAuthorized(true);
    }
}
