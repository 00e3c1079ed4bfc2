package com.quatano.ads;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Base of the operators that wrap one upstream Flowable.
 */
public abstract class AbstractFlowableWithUpstream<T, R> extends Flowable<R> {

    public final Flowable<T> source;

    public AbstractFlowableWithUpstream(Flowable<T> source) {
        this.source = source;
    }
}
