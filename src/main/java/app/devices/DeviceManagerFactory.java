package app.devices;

import android.content.Context;

/**
 * Builds a new DeviceManagementViewModel from the injected context on every get.
 */
public final class DeviceManagerFactory implements o1.a.a {
    public final o1.a.a<Context> contextProvider;

    public DeviceManagerFactory(o1.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        return new DeviceManagementViewModel(context);
    }
}
