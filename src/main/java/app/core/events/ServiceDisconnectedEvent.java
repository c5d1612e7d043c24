package app.core.events;

import com.newspaperdirect.pressreader.android.core.Service;

/** A service was removed from the repository. */
public final class ServiceDisconnectedEvent {

    public final Service service;

    public ServiceDisconnectedEvent(Service service) {
        this.service = service;
    }
}
