package app.account.register;

import app.account.net.AccountItem;

public final class DeviceAuthorizedHandler implements n1.b.d0.e {
    public final ActivationRepository owner;

    public DeviceAuthorizedHandler(ActivationRepository activationRepository) {
        this.owner = activationRepository;
    }

    @Override
    public final void accept(Object obj) {
        ActivationRepository activationRepository = this.owner;
        AccountItem accountItem = (AccountItem) obj;
        // An account that is already authorized needs no further call, so the handler only clears
        // busy and hides loading.
        if (accountItem.authorized) {
            activationRepository.busy = false;
            activationRepository.hideLoading();
            return;
        }
        // Otherwise the authorization call runs asynchronously, and its disposable replaces the
        // one held by the repository.
        AuthorizationCall authorizationCall = new AuthorizationCall(activationRepository, accountItem);
        activationRepository.disposable = new n1.b.e0.e.f.m<>(authorizationCall).A(n1.b.i0.a.c).r(n1.b.b0.a.a.a()).y(new ServiceSuccessConsumer(activationRepository), new AuthorizationErrorHandler(activationRepository));
    }
}
