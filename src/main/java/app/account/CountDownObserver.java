/*
 * Adapts a CountDownLatch to a Completable so that another thread can wait for it to end. Success
 * and error each count the latch down once, so an error never leaves the waiter blocked, and the
 * error itself is dropped.
 */
package app.account;

import java.util.concurrent.CountDownLatch;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/** Counts the latch down when the Completable ends, however it ends. */
public final class CountDownObserver implements CompletableObserver {

    public final CountDownLatch latch;

    public CountDownObserver(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        latch.countDown();
    }

    @Override
    public void onError(Throwable e) {
        latch.countDown();
    }
}
