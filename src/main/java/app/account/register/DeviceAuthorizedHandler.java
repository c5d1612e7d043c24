/*
 * Reacts to the account check result. An already authorized account ends the flow by clearing busy
 * and hiding progress. Otherwise it loads the service for that account with LoadServiceCallable on
 * the io scheduler and delivers the outcome on the main thread.
 */
package app.account.register;

import app.account.net.AccountItem;

import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class DeviceAuthorizedHandler implements Consumer {
    public final ActivationRepository owner;

    public DeviceAuthorizedHandler(ActivationRepository activationRepository) {
        this.owner = activationRepository;
    }

    @Override
    public final void accept(Object obj) {
        ActivationRepository activationRepository = this.owner;
        AccountItem accountItem = (AccountItem) obj;
        if (accountItem.authorized) {
            activationRepository.busy = false;
            activationRepository.hideProgress();
            return;
        }
        // Success goes to ServiceSuccessConsumer and failure to AuthorizationErrorHandler; the
        // subscription is stored in the repository's disposable field, replacing whatever
        // reference it held.
        activationRepository.disposable = Single.fromCallable(new LoadServiceCallable(activationRepository, accountItem)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ServiceSuccessConsumer(activationRepository), new AuthorizationErrorHandler(activationRepository));
    }
}
