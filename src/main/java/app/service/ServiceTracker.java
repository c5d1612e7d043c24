/*
 * Holds a current Service in a field and exposes three streams from the default event bus: attach
 * events for active services, detach events for the tracked service, and user-info updates. The
 * attach and detach maps write the field as a side effect. The field therefore changes only while
 * something subscribes to those streams, and the map runs again for each subscriber.
 */
package app.service;

import app.bus.EventBus;
import app.core.events.ServiceConnectedEvent;
import app.core.events.ServiceDisconnectedEvent;
import app.core.events.UserInfoEvent;
import app.core.ServiceLocator;

import com.newspaperdirect.pressreader.android.core.Service;
import com.newspaperdirect.pressreader.android.view.model.UserInfo;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * Tracks the current Service, starting from the one the service repository reports as current.
 */
public final class ServiceTracker {
    public Flowable<Service> serviceAttached;
    public Service service;
    public Flowable<Service> serviceDetached;
    public Flowable<UserInfo> userInfoUpdates;

    public ServiceTracker() {
        // Seeded from the repository so that detach filtering works before any attach event
        // arrives.
        this.service = ServiceLocator.instance.serviceRepository.getCurrentService();
        Flowable attached = EventBus.DEFAULT.listen(ServiceConnectedEvent.class).filter(AttachPredicate.INSTANCE).map(new Function() {
            @Override
            public Object apply(Object obj) {
                ServiceConnectedEvent event = (ServiceConnectedEvent) obj;
                return ServiceTracker.this.service = event.service;
            }
        });
        this.serviceAttached = attached;
        Flowable detached = EventBus.DEFAULT.listen(ServiceDisconnectedEvent.class).filter(new Predicate() {
            @Override
            public boolean test(Object obj) {
                ServiceDisconnectedEvent event = (ServiceDisconnectedEvent) obj;
                // Disconnects of any other service are dropped. After a detach the field is null,
                // so a repeated disconnect for the same service no longer passes.
                return Intrinsics.areEqual(event.service, ServiceTracker.this.service);
            }
        }).map(new Function() {
            @Override
            public Object apply(Object obj) {
                ServiceDisconnectedEvent event = (ServiceDisconnectedEvent) obj;
                ServiceTracker.this.service = null;
                return event.service;
            }
        });
        this.serviceDetached = detached;
        Flowable userInfo = EventBus.DEFAULT.listen(UserInfoEvent.class).map(ServiceIdMapper.INSTANCE);
        this.userInfoUpdates = userInfo;
    }
}
