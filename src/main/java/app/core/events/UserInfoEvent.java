package app.core.events;

import com.newspaperdirect.pressreader.android.core.Service;

/** The user info of a service was loaded. */
public final class UserInfoEvent {

    public final Service service;

    public UserInfoEvent(Service service) {
        this.service = service;
    }
}
