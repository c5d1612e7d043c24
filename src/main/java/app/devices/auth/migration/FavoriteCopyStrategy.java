/*
 * Contract for copying favorites from a named account to a target service as a Completable.
 */
package app.devices.auth.migration;

import io.reactivex.Completable;

import com.newspaperdirect.pressreader.android.core.Service;

public interface FavoriteCopyStrategy {
    Completable copyFavorites(String from, Service to);
}
