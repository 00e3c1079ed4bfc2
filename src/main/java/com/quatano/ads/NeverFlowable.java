package com.quatano.ads;

import org.reactivestreams.Subscriber;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.internal.subscriptions.EmptySubscription;

/**
 * Hands the subscriber an empty subscription and never signals anything else.
 */
public final class NeverFlowable extends Flowable<Object> {

    /**
     * Holds no fields, so this single shared instance serves every subscriber.
     */
    public static final Flowable<Object> INSTANCE = new NeverFlowable();

    @Override
    public void subscribeActual(Subscriber<? super Object> s) {
        s.onSubscribe(EmptySubscription.INSTANCE);
    }
}
