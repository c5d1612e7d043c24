/*
 * A provider that builds a new DeviceManagementViewModel on each get(), taking the Context from
 * the injected provider at that moment rather than at construction.
 */
package app.devices;

import android.content.Context;

import javax.inject.Provider;

public final class DeviceManagerFactory implements Provider {
    public final Provider<Context> contextProvider;

    public DeviceManagerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        return new DeviceManagementViewModel(context);
    }
}
