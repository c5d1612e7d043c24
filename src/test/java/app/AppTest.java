package app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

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
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    protected static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }
}
