package com.quatano.ads;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class FlowableSubscribeOn<T> extends zj2<T, T> {
    public final boolean requestOnWorker;
    public final oe2 scheduler;

    /**
     * The Thread held here is the one that ran the subscription; requests made on it go straight
     * upstream.
     */
    public static final class SubscribeOnSubscriber<T> extends AtomicReference<Thread> implements vd2<T>, nt4, Runnable {
        public static final long SERIAL_VERSION = 8094547886072529208L;
        public final mt4<? super T> downstream;
        public final boolean nonScheduled;
        public final AtomicLong requested;
        public lt4<T> source;
        public final AtomicReference<nt4> subscription;
        public final oe2.c worker;

        // Forwards a request to the upstream from the worker.
        public static final class RequestTask implements Runnable {
            public final long n;
            public final nt4 upstream;

            public RequestTask(nt4 upstream, long n) {
                this.upstream = upstream;
                this.n = n;
            }

            @Override
            public void run() {
                this.upstream.d(this.n);
            }
        }

        public SubscribeOnSubscriber(mt4<? super T> downstream, oe2.c worker, lt4<T> source, boolean requestOn) {
            this.downstream = downstream;
            this.worker = worker;
            this.source = source;
            this.subscription = new AtomicReference<>();
            this.requested = new AtomicLong();
            this.nonScheduled = !requestOn;
        }

        @Override
        public void cancel() {
            x33.a(this.subscription);
            this.worker.dispose();
        }

        @Override
        public void b() {
            this.downstream.b();
            this.worker.dispose();
        }

        @Override
        public void a(Throwable error) {
            this.downstream.a(error);
            this.worker.dispose();
        }

        @Override
        public void a(T item) {
            this.downstream.a(item);
        }

        @Override
        public void a(nt4 upstream) {
            if (x33.c(this.subscription, upstream)) {
                // Requests made before the upstream arrived are sent now, once.
                long pending = this.requested.getAndSet(0L);
                if (pending != 0) {
                    requestUpstream(pending, upstream);
                }
            }
        }

        @Override
        public void d(long n) {
            if (x33.b(n)) {
                nt4 upstream = this.subscription.get();
                if (upstream != null) {
                    requestUpstream(n, upstream);
                    return;
                }
                // No upstream yet: keep the amount until one arrives.
                b43.a(this.requested, n);
                // Read again after storing, in case the upstream was set meanwhile; getAndSet(0)
                // lets only one side send the pending amount.
                nt4 lateUpstream = this.subscription.get();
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
            // Recorded before subscribing, so requests made synchronously during subscription run
            // directly instead of through the worker.
            lazySet(Thread.currentThread());
            lt4<T> source = this.source;
            // Cleared so the source is subscribed once and not kept.
            this.source = null;
            source.a(this);
        }

        public void requestUpstream(long n, nt4 upstream) {
            // With requestOn false, requests go upstream from whatever thread calls.
            if (this.nonScheduled || Thread.currentThread() == get()) {
                upstream.d(n);
            } else {
                this.worker.a(new RequestTask(upstream, n));
            }
        }
    }

    public FlowableSubscribeOn(qd2<T> source, oe2 scheduler, boolean requestOnWorker) {
        super(source);
        this.scheduler = scheduler;
        this.requestOnWorker = requestOnWorker;
    }

    @Override
    public void e(mt4<? super T> subscriber) {
        oe2.c worker = this.scheduler.a();
        SubscribeOnSubscriber subscribeOnSubscriber = new SubscribeOnSubscriber(subscriber, worker, this.b, this.requestOnWorker);
        // Downstream gets the subscription before the worker subscribes upstream, so early
        // requests are stored and sent once the upstream arrives.
        subscriber.a((nt4) subscribeOnSubscriber);
        worker.a(subscribeOnSubscriber);
    }
}
