/*
 * Relays any posted object to subscribers that asked for its class, through one process-wide
 * processor.
 */
package app.bus;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/** The app's one event bus. */
public final class EventBus {

    public static final EventBus DEFAULT = new EventBus();

    /**
     * A serialized PublishProcessor accepts posts from several threads, and it only delivers
     * events that are posted after a subscription.
     */
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Flowable<T> listen(Class<T> type) {
        return bus.ofType(type);
    }
}
