/*
 * Copies favorite publications from one account to a target service according to a CopyStrategy.
 * It reads the source list through the current service with the account name set, and the target
 * list from the target service itself. It then picks which list to copy. PublicationMapper marks
 * every picked publication as a favorite on the target.
 */
package app.devices.auth.migration;

import kotlin.collections.CollectionsKt;

import com.newspaperdirect.pressreader.android.core.Service;

import java.util.List;

import app.account.net.FavoritesService;
import app.account.net.JsonRequestHelper;
import app.account.net.PublicationListParser;
import app.core.ServiceLocator;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

public final class FavoritesCopier implements FavoriteCopyStrategy {
    public final CopyStrategy strategy;

    public FavoritesCopier(CopyStrategy copyStrategy) {
        this.strategy = copyStrategy;
    }

    @Override
    public Completable copyFavorites(String from, Service to) {
        ServiceLocator serviceLocator = ServiceLocator.instance;
        Service current = serviceLocator.serviceRepository.getCurrentService();
        JsonRequestHelper fromRequest = new JsonRequestHelper(current, "mynewspapers/GetMyNewspapers");
        fromRequest.account = from;
        Single fromSingle = fromRequest.request();
        PublicationListParser parser = PublicationListParser.INSTANCE;
        Single fromPublications = fromSingle.map(parser);
        JsonRequestHelper toRequest = new JsonRequestHelper(to, "mynewspapers/GetMyNewspapers");
        // With no account override, this reads the target service's own favorites.
        toRequest.account = null;
        Single toPublications = toRequest.request().map(parser);
        // zip emits only after both lists arrive; if either request fails, the whole Completable
        // fails and nothing is copied.
        Completable completable = Single.zip(fromPublications, toPublications, new BiFunction() {
            @Override
            public Object apply(Object fromResult, Object toResult) {
                List list = (List) fromResult;
                Iterable iterable = (List) toResult;
                // REPLACE: clear the target's favorites before copying, MERGE: copy only, otherwise copy nothing
                if (strategy != CopyStrategy.REPLACE) {
                    if (strategy != CopyStrategy.MERGE) {
                        list = CollectionsKt.emptyList();
                    }
                } else {
                    // REPLACE issues one removal for each publication already on the target,
                    // inside the combiner.
                    for (String s : (Iterable<String>) iterable) {
                        // Each removal blocks until it finishes, and a failed removal throws out
                        // of the combiner, so the copy fails before anything is added.
                        new FavoritesService().setFavorite(to, s, false).blockingAwait();
                    }
                }
                // Example: with source [A, B] and target [B, C], REPLACE removes B and C and then
                // adds A and B, while MERGE adds A and B and leaves C in place.
                return list;
            }
        }).flatMapCompletable(new PublicationMapper<>(to)).subscribeOn(Schedulers.computation());
        return completable;
    }
}
