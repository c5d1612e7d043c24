package app.data.api;

import com.newspaperdirect.pressreader.android.core.Service;
import com.newspaperdirect.pressreader.android.core.net.AuthService;
import com.newspaperdirect.pressreader.android.view.model.UserInfo;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import app.account.net.JsonRequestHelper;
import app.account.net.PublicationListParser;
import app.bus.EventBus;
import app.cache.AccountCache;
import app.core.events.UserInfoEvent;

/** What the app asks of a registered service. */
public final class ServiceApi {

    /** The token that names the service's account on the server: its account number. */
    public static String getToken(Service service) throws AuthService.TokenRetrievalException {
        if (service.accountNumber < 0) {
            throw new AuthService.TokenRetrievalException("No account number for " + service.getName());
        }
        return String.valueOf(service.accountNumber);
    }

    public static String getOnlineViewUrl(Service service) {
        return service.applicationUrl + "online/" + service.getName();
    }

    /** Builds the service's user info and posts it. */
    public static Single<Service> initializeService(Service service) {
        return Single.fromCallable(() -> {
            service.userInfo = new UserInfo(service.userName, service.fullName, service.photoUrl);
            EventBus.DEFAULT.post(new UserInfoEvent(service));
            return service;
        });
    }

    /** Fetches the service's favourites into AccountCache; a failed sync leaves the cache as it was. */
    public static Maybe<List<String>> syncService(Service service) {
        return new JsonRequestHelper(service, "mynewspapers/GetMyNewspapers").request()
                .map(PublicationListParser.INSTANCE)
                .doOnSuccess(ids -> AccountCache.entries.put(service.accountNumber, ids))
                .subscribeOn(Schedulers.io())
                .toMaybe()
                .onErrorComplete();
    }
}
