/*
 * Retries a Flowable under a handler's control: source errors go into a processor that the handler
 * turned into its own Publisher, and a receiver subscribed to that Publisher drives resubscription
 * to the source. The first source subscription is started by a signal pushed into the receiver
 * after all wiring is done, and normal completion stops the cycle.
 */
package com.quatano.ads;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.subscriptions.EmptySubscription;
import io.reactivex.rxjava3.processors.FlowableProcessor;
import io.reactivex.rxjava3.processors.UnicastProcessor;
import io.reactivex.rxjava3.subscribers.SerializedSubscriber;

import java.util.Objects;

/**
 * Resubscribes to the current Flowable if the Publisher returned by the handler function signals a value in response to
 * a value signaled through the error Publisher.
 *
 * @param <T> the value type
 */
public final class RetryWhenFlowable<T> extends AbstractFlowableWithUpstream<T, T> {

    public final Function<? super Flowable<Throwable>, ? extends Publisher<?>> handler;

    public RetryWhenFlowable(Flowable<T> source,
                                     Function<? super Flowable<Throwable>, ? extends Publisher<?>> handler) {
        super(source);
        this.handler = handler;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // Serialized because signals can come from both the source and the handler's Publisher.
        SerializedSubscriber<T> serial = new SerializedSubscriber<T>(s);

        // Unicast, so only the handler's chain can subscribe; 8 is the queue capacity hint, and
        // toSerialized lets errors be pushed from any thread.
        FlowableProcessor<Throwable> processor = UnicastProcessor.<Throwable>create(8).toSerialized();

        Publisher<?> when;

        try {
            when = Objects.requireNonNull(handler.apply(processor), "handler returned a null Publisher");
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            // On handler failure or a null Publisher the subscriber gets an empty subscription and
            // then the error, and the source is never subscribed.
            EmptySubscription.error(th, s);
            return;
        }

        RepeatWhenFlowable.WhenReceiver<T, Throwable> receiver = new RepeatWhenFlowable.WhenReceiver<>(source);

        RetryWhenSubscriber<T> parent = new RetryWhenSubscriber<T>(serial, processor, receiver);

        // Set before onSubscribe and before the receiver subscribes to when, so any signal
        // arriving through the receiver finds the parent in place.
        receiver.subscriber = parent;
        s.onSubscribe(parent);

        when.subscribe(receiver);

        receiver.onNext(0);
    }

    public static final class RetryWhenSubscriber<T> extends RepeatWhenFlowable.WhenSourceSubscriber<T, Throwable> {

        public static final long serialVersionUID = -2680129890138081029L;

        public RetryWhenSubscriber(Subscriber<? super T> actual, FlowableProcessor<Throwable> processor,
                            Subscription receiver) {
            super(actual, processor, receiver);
        }

        @Override
        public void onError(Throwable t) {
            // Errors go to the inherited again method instead of downstream.
            again(t);
        }

        @Override
        public void onComplete() {
            // Cancels the receiver first so no later handler signal can resubscribe, then
            // completes downstream.
            receiver.cancel();
            downstream.onComplete();
        }
    }
}
