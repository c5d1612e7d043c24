package app.account.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.newspaperdirect.edicoesnovembroandroid.R;

/** The app's preferences. */
public final class AppSettings {

    public final SharedPreferences preferences;

    public final Context context;

    public AppSettings(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** The account server's address: the serverUrl preference, else the server_url resource. */
    public String getServerUrl() {
        return preferences.getString("serverUrl", context.getString(R.string.server_url));
    }

    /** Whether this device is used for the service it was authorized for. */
    public void setEnabled(boolean enabled) {
        preferences.edit().putBoolean("deviceEnabled", enabled).apply();
    }
}
