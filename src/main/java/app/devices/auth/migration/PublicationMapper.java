package app.devices.auth.migration;

import com.newspaperdirect.pressreader.android.core.Service;

import java.util.List;

import n1.b.d0.h;
import n1.b.e0.e.e.r;
import n1.b.e0.e.e.t;
import n1.b.p;

/**
 * Maps the publication list to one copy per publication on the stored service, through
 * PublicationCopyMapper.
 */
public final class PublicationMapper<T, R> implements h {
    public final Service service;

    public PublicationMapper(Service service) {
        this.service = service;
    }

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        p observable = new r<>(list).i(new PublicationCopyMapper<>(this));
        return new t<>(observable);
    }
}
