/*
 * Holds a favorites migration's inputs: sourceName and target are set later, while steps is read
 * from ServiceLocator at construction.
 */
package app.devices.auth.migration;

import com.newspaperdirect.pressreader.android.core.Service;

import java.util.List;

import app.core.ServiceLocator;

public final class FavoriteMigrationJob {
    public String sourceName;
    public Service target;
    public final List<FavoriteCopyStrategy> steps = ServiceLocator.instance.accountSettingsMigrations;
}
