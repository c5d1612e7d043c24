package app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.newspaperdirect.edicoesnovembroandroid.R;
import com.newspaperdirect.pressreader.android.core.Service;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.ServiceLocator;
import server.AccountServer;

/** Runs the app against the account-server stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected AccountServer server;

    @Before
    public void startServer() throws Exception {
        server = AccountServer.start(0, new File("stubs/accounts.xml"));
        ServiceLocator.instance.settings.preferences.edit().putString("serverUrl", server.url()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the app and waits until the screen shows the service that the first start registered. */
    protected static MainActivity registered() throws InterruptedException {
        MainActivity activity = start();
        TextView currentService = activity.findViewById(R.id.current_service);
        until(() -> !currentService.getText().toString().equals(activity.getString(R.string.no_service)));
        return activity;
    }

    /** Fills the sign-in form and signs in. */
    protected static void signIn(MainActivity activity, String userName, String password) {
        ((EditText) activity.findViewById(R.id.user_name)).setText(userName);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.sign_in).performClick();
    }

    /** Waits for a registered user's service to become current and returns it. */
    protected static Service userService() throws InterruptedException {
        until(() -> current() != null && current().isRegisteredUser());
        return current();
    }

    protected static Service current() {
        return ServiceLocator.instance.serviceRepository.getCurrentService();
    }

    /** Waits for a dialog other than the one given and returns it. */
    protected static AlertDialog dialogAfter(AlertDialog previous) throws InterruptedException {
        until(() -> dialog() != previous && dialog().isShowing() && !(dialog() instanceof ProgressDialog));
        return dialog();
    }

    /** Lets the main looper run until the condition holds. */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    protected static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }
}
