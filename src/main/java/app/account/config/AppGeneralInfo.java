package app.account.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.newspaperdirect.edicoesnovembroandroid.R;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * What the app tells the server about itself: the default service, this device's account and
 * ids, the client number and the app's version. The ids are made on first start and kept by save().
 */
public final class AppGeneralInfo {

    public final String defaultServiceName;
    public final String deviceId;
    public final String deviceUserName;
    public final String devicePassword;
    public final String advertisingId;
    public final String vendorId;
    public final String version;

    private final SharedPreferences preferences;
    private final SecureRandom random = new SecureRandom();
    private String clientNumber;
    private int renewals;

    public AppGeneralInfo(Context context, AppSettings settings) {
        preferences = settings.preferences;
        defaultServiceName = context.getString(R.string.default_service_name);
        deviceId = preferences.getString("deviceId", UUID.randomUUID().toString());
        deviceUserName = "device-" + deviceId;
        devicePassword = preferences.getString("devicePassword", UUID.randomUUID().toString());
        advertisingId = preferences.getString("advertisingId", UUID.randomUUID().toString());
        vendorId = preferences.getString("vendorId", UUID.randomUUID().toString());
        clientNumber = preferences.getString("clientNumber", newClientNumber());
        String name;
        try {
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            name = "";
        }
        version = name;
    }

    public synchronized String getClientNumber() {
        return clientNumber;
    }

    /** Takes a new client number after the server found the old one taken; returns how many were taken. */
    public synchronized int renewClientNumber() {
        clientNumber = newClientNumber();
        return ++renewals;
    }

    public synchronized void save() {
        preferences.edit()
                .putString("deviceId", deviceId)
                .putString("devicePassword", devicePassword)
                .putString("advertisingId", advertisingId)
                .putString("vendorId", vendorId)
                .putString("clientNumber", clientNumber)
                .apply();
    }

    private String newClientNumber() {
        return String.valueOf(100000000 + random.nextInt(900000000));
    }
}
