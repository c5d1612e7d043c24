/*
 * Opens the app's SQLite database, the file app.db at schema version 1, and creates its one
 * services table the first time the file is made. ServiceRepository loads the rows ordered by _id
 * and deletes them by name.
 */
package app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's database: the services table that ServiceRegistrar writes. */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "app.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These column names must match the getColumnIndexOrThrow lookups in ServiceRepository, or
        // loading throws. An activation_type of 1 reads back as a registered user, and any other
        // value as a device account.
        db.execSQL("CREATE TABLE services (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, display_name TEXT,"
                + " client_name TEXT, url TEXT, application_url TEXT, user_name TEXT, activation_number TEXT,"
                + " activation_type INTEGER, activation_id TEXT, online_view_url TEXT, logon_name TEXT,"
                + " full_name TEXT, photo_url TEXT, account_number INTEGER, user_info TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * SQLiteOpenHelper keeps the opened database and returns that same instance while it stays
     * open.
     */
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }
}
