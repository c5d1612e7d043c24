/*
 * Checks FavoritesCopier with the NONE and REPLACE strategies. The source is the device account's
 * token and the target is ann after sign-in, who by then holds the copied device favourite "new"
 * and then her own "old".
 */
package app;

import static org.junit.Assert.assertEquals;

import com.newspaperdirect.pressreader.android.core.Service;

import java.util.Arrays;

import org.junit.Test;

import app.account.net.FavoritesService;
import app.data.api.ServiceApi;
import app.devices.auth.migration.CopyStrategy;
import app.devices.auth.migration.FavoritesCopier;

public class MigrationTest extends AppTest {

    @Test
    public void replaceClearsTheTargetFirstAndNoneCopiesNothing() throws Exception {
        MainActivity activity = registered();
        String device = ServiceApi.getToken(current());
        // The device favourite "new" is expected to reach ann through sign-in, which the until
        // below waits for.
        new FavoritesService().setFavorite(current(), "new", true).blockingAwait();
        signIn(activity, "ann", "secret");
        Service ann = userService();
        until(() -> server.favourites("ann").contains("new"));
        new FavoritesService().setFavorite(ann, "old", true).blockingAwait();

        new FavoritesCopier(CopyStrategy.NONE).copyFavorites(device, ann).blockingAwait();
        // NONE leaves ann's list untouched, in order: the copied "new", then her own "old".
        assertEquals(Arrays.asList("new", "old"), server.favourites("ann"));
        new FavoritesCopier(CopyStrategy.REPLACE).copyFavorites(device, ann).blockingAwait();
        // REPLACE clears the target before copying, so only the device's "new" remains.
        assertEquals(Arrays.asList("new"), server.favourites("ann"));
    }
}
