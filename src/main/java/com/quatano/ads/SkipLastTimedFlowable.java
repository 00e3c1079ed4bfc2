/*
 * Drops the items that arrive within the final time span before upstream terminates, and emits the
 * rest. Each item is queued with its arrival time from the scheduler's clock. drain runs on every
 * item, request and terminal signal, and emits queued items only once they are older than the
 * span, up to the downstream's requested amount. Upstream is requested without limit. When it
 * terminates, the items still newer than the span are discarded; delayError decides whether an
 * error waits for the older items to drain or is sent at once.
 */
package com.quatano.ads;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class SkipLastTimedFlowable<T> extends AbstractFlowableWithUpstream<T, T> {

    public final long time;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final int bufferSize;
    public final boolean delayError;

    public SkipLastTimedFlowable(Flowable<T> source,
            long time, TimeUnit unit, Scheduler scheduler, int bufferSize, boolean delayError) {
        super(source);
        this.time = time;
        this.unit = unit;
        this.scheduler = scheduler;
        this.bufferSize = bufferSize;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // Each subscription gets its own subscriber, holding its own queue and counters.
        source.subscribe(new SkipLastTimedSubscriber<T>(s, time, unit, scheduler, bufferSize, delayError));
    }

    /**
     * The inherited integer counts pending drain calls, so that only one thread runs the drain
     * loop; calls that arrive during a drain make it run another pass.
     */
    public static final class SkipLastTimedSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {
        public static final long serialVersionUID = -5677354903406201275L;

        public final Subscriber<? super T> downstream;

        public final long timeSpan;

        public final TimeUnit unit;

        public final Scheduler scheduler;

        /**
         * Holds two entries per item, a Long timestamp and then the value, added together by
         * offer(now, t).
         */
        public final SpscLinkedArrayQueue<Object> queue;

        public final boolean delayError;

        /**
         * Outstanding downstream demand; drain emits at most this many items per pass and then
         * subtracts what it emitted.
         */
        public final AtomicLong requested = new AtomicLong();

        public Subscription upstream;

        public volatile boolean cancelled;

        public volatile boolean done;

        /**
         * Written before the volatile done, so a drain that reads done also sees the error.
         */
        public Throwable error;

        public SkipLastTimedSubscriber(Subscriber<? super T> downstream, long timeSpan, TimeUnit unit,
                            Scheduler scheduler, int bufferSize, boolean delayError) {
            this.downstream = downstream;
            this.timeSpan = timeSpan;
            this.unit = unit;
            this.scheduler = scheduler;
            this.queue = new SpscLinkedArrayQueue<Object>(bufferSize);
            this.delayError = delayError;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                // Everything is requested from upstream because items have to be buffered to know
                // which fall in the final window; downstream demand is enforced in drain.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            // Uses the same clock and unit that drain compares against.
            long now = scheduler.now(unit);

            SpscLinkedArrayQueue<Object> q = queue;

            q.offer(now, t);

            drain();
        }

        @Override
        public void onError(Throwable t) {
            error = t;
            done = true;
            drain();
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // The addition is capped at Long.MAX_VALUE instead of overflowing.
                BackpressureHelper.add(requested, n);
                drain();
            }
        }

        @Override
        public void cancel() {
            if (!cancelled) {
                cancelled = true;

                upstream.cancel();

                // If no drain is running, the queue is cleared here; otherwise the running drain
                // clears it through checkTerminated. The increment also keeps later drains from
                // entering.
                if (getAndIncrement() == 0) {
                    queue.clear();
                }
            }
        }

        public void drain() {
            if (getAndIncrement() != 0) {
                return;
            }

            int missed = 1;

            Subscriber<? super T> a = downstream;
            SpscLinkedArrayQueue<Object> q = queue;
            boolean delayError = this.delayError;
            TimeUnit unit = this.unit;
            Scheduler scheduler = this.scheduler;
            long timeSpan = this.timeSpan;

            for (; ; ) {
                long r = requested.get();
                long e = 0;

                while (e != r) {
                    boolean d = done;
                    // The queue holds (timestamp, value) pairs; only values older than timeSpan are emitted
                    Long ts = (Long) q.peek();
                    boolean empty = ts == null;
                    long now = scheduler.now(unit);

                    // An item still inside the span is treated as if the queue were empty. For
                    // example, with timeSpan 5 and now 12, an item stamped 8 waits because 8 > 7,
                    // while one stamped 7 is emitted.
                    if (!empty && ts > now - timeSpan) {
                        empty = true;
                    }

                    if (checkTerminated(d, empty, a, delayError)) {
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    // The first poll removes the timestamp and the second removes the value.
                    q.poll();
                    @SuppressWarnings("unchecked")
                    T v = (T) q.poll();

                    a.onNext(v);

                    e++;
                }

                if (e != 0L) {
                    BackpressureHelper.produced(requested, e);
                }

                // Subtracts the passes already handled; if more drain calls arrived in the
                // meantime, the loop runs again.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        /**
         * Returns true when drain must stop. Because items still inside the span count as empty,
         * they are discarded once the stream is done. Without delayError, an error goes out at
         * once and clears the queue.
         */
        public boolean checkTerminated(boolean d, boolean empty, Subscriber<? super T> a, boolean delayError) {
            if (cancelled) {
                queue.clear();
                return true;
            }
            if (d) {
                if (delayError) {
                    if (empty) {
                        Throwable e = error;
                        if (e != null) {
                            a.onError(e);
                        } else {
                            a.onComplete();
                        }
                        return true;
                    }
                } else {
                    Throwable e = error;
                    if (e != null) {
                        queue.clear();
                        a.onError(e);
                        return true;
                    }
                    if (empty) {
                        a.onComplete();
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
