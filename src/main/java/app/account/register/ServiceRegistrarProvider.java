package app.account.register;

import app.account.ServiceRepository;
import app.account.config.AppGeneralInfo;
import app.account.config.AppSettings;
import app.devices.auth.migration.FavoriteMigrationJob;

/**
 * Each get() builds a new ServiceRegistrar from freshly fetched dependencies. Because lock is per
 * instance, registrars from separate get() calls do not serialize against each other.
 */
public final class ServiceRegistrarProvider implements o1.a.a {

    public final o1.a.a<AppSettings> settingsProvider;

    public final o1.a.a<AppGeneralInfo> accountProvider;

    public final o1.a.a<ServiceRepository> repositoryProvider;

    public final o1.a.a<FavoriteMigrationJob> stateProvider;

    public ServiceRegistrarProvider(o1.a.a<AppSettings> settingsProvider, o1.a.a<AppGeneralInfo> accountProvider, o1.a.a<ServiceRepository> repositoryProvider, o1.a.a<FavoriteMigrationJob> stateProvider) {
        this.settingsProvider = settingsProvider;
        this.accountProvider = accountProvider;
        this.repositoryProvider = repositoryProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    public Object get() {
        return new ServiceRegistrar(settingsProvider.get(), accountProvider.get(), repositoryProvider.get(), stateProvider.get());
    }
}
