package app.devices.auth.migration;

import app.account.net.FavoritesService;

import n1.b.d0.h;
import n1.b.e0.e.a.r;

/**
 * Marks one publication, given as a string, as a favourite on the service held by the owning
 * PublicationMapper.
 */
public final class PublicationCopyMapper<T, R> implements h {
    public final PublicationMapper mapper;

    public PublicationCopyMapper(PublicationMapper publicationMapper) {
        this.mapper = publicationMapper;
    }

    @Override
    public Object apply(Object obj) {
        String str = (String) obj;
        n1.b.b completable = new FavoritesService().setFavorite(this.mapper.service, str, true);
        return completable instanceof n1.b.e0.c.c ? ((n1.b.e0.c.c) completable).c() : new r<>(completable);
    }
}
