/*
 * Turns one publication id into an Observable that marks it as a favorite on the service held by
 * the PublicationMapper, so that mapper can flatMap over a whole list.
 */
package app.devices.auth.migration;

import app.account.net.FavoritesService;

import io.reactivex.functions.Function;

public final class PublicationCopyMapper<T, R> implements Function {
    public final PublicationMapper mapper;

    public PublicationCopyMapper(PublicationMapper publicationMapper) {
        this.mapper = publicationMapper;
    }

    @Override
    public Object apply(Object obj) {
        String str = (String) obj;
        return new FavoritesService().setFavorite(this.mapper.service, str, true).toObservable();
    }
}
