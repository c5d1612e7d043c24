/*
 * Maps each FavoriteCopyStrategy to its copy Completable for the job's source name and target
 * service, with errors suppressed.
 */
package app.devices.auth.migration;

import com.newspaperdirect.pressreader.android.core.Service;

import java.util.Objects;

import io.reactivex.functions.Function;

public final class CopyStrategyMapper<T, R> implements Function {
    public final FavoriteMigrationJob job;

    public CopyStrategyMapper(FavoriteMigrationJob favoriteMigrationJob) {
        this.job = favoriteMigrationJob;
    }

    @Override
    public Object apply(Object obj) {
        FavoriteCopyStrategy favoriteCopyStrategy = (FavoriteCopyStrategy) obj;
        String str = this.job.sourceName;
        // Both sourceName and target must be set on the job before apply runs, or
        // NullPointerException or IllegalStateException is thrown.
        Objects.requireNonNull(str);
        Service service = this.job.target;
        if (service == null) {
            throw new IllegalStateException("lateinit property to has not been initialized");
        }
        // onErrorComplete turns a failed copy into plain completion, so a failing strategy signals
        // no error downstream.
        return favoriteCopyStrategy.copyFavorites(str, service).onErrorComplete();
    }
}
