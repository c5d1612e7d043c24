package app.service;

import app.bus.EventBus;
import app.core.events.ServiceConnectedEvent;
import app.core.events.ServiceDisconnectedEvent;
import app.core.events.UserInfoEvent;
import app.locator.ServiceLocator;

import com.newspaperdirect.pressreader.android.core.Service;
import com.newspaperdirect.pressreader.android.view.model.UserInfo;

import kotlin.jvm.internal.Intrinsics;

import n1.b.d0.h;
import n1.b.i;

/**
 * Tracks the current Service, starting from the one the service manager reports as current.
 */
public final class ServiceTracker {
    public i<Service> serviceAttached;
    public Service service;
    public i<Service> serviceDetached;
    public i<UserInfo> userInfoUpdates;

    public ServiceTracker() {
        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
        this.service = serviceLocator.getServiceManager().getCurrentService();
        i attached = EventBus.DEFAULT.listen(ServiceConnectedEvent.class).g(AttachPredicate.INSTANCE).i(new h() {
            @Override
            public Object apply(Object obj) {
                ServiceConnectedEvent event = (ServiceConnectedEvent) obj;
                // The newly connected service becomes the tracked one and is also the value passed
                // on.
                return ServiceTracker.this.service = event.service;
            }
        });
        this.serviceAttached = attached;
        i detached = EventBus.DEFAULT.listen(ServiceDisconnectedEvent.class).g(new n1.b.d0.i() {
            @Override
            public boolean a(Object obj) {
                ServiceDisconnectedEvent event = (ServiceDisconnectedEvent) obj;
                // True only for a disconnect of the tracked service; disconnects of other services
                // leave it in place.
                return Intrinsics.areEqual(event.service, ServiceTracker.this.service);
            }
        }).i(new h() {
            @Override
            public Object apply(Object obj) {
                ServiceDisconnectedEvent event = (ServiceDisconnectedEvent) obj;
                // Cleared before returning, so code reading service afterwards sees null.
                ServiceTracker.this.service = null;
                return event.service;
            }
        });
        this.serviceDetached = detached;
        i userInfo = EventBus.DEFAULT.listen(UserInfoEvent.class).i(ServiceIdMapper.INSTANCE);
        this.userInfoUpdates = userInfo;
    }
}
