/*
 * A shared mapper that turns each UserInfoEvent into the UserInfo of the service it carries; it
 * feeds ServiceTracker's user-info stream.
 */
package app.service;

import app.core.events.UserInfoEvent;

import io.reactivex.functions.Function;

public final class ServiceIdMapper<T, R> implements Function {
    public static final ServiceIdMapper INSTANCE = new ServiceIdMapper<>();

    @Override
    public Object apply(Object obj) {
        UserInfoEvent event = (UserInfoEvent) obj;
        return event.service.userInfo;
    }
}
