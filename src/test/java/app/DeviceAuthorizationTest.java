/*
 * Drives ActivationRepository.authorizeDevice against a local account server. An unauthorized item
 * adds an activation and reports the chosen service through the callback, while the neutral button
 * removes the activation. A missing service shows a refusal whose follow-up opens a support mail.
 * An unreachable server shows a connection dialog, and with finishOnError set a failure ends
 * without a new dialog.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.newspaperdirect.pressreader.android.core.Service;

import org.junit.Test;

import app.account.net.AccountItem;
import app.account.register.ActivationRepository;
import app.core.ServiceLocator;

public class DeviceAuthorizationTest extends AppTest {

    private String deviceUser() {
        return ServiceLocator.instance.generalInfo.deviceUserName;
    }

    @Test
    public void unauthorizedItemRegistersTheDeviceAndTheChoiceIsReported() throws Exception {
        ActivationRepository repository = registered().repository;
        // A one-element array, so the lambda can store the service it is given.
        Service[] result = new Service[1];
        repository.callback = (authorized, service) -> result[0] = service;
        repository.authorizeDevice(new AccountItem("weekly", false));
        AlertDialog enable = dialogAfter(null);
        // By the time the dialog shows, the server holds two activations for the device user.
        assertEquals(2, server.activations(deviceUser()).size());
        enable.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> result[0] != null);
        assertEquals("weekly", result[0].getName());
        assertTrue(ServiceLocator.instance.settings.preferences.getBoolean("deviceEnabled", false));

        // An item whose flag is true leaves the repository idle and adds no activation, so the
        // count stays at 2.
        repository.authorizeDevice(new AccountItem("daily", true));
        assertFalse(repository.busy);
        assertEquals(2, server.activations(deviceUser()).size());
    }

    @Test
    public void forgetDeviceRemovesTheActivation() throws Exception {
        ActivationRepository repository = registered().repository;
        repository.authorizeDevice(new AccountItem("weekly", false));
        AlertDialog enable = dialogAfter(null);
        // Read while the dialog is open, so it names the activation that the neutral button must
        // remove.
        String activation = current().activationNumber;
        enable.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        until(() -> !server.activations(deviceUser()).contains(activation));
    }

    @Test
    public void errorsShowTheirDialogsOrClose() throws Exception {
        MainActivity activity = registered();
        ActivationRepository repository = activity.repository;
        repository.authorizeDevice(new AccountItem("no-such-service", false));
        AlertDialog refusal = dialogAfter(null);
        // The refusal's message begins with the server's status code, 404 for an unknown service.
        assertTrue(message(refusal).startsWith("404: "));
        refusal.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button leads to a second dialog whose positive button opens a support mail;
        // its body must mention the failing service.
        dialogAfter(refusal).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("no-such-service"));

        // Nothing listens on loopback port 1, so the next request cannot connect.
        ServiceLocator.instance.settings.preferences.edit().putString("serverUrl", "http://127.0.0.1:1/").commit();
        repository.authorizeDevice(new AccountItem("weekly", false));
        AlertDialog connection = dialogAfter(refusal);
        assertEquals("No connection to the server.", message(connection));
        // The connection dialog hides its negative button.
        assertEquals(View.GONE, connection.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        repository.finishOnError = true;
        repository.authorizeDevice(new AccountItem("weekly", false));
        // With finishOnError set, no new dialog appears: the latest dialog is the progress dialog,
        // already dismissed.
        until(() -> !repository.busy);
        assertTrue(dialog() instanceof ProgressDialog && !dialog().isShowing());
    }
}
