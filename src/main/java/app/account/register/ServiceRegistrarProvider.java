/*
 * Injection provider that builds a new ServiceRegistrar on every get call from its four dependency
 * providers. Each call therefore yields a separate registrar with its own lock object, so
 * registrations made through different instances are not serialized against each other.
 */
package app.account.register;

import app.account.ServiceRepository;
import app.account.config.AppGeneralInfo;
import app.account.config.AppSettings;
import app.devices.auth.migration.FavoriteMigrationJob;

import javax.inject.Provider;

public final class ServiceRegistrarProvider implements Provider {

    public final Provider<AppSettings> settingsProvider;

    public final Provider<AppGeneralInfo> accountProvider;

    public final Provider<ServiceRepository> repositoryProvider;

    public final Provider<FavoriteMigrationJob> stateProvider;

    public ServiceRegistrarProvider(Provider<AppSettings> settingsProvider, Provider<AppGeneralInfo> accountProvider, Provider<ServiceRepository> repositoryProvider, Provider<FavoriteMigrationJob> stateProvider) {
        this.settingsProvider = settingsProvider;
        this.accountProvider = accountProvider;
        this.repositoryProvider = repositoryProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    public Object get() {
        // The arguments follow the constructor's order: settings, general info, repository and
        // migration job.
        return new ServiceRegistrar(settingsProvider.get(), accountProvider.get(), repositoryProvider.get(), stateProvider.get());
    }
}
