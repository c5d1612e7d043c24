/*
 * Tests sign-in against the account server, each time starting from a registered device. The cases
 * are: a user with one service, a user with several services shown in a chooser, a wrong password
 * followed by a repeat sign-in, a connection error with retry, and the device-limit offer. Results
 * are read from the server's activations and favourites, from the current service and from the
 * dialogs shown in turn.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.newspaperdirect.pressreader.android.core.Service;

import java.util.Arrays;

import org.junit.Test;

import app.account.net.FavoritesService;
import app.core.ServiceLocator;

public class SignInTest extends AppTest {

    @Test
    public void userWithOneServiceSignsInAndTakesTheDeviceFavourites() throws Exception {
        MainActivity activity = registered();
        String deviceUser = ServiceLocator.instance.generalInfo.deviceUserName;
        new FavoritesService().setFavorite(current(), "paper-1", true).blockingAwait();
        signIn(activity, "ann", "secret");
        Service service = userService();
        assertEquals("ann", service.userName);
        assertEquals("daily", service.getName());
        // Signing in must remove the device account's activation, while the device's favourites
        // move on to ann.
        assertTrue(server.activations(deviceUser).isEmpty());
        assertEquals("Use this device for this service?", message(dialogAfter(null)));
        until(() -> server.favourites("ann").contains("paper-1"));
    }

    @Test
    public void severalServicesAreOfferedAndTheChosenOneIsRegistered() throws Exception {
        MainActivity activity = registered();
        signIn(activity, "bob", "secret");
        AlertDialog chooser = dialogAfter(null);
        // The chooser lists display names; item 1 picks The Weekly, whose service name is weekly.
        assertEquals(Arrays.asList("The Daily", "The Weekly"), Arrays.asList(shadowOf(chooser).getItems()));
        shadowOf(chooser).clickOnItem(1);
        assertEquals("weekly", userService().getName());
    }

    @Test
    public void wrongPasswordAndAnActivatedUserShowTheirErrors() throws Exception {
        MainActivity activity = registered();
        signIn(activity, "ann", "wrong");
        AlertDialog error = dialogAfter(null);
        assertEquals("Wrong user name or password.", message(error));
        signIn(activity, "ann", "secret");
        userService();
        // dialogAfter is given the previous dialog each time, so each step must bring up a new
        // one. The third sign-in by the same user must be refused as already signed in.
        AlertDialog enable = dialogAfter(error);
        signIn(activity, "ann", "secret");
        assertEquals("This user is already signed in on this device.", message(dialogAfter(enable)));
    }

    @Test
    public void connectionErrorOffersRetry() throws Exception {
        MainActivity activity = registered();
        // Port 1 on loopback gives a refused connection, which the app must report as no
        // connection.
        ServiceLocator.instance.settings.preferences.edit().putString("serverUrl", "http://127.0.0.1:1/").commit();
        signIn(activity, "ann", "secret");
        AlertDialog error = dialogAfter(null);
        assertEquals("No connection to the server.", message(error));
        // The server URL is restored before the retry, so the retried sign-in must reach the
        // server and complete.
        ServiceLocator.instance.settings.preferences.edit().putString("serverUrl", server.url()).commit();
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("ann", userService().userName);
    }

    @Test
    public void deviceLimitOffersDeviceManagementForTheUser() throws Exception {
        MainActivity activity = registered();
        signIn(activity, "carl", "secret");
        AlertDialog offer = dialogAfter(null);
        // Accepting the device-limit offer must start an activity with the extras that
        // DeviceManagementTest uses to open the dialog for that user.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("DeviceManagementViewController", intent.getStringExtra("forceOpenViewController"));
        assertEquals("carl", intent.getStringExtra("username"));
    }
}
