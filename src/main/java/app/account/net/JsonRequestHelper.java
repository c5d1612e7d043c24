package app.account.net;

import android.net.Uri;

import com.newspaperdirect.pressreader.android.core.Service;

import io.reactivex.Single;

import app.core.ServiceLocator;

/**
 * A JSON call of the server at path, on behalf of the service (or of account, an account's token,
 * when set). A null service goes to the server address setting.
 */
public final class JsonRequestHelper {

    public final Service service;

    public final String path;

    public String account;

    public JsonRequestHelper(Service service, String path) {
        this.service = service;
        this.path = path;
    }

    /** The answer's text, fetched when subscribed. */
    public Single<String> request() {
        return Single.fromCallable(() -> {
            String base = service != null ? service.url : ServiceLocator.instance.settings.getServerUrl();
            Uri.Builder url = Uri.parse(base + path).buildUpon();
            if (service != null) {
                url.appendQueryParameter("activation", service.activationNumber);
            }
            if (account != null) {
                url.appendQueryParameter("account", account);
            }
            return ServiceRequest.send(url.build().toString(), null, 30000);
        });
    }
}
