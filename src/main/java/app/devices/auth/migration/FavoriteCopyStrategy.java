package app.devices.auth.migration;

import com.newspaperdirect.pressreader.android.core.Service;

/**
 * One way to copy favourites from a named source account to a service.
 */
public interface FavoriteCopyStrategy {
    n1.b.b copyFavorites(String str, Service service);
}
