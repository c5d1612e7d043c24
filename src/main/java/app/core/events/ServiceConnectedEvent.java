/*
 * Carries a registered service to bus listeners together with an untyped pending result.
 */
package app.core.events;

import com.newspaperdirect.pressreader.android.core.Service;

/** A service was registered and stored. */
public final class ServiceConnectedEvent {

    public final Service service;

    public final Object pendingResult;

    public ServiceConnectedEvent(Service service, Object pendingResult) {
        this.service = service;
        this.pendingResult = pendingResult;
    }
}
