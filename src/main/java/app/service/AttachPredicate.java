/*
 * A shared filter that passes a ServiceConnectedEvent only when its service is active, so inactive
 * connections never reach ServiceTracker's attach stream.
 */
package app.service;

import app.core.events.ServiceConnectedEvent;

import io.reactivex.functions.Predicate;

public final class AttachPredicate<T> implements Predicate {
    public static final AttachPredicate INSTANCE = new AttachPredicate<>();

    @Override
    public boolean test(Object obj) {
        ServiceConnectedEvent event = (ServiceConnectedEvent) obj;
        return event.service.active;
    }
}
