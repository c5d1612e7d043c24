/*
 * Checks what a first start does: it registers a device account for the daily service, stores
 * exactly one services row and shows the service's display name. A second start must register
 * nothing new. The second test plants a client number that the server refuses as taken and expects
 * the app to choose a new one and save it in preferences.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.database.DatabaseUtils;
import android.widget.TextView;

import com.newspaperdirect.edicoesnovembroandroid.R;
import com.newspaperdirect.pressreader.android.core.Service;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.core.ServiceLocator;

public class FirstStartTest extends AppTest {

    @Test
    public void firstStartRegistersThisDeviceOnce() throws Exception {
        ServiceLocator locator = ServiceLocator.instance;
        MainActivity activity = registered();
        Service service = locator.serviceRepository.getCurrentService();
        assertEquals("daily", service.getName());
        assertEquals(Service.AccountType.DeviceAccount, service.accountType);
        assertEquals(1, DatabaseUtils.queryNumEntries(locator.dbHelper.getDatabase(), "services"));
        // The row is read back, not only counted, so that the stored online_view_url must match
        // the one on the loaded Service.
        assertEquals(service.onlineViewUrl, DatabaseUtils.stringForQuery(locator.dbHelper.getDatabase(), "SELECT online_view_url FROM services", null));
        assertEquals(1, server.activations(locator.generalInfo.deviceUserName).size());
        assertEquals("Current service: The Daily", ((TextView) activity.findViewById(R.id.current_service)).getText().toString());

        // The second start must not be loading, and the activation count staying at one shows that
        // it reused the first registration.
        assertFalse(start().repository.loading);
        assertEquals(1, server.activations(locator.generalInfo.deviceUserName).size());
    }

    @Test
    public void takenClientNumberIsRenewed() throws Exception {
        ServiceLocator.instance.settings.preferences.edit().putString("clientNumber", "100000001").commit();
        // Built after the preferences edit, so this locator starts out with the planted client
        // number.
        ServiceLocator locator = new ServiceLocator(RuntimeEnvironment.getApplication());
        start();
        until(() -> locator.serviceRepository.getCurrentService() != null);
        assertNotEquals("100000001", locator.generalInfo.getClientNumber());
        // The renewed number must also be what is persisted, or the next start would reuse the
        // taken one.
        assertEquals(locator.generalInfo.getClientNumber(), locator.settings.preferences.getString("clientNumber", null));
    }
}
