package app.analytics.offline;

/**
 * Holds one OfflineAnalyticsDatabase in a final field that is fixed at construction.
 */
public final class OfflineAnalyticsHolder {

    public final OfflineAnalyticsDatabase analytics;
    
    public OfflineAnalyticsHolder(final OfflineAnalyticsDatabase adapterAnalyticsOffline) {
        analytics = adapterAnalyticsOffline;
    }
}
