package app.account.diagnostics.log;

import android.util.Log;

/** Logs errors, and keeps what it logged for feedback with logs. */
public final class Logger {

    private static final StringBuilder LOG = new StringBuilder();

    public static synchronized void error(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error.getMessage()), error);
        LOG.append(tag).append(": ").append(Log.getStackTraceString(error)).append('\n');
    }

    public static synchronized String text() {
        return LOG.toString();
    }
}
