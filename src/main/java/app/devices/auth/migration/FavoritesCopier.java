package app.devices.auth.migration;

import a1.p.p;

import com.newspaperdirect.pressreader.android.core.Service;

import java.util.List;

import app.account.net.FavoritesService;
import app.account.net.JsonRequestHelper;
import app.account.net.PublicationListParser;
import app.services.ServiceLocator;

import n1.b.v;

/**
 * Copies the favourites of account "from" to the target service, and the strategy decides whether
 * the target is cleared first.
 */
public final class FavoritesCopier implements FavoriteCopyStrategy {
    public final CopyStrategy strategy;

    public FavoritesCopier(CopyStrategy copyStrategy) {
        this.strategy = copyStrategy;
    }

    @Override
    public n1.b.b copyFavorites(String from, Service to) {
        // The source list is read through the current service with account set to from; the target
        // list is read from to with no account.
        ServiceLocator serviceLocator = ServiceLocator.instance;
        Service current = serviceLocator.getServiceProvider().getService();
        JsonRequestHelper fromRequest = new JsonRequestHelper(current, "mynewspapers/GetMyNewspapers");
        fromRequest.account = from;
        v fromSingle = fromRequest.request();
        PublicationListParser parser = PublicationListParser.INSTANCE;
        v fromPublications = fromSingle.q(parser);
        JsonRequestHelper toRequest = new JsonRequestHelper(to, "mynewspapers/GetMyNewspapers");
        toRequest.account = null;
        v toPublications = toRequest.request().q(parser);
        // Both lists are fetched and combined. The returned list is then turned into setFavorite
        // calls on the target.
        n1.b.b completable = v.D(fromPublications, toPublications, new n1.b.d0.c() {
            @Override
            public Object a(Object fromResult, Object toResult) {
                List list = (List) fromResult;
                Iterable iterable = (List) toResult;
                // 1: clear the target's favorites before copying, 2: copy only, otherwise copy nothing
                int ordinal = FavoritesCopier.this.strategy.ordinal();
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        list = p.f;
                    }
                } else {
                    // Strategy 1 issues one removal for each publication already on the target,
                    // inside the combiner.
                    for (String s : (Iterable<String>) iterable) {
                        new FavoritesService().setFavorite(to, s, false).m();
                    }
                }
                return list;
            }
        }).n(new PublicationMapper<>(to)).q(n1.b.i0.a.b);
        return completable;
    }
}
