/*
 * Loads every row of the services table into a map keyed by service name, in insertion order, and
 * marks the last loaded service as active. Map order decides the current service: notifyChanged
 * clears every active flag and sets the flag on the last entry, and getCurrentService returns the
 * first active entry it finds. removeService takes a service out of the map and, when asked,
 * deletes its row. It then picks the current service again and posts a ServiceDisconnectedEvent
 * only if a service was actually removed.
 */
package app.account;

import android.database.Cursor;

import com.newspaperdirect.pressreader.android.core.Service;

import java.util.LinkedHashMap;
import java.util.Map;

import app.DatabaseHelper;
import app.bus.EventBus;
import app.core.events.ServiceDisconnectedEvent;

/** The services by name, loaded from the services table; the one stored last is the current one. */
public final class ServiceRepository {

    /** Storing a service again moves it to the end, so the last entry is always the newest. */
    public final Map<String, Service> services = new LinkedHashMap<String, Service>() {
        // Removing before re-inserting is what moves the key, because LinkedHashMap keeps a key's
        // old position when put only replaces its value. For example, with keys a and b, putting a
        // again gives the order b, a, so a becomes current after notifyChanged.
        @Override
        public Service put(String name, Service service) {
            Service old = remove(name);
            super.put(name, service);
            return old;
        }
    };

    /** Goes out with the next ServiceConnectedEvent. */
    public Object pendingResult;

    public final DatabaseHelper dbHelper;

    public ServiceRepository(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
        // Rows come back ordered by _id, so the row inserted last ends up last in the map. When
        // two rows share a name, only the later one is kept.
        try (Cursor row = dbHelper.getDatabase().query("services", null, null, null, null, null, "_id")) {
            while (row.moveToNext()) {
                Service service = new Service();
                service.id = row.getLong(row.getColumnIndexOrThrow("_id"));
                service.setName(row.getString(row.getColumnIndexOrThrow("name")));
                service.displayName = row.getString(row.getColumnIndexOrThrow("display_name"));
                service.clientName = row.getString(row.getColumnIndexOrThrow("client_name"));
                service.url = row.getString(row.getColumnIndexOrThrow("url"));
                service.applicationUrl = row.getString(row.getColumnIndexOrThrow("application_url"));
                service.userName = row.getString(row.getColumnIndexOrThrow("user_name"));
                service.activationNumber = row.getString(row.getColumnIndexOrThrow("activation_number"));
                // Only the value 1 maps to RegisteredUser; every other value gives DeviceAccount.
                service.accountType = row.getInt(row.getColumnIndexOrThrow("activation_type")) == 1
                        ? Service.AccountType.RegisteredUser : Service.AccountType.DeviceAccount;
                service.setActivationId(row.getString(row.getColumnIndexOrThrow("activation_id")));
                service.onlineViewUrl = row.getString(row.getColumnIndexOrThrow("online_view_url"));
                service.logonName = row.getString(row.getColumnIndexOrThrow("logon_name"));
                service.fullName = row.getString(row.getColumnIndexOrThrow("full_name"));
                service.photoUrl = row.getString(row.getColumnIndexOrThrow("photo_url"));
                service.accountNumber = row.getLong(row.getColumnIndexOrThrow("account_number"));
                services.put(service.getName(), service);
            }
        }
        // Marks the newest loaded service as current. An empty table leaves no service current.
        notifyChanged();
    }

    /** Marks the newest service as the current one. */
    public synchronized void notifyChanged() {
        Service last = null;
        // Walks the whole map so that only the last service ends up active. On an empty map last
        // stays null and nothing is marked.
        for (Service service : services.values()) {
            service.active = false;
            last = service;
        }
        if (last != null) {
            last.active = true;
        }
    }

    public synchronized Service getCurrentService() {
        // After notifyChanged only the last entry is active, so this returns the newest service,
        // or null for an empty map.
        for (Service service : services.values()) {
            if (service.active) {
                return service;
            }
        }
        return null;
    }

    /** Drops the service, and its row when clear is set, and tells listeners it is gone. */
    public void removeService(String name, boolean clear) {
        // A name that is not in the map gives null here. When clear is set, the row is still
        // deleted.
        Service service = services.remove(name);
        if (clear) {
            dbHelper.getDatabase().delete("services", "name=?", new String[]{name});
        }
        // Picks the current service again, so removing the current service makes the entry before
        // it current.
        notifyChanged();
        if (service != null) {
            EventBus.DEFAULT.post(new ServiceDisconnectedEvent(service));
        }
    }
}
