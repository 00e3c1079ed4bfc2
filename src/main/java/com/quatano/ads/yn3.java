package com.quatano.ads;

import java.util.concurrent.atomic.AtomicReference;

public final class yn3<T> extends el3<T, T> {
    public final x73 scheduler;

    /**
     * Passes every event downstream and disposes the upstream on the scheduler.
     */
    public static final class a<T> extends AtomicReference<l83> implements j73<T>, l83, Runnable {
        public static final long SERIAL_VERSION = 3256698449646456986L;
        public final j73<? super T> downstream;
        public final x73 scheduler;
        public l83 upstream;

        public a(j73<? super T> downstream, x73 scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void dispose() {
            // Only the first dispose swaps in DISPOSED and schedules run; later calls see DISPOSED
            // and do nothing.
            l83 previous = getAndSet(v93.DISPOSED);
            if (previous != v93.DISPOSED) {
                // The upstream is saved into the field before scheduling, because run reads it
                // from there on the scheduler.
                this.upstream = previous;
                this.scheduler.a(this);
            }
        }

        @Override
        public boolean c() {
            return v93.a(get());
        }

        @Override
        public void b() {
            this.downstream.b();
        }

        @Override
        public void a(Throwable error) {
            this.downstream.a(error);
        }

        @Override
        public void c(T item) {
            this.downstream.c(item);
        }

        @Override
        public void a(l83 disposable) {
            if (v93.c(this, disposable)) {
                this.downstream.a((l83) this);
            }
        }

        @Override
        public void run() {
            this.upstream.dispose();
        }
    }

    public yn3(m73<T> source, x73 scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void d(j73<? super T> observer) {
        a.a(new a<>(observer, this.scheduler));
    }
}
