/*
 * Wraps a Maybe source so that disposing a subscription runs the upstream's dispose on a given
 * scheduler instead of on the thread that disposed. subscribeActual wraps each observer in an
 * UnsubscribeOnMaybeObserver. That observer passes success, error and completion straight on and
 * hands itself downstream as the Disposable. Its AtomicReference holds the upstream from
 * onSubscribe until dispose swaps in DISPOSED.
 */
package com.quatano.ads;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class UnsubscribeOnMaybe<T> extends AbstractMaybeWithUpstream<T, T> {
    /**
     * Given to every observer made in subscribeActual; each upstream dispose is run on it.
     */
    public final Scheduler scheduler;

    /**
     * Passes every event downstream and disposes the upstream on the scheduler.
     */
    public static final class UnsubscribeOnMaybeObserver<T> extends AtomicReference<Disposable> implements MaybeObserver<T>, Disposable, Runnable {
        private static final long serialVersionUID = 3256698449646456986L;
        public final MaybeObserver<? super T> downstream;
        public final Scheduler scheduler;
        /**
         * Stays null until dispose sets it; run is only scheduled from dispose, after this write.
         */
        public Disposable upstream;

        public UnsubscribeOnMaybeObserver(MaybeObserver<? super T> downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void dispose() {
            // Only the first dispose swaps in DISPOSED and schedules run; later calls see DISPOSED
            // and do nothing.
            Disposable previous = getAndSet(DisposableHelper.DISPOSED);
            if (previous != DisposableHelper.DISPOSED) {
                // The upstream is saved into the field before scheduling, because run reads it
                // from there on the scheduler.
                this.upstream = previous;
                this.scheduler.scheduleDirect(this);
            }
        }

        @Override
        public boolean isDisposed() {
            // True as soon as dispose has swapped in DISPOSED, even before the scheduled upstream
            // dispose has run.
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onComplete() {
            // Terminal events go on as they arrive, on the upstream's thread; only disposal
            // changes thread.
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable error) {
            this.downstream.onError(error);
        }

        @Override
        public void onSuccess(T item) {
            this.downstream.onSuccess(item);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // setOnce stores the upstream only while the reference is empty; if this was already
            // disposed, the new upstream is disposed and downstream is never told of it.
            if (DisposableHelper.setOnce(this, disposable)) {
                // Downstream gets this wrapper rather than the upstream, so its dispose goes
                // through the scheduler.
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void run() {
            // Runs on the scheduler and releases the upstream saved by dispose.
            this.upstream.dispose();
        }
    }

    public UnsubscribeOnMaybe(MaybeSource<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        // One new observer per subscriber, so each subscription has its own disposal state.
        source.subscribe(new UnsubscribeOnMaybeObserver<>(observer, this.scheduler));
    }
}
