/*
 * Moves the subscription to an upstream Flowable onto a Scheduler worker. subscribeActual gives
 * the downstream a SubscribeOnSubscriber and then schedules it, and its run method subscribes to
 * the source on the worker thread. Items, errors and completion pass straight through to the
 * downstream, and a terminal event or cancel disposes the worker. Requests that arrive before the
 * upstream Subscription are summed and forwarded once onSubscribe sets it. With requestOnWorker
 * true, requests made off the worker thread are scheduled onto the worker; otherwise they go
 * upstream on the calling thread.
 */
package com.quatano.ads;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class FlowableSubscribeOn<T> extends AbstractFlowableWithUpstream<T, T> {
    public final boolean requestOnWorker;
    public final Scheduler scheduler;

    /**
     * Serves as both the downstream's Subscription and the upstream's subscriber; the Thread it
     * holds is the worker thread once run has started and is null before that.
     */
    public static final class SubscribeOnSubscriber<T> extends AtomicReference<Thread> implements FlowableSubscriber<T>, Subscription, Runnable {
        private static final long serialVersionUID = 8094547886072529208L;
        public final Subscriber<? super T> downstream;
        public final boolean nonScheduled;
        /**
         * Holds demand received before the upstream Subscription is set; getAndSet drains it to
         * zero each time it is forwarded.
         */
        public final AtomicLong requested;
        public Publisher<T> source;
        public final AtomicReference<Subscription> subscription;
        public final Scheduler.Worker worker;

        // Forwards a request to the upstream from the worker.
        public static final class RequestTask implements Runnable {
            public final long n;
            public final Subscription upstream;

            public RequestTask(Subscription upstream, long n) {
                this.upstream = upstream;
                this.n = n;
            }

            @Override
            public void run() {
                this.upstream.request(this.n);
            }
        }

        public SubscribeOnSubscriber(Subscriber<? super T> downstream, Scheduler.Worker worker, Publisher<T> source, boolean requestOn) {
            this.downstream = downstream;
            this.worker = worker;
            this.source = source;
            this.subscription = new AtomicReference<>();
            this.requested = new AtomicLong();
            this.nonScheduled = !requestOn;
        }

        @Override
        public void cancel() {
            SubscriptionHelper.cancel(this.subscription);
            this.worker.dispose();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
            this.worker.dispose();
        }

        @Override
        public void onError(Throwable error) {
            this.downstream.onError(error);
            this.worker.dispose();
        }

        @Override
        public void onNext(T item) {
            this.downstream.onNext(item);
        }

        @Override
        public void onSubscribe(Subscription upstream) {
            if (SubscriptionHelper.setOnce(this.subscription, upstream)) {
                // Forwards demand that the downstream asked for before the upstream existed; for
                // example, request(5) then request(3) leave 8 here, which goes up as a single
                // request(8).
                long pending = this.requested.getAndSet(0L);
                if (pending != 0) {
                    requestUpstream(pending, upstream);
                }
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                Subscription upstream = this.subscription.get();
                if (upstream != null) {
                    requestUpstream(n, upstream);
                    return;
                }
                // No upstream yet: keep the amount until one arrives.
                BackpressureHelper.add(this.requested, n);
                // Re-reads the subscription because onSubscribe may have set it and drained
                // requested between the first read and the add; getAndSet ensures that whichever
                // side takes the amount forwards it once.
                Subscription lateUpstream = this.subscription.get();
                if (lateUpstream != null) {
                    long pending = this.requested.getAndSet(0L);
                    if (pending != 0) {
                        requestUpstream(pending, lateUpstream);
                    }
                }
            }
        }

        @Override
        public void run() {
            // Records the worker thread so that requestUpstream can recognise calls made on it.
            lazySet(Thread.currentThread());
            Publisher<T> source = this.source;
            this.source = null;
            source.subscribe(this);
        }

        public void requestUpstream(long n, Subscription upstream) {
            // On the worker thread, or when scheduling is off, the request goes straight up;
            // otherwise it is wrapped in a RequestTask and runs later on the worker.
            if (this.nonScheduled || Thread.currentThread() == get()) {
                upstream.request(n);
            } else {
                this.worker.schedule(new RequestTask(upstream, n));
            }
        }
    }

    public FlowableSubscribeOn(Flowable<T> source, Scheduler scheduler, boolean requestOnWorker) {
        super(source);
        this.scheduler = scheduler;
        this.requestOnWorker = requestOnWorker;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        Scheduler.Worker worker = this.scheduler.createWorker();
        SubscribeOnSubscriber<T> subscribeOnSubscriber = new SubscribeOnSubscriber<>(subscriber, worker, this.source, this.requestOnWorker);
        // The downstream gets its Subscription before the source is subscribed, so any request it
        // makes now waits in requested until the worker runs.
        subscriber.onSubscribe(subscribeOnSubscriber);
        worker.schedule(subscribeOnSubscriber);
    }
}
