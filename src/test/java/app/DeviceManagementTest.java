/*
 * Drives the device-management dialog that the app opens from a launch intent naming
 * DeviceManagementViewController and a user name. open() signs the user in, finds the shown
 * DeviceDialogFragment among Robolectric's shown dialogs and waits for its rows. Each test then
 * works either through a row's deauthorize button, the confirmation dialog and the server's
 * activation list, or through the relogin button and the next started activity.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.newspaperdirect.edicoesnovembroandroid.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.devices.DeviceDialogFragment;

public class DeviceManagementTest extends AppTest {

    /**
     * Set by open(); if no shown dialog is a DeviceDialogFragment it stays null, and the
     * findViewById after the loop throws.
     */
    private DeviceDialogFragment screen;
    private ViewGroup rows;

    /** Signs dana in (two other devices), then opens the app as the device-limit offer does. */
    private MainActivity open() throws Exception {
        signIn(registered(), "dana", "secret");
        userService();
        Intent intent = new Intent().putExtra("forceOpenViewController", "DeviceManagementViewController").putExtra("username", "dana");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // If several matching dialogs are shown, the last one in the list wins, since each match
        // overwrites screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DeviceDialogFragment) {
                screen = (DeviceDialogFragment) dialog;
            }
        }
        rows = screen.findViewById(R.id.devices);
        // Three rows are dana's two other activations plus this device; the tests below rely on
        // this device being row 2.
        until(() -> rows.getChildCount() == 3);
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheActivationsAndDeauthorizesOne() throws Exception {
        open();
        assertEquals("Kitchen Tablet", text(rows.getChildAt(0), R.id.name));
        assertEquals("Last active 12.06.2025", text(rows.getChildAt(0), R.id.last_active));
        assertEquals("This device", text(rows.getChildAt(2), R.id.last_active));
        // The current device's row hides its deauthorize button, so only rows 0 and 1 can be
        // removed from this screen.
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.deauthorize).getVisibility());
        rows.getChildAt(0).findViewById(R.id.deauthorize).performClick();
        // The row click only asks for confirmation; the unregister is expected only after the
        // positive button of the next dialog is pressed.
        dialogAfter(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> rows.getChildCount() == 2);
        assertEquals("Work Laptop", text(rows.getChildAt(0), R.id.name));
        // Checks the server side as well: A-3, the activation removed through row 0, must be gone
        // from dana's list.
        assertFalse(server.activations("dana").contains("A-3"));
    }

    @Test
    public void failingUnregisterShowsTheErrorState() throws Exception {
        open();
        // With the server stopped, the confirmed unregister cannot succeed, and the dialog must
        // switch to its error view.
        server.stop();
        rows.getChildAt(0).findViewById(R.id.deauthorize).performClick();
        dialogAfter(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View error = screen.findViewById(R.id.error);
        until(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("The devices could not be loaded or changed.", ((TextView) error).getText().toString());
    }

    @Test
    public void logInAgainReturnsToSignInWithTheUserName() throws Exception {
        MainActivity activity = open();
        screen.findViewById(R.id.relogin).performClick();
        // getNextStartedActivity takes the intent started by the relogin click; its extras must
        // carry the user name back to sign-in.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("dana", intent.getStringExtra("username"));
        assertTrue(intent.getComponent().getClassName().endsWith("MainActivity"));
    }
}
