/*
 * Builds the intent that returns to MainActivity from the held context, starting a new task if
 * needed and clearing activities above it.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import app.MainActivity;

/** The intents that open the app's screens. */
public final class Router {

    public final Context context;

    public Router(Context context) {
        this.context = context;
    }

    public Intent getMainIntent() {
        return new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
