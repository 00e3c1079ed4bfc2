/*
 * Helpers for repeating a source. A handler Publisher's values resubscribe the source through
 * WhenReceiver, and WhenSourceSubscriber carries the downstream's unmet demand from one
 * subscription to the next. WhenSourceSubscriber.again passes a signal to the processor and asks
 * the handler for one more value. The handler's completion or error ends the downstream.
 * subscriber must be assigned before the handler emits, since every signal uses it.
 */
package com.quatano.ads;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.EmptySubscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionArbiter;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.processors.FlowableProcessor;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The pieces that resubscribe a source each time a handler's Publisher signals.
 */
public final class RepeatWhenFlowable {

    private RepeatWhenFlowable() {
    }

    /**
     * Listens to the handler's Publisher: each value subscribes the source again, its end ends
     * the whole sequence.
     */
    public static final class WhenReceiver<T, U> extends AtomicInteger implements FlowableSubscriber<Object>, Subscription {

        private static final long serialVersionUID = 2827772011130406689L;

        public final Publisher<T> source;
        /**
         * Holds the handler's subscription once it arrives; requested keeps demand made before
         * then.
         */
        public final AtomicReference<Subscription> upstream = new AtomicReference<>();
        public final AtomicLong requested = new AtomicLong();
        public WhenSourceSubscriber<T, U> subscriber;

        public WhenReceiver(Publisher<T> source) {
            this.source = source;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // A request made before the handler subscribes is stored in requested and replayed
            // when the subscription arrives.
            SubscriptionHelper.deferredSetOnce(upstream, requested, s);
        }

        @Override
        public void onNext(Object t) {
            // The AtomicInteger is a work counter. Only the call that raises it from 0 subscribes,
            // and a nested onNext during subscribe just increments it. Example: 0→1, subscribe; a
            // synchronous resubscribe request raises 1→2; decrementAndGet gives 1, so the loop
            // subscribes again; the next decrement to 0 ends it. Subscriptions therefore never
            // nest on the stack.
            if (getAndIncrement() == 0) {
                do {
                    // Once cancel has run, no further subscription is made.
                    if (upstream.get() == SubscriptionHelper.CANCELLED) {
                        return;
                    }
                    source.subscribe(subscriber);
                } while (decrementAndGet() != 0);
            }
        }

        @Override
        public void onError(Throwable t) {
            // The current source is cancelled before the handler's end is passed downstream, so
            // the source emits nothing after the terminal signal.
            subscriber.cancel();
            subscriber.downstream.onError(t);
        }

        @Override
        public void onComplete() {
            subscriber.cancel();
            subscriber.downstream.onComplete();
        }

        @Override
        public void request(long n) {
            // Also reached through again's request(1), which asks the handler for one value per
            // repeat.
            SubscriptionHelper.deferredRequest(upstream, requested, n);
        }

        @Override
        public void cancel() {
            SubscriptionHelper.cancel(upstream);
        }
    }

    /**
     * Subscribes to the source, keeping the downstream's demand across resubscriptions.
     */
    public abstract static class WhenSourceSubscriber<T, U> extends SubscriptionArbiter implements FlowableSubscriber<T> {

        private static final long serialVersionUID = -5604623027276966720L;

        public final Subscriber<? super T> downstream;
        public final FlowableProcessor<U> processor;
        public final Subscription receiver;
        private long produced;

        /**
         * Subclasses must supply onError and onComplete, typically by calling again.
         */
        public WhenSourceSubscriber(Subscriber<? super T> actual, FlowableProcessor<U> processor, Subscription receiver) {
            // false keeps the arbiter from cancelling the old subscription when setSubscription
            // replaces it.
            super(false);
            this.downstream = actual;
            this.processor = processor;
            this.receiver = receiver;
        }

        @Override
        public final void onSubscribe(Subscription s) {
            // The arbiter requests the downstream's outstanding demand from each new source.
            setSubscription(s);
        }

        @Override
        public final void onNext(T t) {
            // Counts the items of the current subscription so that again can deduct them from the
            // demand.
            produced++;
            downstream.onNext(t);
        }

        /**
         * Hands the signal to the handler and asks it for the next go.
         */
        protected final void again(U signal) {
            // The empty subscription stops later requests from reaching the finished source.
            setSubscription(EmptySubscription.INSTANCE);
            long p = produced;
            // Deducting before the handler is signalled matters, because the signal may
            // resubscribe at once. Example: with 10 requested and 3 produced, the next source is
            // asked for 7, not 10.
            if (p != 0L) {
                produced = 0L;
                produced(p);
            }
            // Requests the handler's next value before emitting to it, so the processor's signal
            // can be delivered.
            receiver.request(1);
            processor.onNext(signal);
        }

        @Override
        public final void cancel() {
            // Cancels both the current source and the handler's subscription, so neither keeps
            // running.
            super.cancel();
            receiver.cancel();
        }
    }
}
