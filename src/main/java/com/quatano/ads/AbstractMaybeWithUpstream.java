package com.quatano.ads;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;

/**
 * Base of the operators that wrap one upstream Maybe.
 */
public abstract class AbstractMaybeWithUpstream<T, R> extends Maybe<R> {

    public final MaybeSource<T> source;

    public AbstractMaybeWithUpstream(MaybeSource<T> source) {
        this.source = source;
    }
}
