package app.tracking.adapters;

/** The base of the app's analytics sinks. */
public abstract class AnalyticsAdapter {
}
