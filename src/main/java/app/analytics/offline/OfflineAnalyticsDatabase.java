/*
 * AnalyticsAdapter subclass that keeps the DatabaseHelper passed to it and adds no behavior beyond
 * holding that reference.
 */
package app.analytics.offline;

import app.DatabaseHelper;
import app.tracking.adapters.AnalyticsAdapter;

public final class OfflineAnalyticsDatabase extends AnalyticsAdapter {
    public final DatabaseHelper databaseHelper;

    public OfflineAnalyticsDatabase(final DatabaseHelper databaseHelper) {
        super();

        this.databaseHelper = databaseHelper;
    }
}
