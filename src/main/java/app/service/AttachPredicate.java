package app.service;

import app.core.events.ServiceConnectedEvent;

import n1.b.d0.i;

/**
 * Accepts a connection event only when its service is marked active.
 */
public final class AttachPredicate<T> implements i {
    public static final AttachPredicate INSTANCE = new AttachPredicate<>();

    @Override
    public boolean a(Object obj) {
        ServiceConnectedEvent event = (ServiceConnectedEvent) obj;
        return event.service.active;
    }
}
