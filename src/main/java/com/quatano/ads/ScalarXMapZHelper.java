package com.quatano.ads;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.Objects;

/**
 * Short-cuts a mapping over a source that holds at most one value it can give at once.
 */
public final class ScalarXMapZHelper {

    private ScalarXMapZHelper() {
    }

    /**
     * True when the source was such a one and the observer has been served; false to subscribe
     * normally.
     */
    @SuppressWarnings("unchecked")
    public static <T> boolean tryAsCompletable(Object source, Function<? super T, ? extends CompletableSource> mapper,
                                               CompletableObserver observer) {
        if (!(source instanceof Supplier)) {
            return false;
        }
        CompletableSource completable = null;
        try {
            T item = ((Supplier<T>) source).get();
            if (item != null) {
                completable = Objects.requireNonNull(mapper.apply(item), "The mapper returned a null CompletableSource");
            }
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return true;
        }
        if (completable == null) {
            EmptyDisposable.complete(observer);
        } else {
            completable.subscribe(observer);
        }
        return true;
    }
}
