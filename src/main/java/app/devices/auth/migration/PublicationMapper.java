/*
 * Converts a list of publication ids into a Completable that adds each one as a favorite on the
 * given service. flatMap subscribes to every addition without waiting for the previous one, and
 * ignoreElements completes once all finish. An empty list completes at once.
 */
package app.devices.auth.migration;

import com.newspaperdirect.pressreader.android.core.Service;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class PublicationMapper<T, R> implements Function {
    public final Service service;

    public PublicationMapper(Service service) {
        this.service = service;
    }

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        return Observable.fromIterable(list).flatMap(new PublicationCopyMapper<>(this)).ignoreElements();
    }
}
