/*
 * Builds the app's shared objects once, in dependency order, and publishes them through the static
 * instance. Settings feed the general info, and the database helper feeds both the service
 * repository and the offline analytics store. The registrar comes from a provider given suppliers
 * over settings, general info, repository and migration job. Each field depends only on those
 * assigned above it, so the assignments must keep this order.
 */
package app.core;

import android.content.Context;

import com.newspaperdirect.edicoesnovembroandroid.R;

import java.util.Collections;
import java.util.List;

import app.DatabaseHelper;
import app.account.ServiceRepository;
import app.account.config.AppGeneralInfo;
import app.account.config.AppSettings;
import app.account.register.ServiceRegistrar;
import app.account.register.ServiceRegistrarProvider;
import app.analytics.offline.OfflineAnalyticsDatabase;
import app.analytics.offline.OfflineAnalyticsHolder;
import app.devices.auth.migration.CopyStrategy;
import app.devices.auth.migration.FavoriteCopyStrategy;
import app.devices.auth.migration.FavoriteMigrationJob;
import app.devices.auth.migration.FavoritesCopier;
import app.service.ServiceTracker;

/** The app's parts, created once at its start. */
public final class ServiceLocator {

    /**
     * Null until a locator is constructed; each construction replaces it.
     */
    public static ServiceLocator instance;

    public final AppSettings settings;
    public final AppGeneralInfo generalInfo;
    public final DatabaseHelper dbHelper;
    public final ServiceRepository serviceRepository;
    public final List<FavoriteCopyStrategy> accountSettingsMigrations;
    public final FavoriteMigrationJob migrationJob;
    public final ServiceRegistrar registrar;
    public final ServiceTracker serviceTracker;
    public final OfflineAnalyticsHolder offlineAnalytics;
    private final Router router;

    public ServiceLocator(Context context) {
        // Set first: the migration job and the tracker read the locator while they are built.
        instance = this;
        settings = new AppSettings(context);
        generalInfo = new AppGeneralInfo(context, settings);
        dbHelper = new DatabaseHelper(context);
        serviceRepository = new ServiceRepository(dbHelper);
        // valueOf throws IllegalArgumentException unless the resource string is exactly NONE,
        // REPLACE or MERGE.
        CopyStrategy strategy = CopyStrategy.valueOf(context.getString(R.string.favorites_copy_strategy));
        // A single favourites copier with the configured strategy, in an immutable one-element
        // list.
        accountSettingsMigrations = Collections.singletonList(new FavoritesCopier(strategy));
        migrationJob = new FavoriteMigrationJob();
        // Each supplier reads its field when it is called, so this line must follow the four
        // assignments above it; the provider's result is cast to ServiceRegistrar.
        registrar = (ServiceRegistrar) new ServiceRegistrarProvider(() -> settings, () -> generalInfo, () -> serviceRepository, () -> migrationJob).get();
        serviceTracker = new ServiceTracker();
        offlineAnalytics = new OfflineAnalyticsHolder(new OfflineAnalyticsDatabase(dbHelper));
        router = new Router(context);
    }

    public Router getRouter() {
        return router;
    }
}
