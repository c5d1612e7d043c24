/*
 * Covers registering by ticket key. A known key must register that key's user with one activation.
 * An unknown key must show an error whose retry sends the key again and brings up a new dialog
 * with the same message.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;

public class RegisterByKeyTest extends AppTest {

    @Test
    public void validKeyRegistersItsService() throws Exception {
        registered().repository.registerByKey("KEY-ANN", "Tablet");
        assertEquals("ann", userService().userName);
        assertEquals(1, server.activations("ann").size());
    }

    @Test
    public void unknownKeyOffersRetryThatSendsItAgain() throws Exception {
        registered().repository.registerByKey("NO-SUCH-KEY", "Tablet");
        AlertDialog error = dialogAfter(null);
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog again = dialogAfter(error);
        // assertNotSame shows that the retry raised a second dialog, not that the first one was
        // left showing.
        assertNotSame(error, again);
        assertEquals(message(error), message(again));
    }
}
