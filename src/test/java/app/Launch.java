/*
 * Runs the app under Robolectric as a command-line tool. main hands its arguments to the single
 * JUnit test through a system property. The test registers the device and, for "devices", signs
 * the user in and opens the device-management dialog. It then prints each visible text and draws
 * the window into target/screenshot.png, and the exit code says whether the test passed.
 */
package app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.devices.DeviceDialogFragment;

/**
 * The start command: runs the app against the account-server stand-in, prints the texts on the
 * screen and writes a screenshot. Arguments: none, or "devices USER [PASSWORD]".
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTest {

    @Test
    public void run() throws Exception {
        // main sets "main" when no arguments are given, so args[0] always exists; any first word
        // other than devices shows the main screen.
        String[] args = System.getProperty("launch.args").split(" ");
        MainActivity activity = registered();
        View screen = activity.getWindow().getDecorView();
        if (args[0].equals("devices")) {
            // The password defaults to secret when only a user name follows devices.
            signIn(activity, args[1], args.length > 2 ? args[2] : "secret");
            userService();
            Intent intent = new Intent().putExtra("forceOpenViewController", "DeviceManagementViewController").putExtra("username", args[1]);
            Robolectric.buildActivity(MainActivity.class, intent).setup();
            DeviceDialogFragment devices = (DeviceDialogFragment) ShadowDialog.getShownDialogs().stream()
                    .filter(dialog -> dialog instanceof DeviceDialogFragment).findFirst().get();
            ViewGroup rows = devices.findViewById(com.newspaperdirect.edicoesnovembroandroid.R.id.devices);
            // Stops waiting on either rows or a shown error view, so a failed load still gets
            // printed and captured.
            until(() -> rows.getChildCount() > 0 || devices.findViewById(com.newspaperdirect.edicoesnovembroandroid.R.id.error).isShown());
            // From here on the dialog's own window is printed and drawn, not the activity behind
            // it.
            screen = devices.getWindow().getDecorView();
        }
        print(screen);
        // The bitmap takes the view's laid-out size; NATIVE graphics mode is what makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static void print(View view) {
        // Only shown text views are printed; an empty one prints its hint in brackets, so blank
        // fields still appear in the output.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        // The instanceof test in the loop condition lets plain views end the recursion; children
        // are visited depth-first in tree order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    public static void main(String[] args) {
        // The test runs in Robolectric's own class loader: the arguments go as a property.
        System.setProperty("launch.args", args.length > 0 ? String.join(" ", args) : "main");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Launch.class);
        // Each failure's stack trace is printed before the process exits.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Robolectric's main thread is no daemon: without exit the command would not end.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
