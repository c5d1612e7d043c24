package app.account.net;

import android.net.Uri;

import com.newspaperdirect.pressreader.android.core.Service;

import io.reactivex.Completable;

/** The favourite publications of a service's account. */
public final class FavoritesService {

    /** Adds or removes one favourite when subscribed. */
    public Completable setFavorite(Service service, String id, boolean favorite) {
        return new JsonRequestHelper(service, "mynewspapers/SetFavorite?id=" + Uri.encode(id) + "&favorite=" + favorite)
                .request().ignoreElement();
    }
}
