/*
 * Wraps a Maybe so that an upstream error is replaced by a fallback: resumeFunction turns the
 * error into another MaybeSource, which is subscribed with the same downstream. Successes and
 * completions of the main source pass straight through. ResumeMainObserver is the one Disposable
 * the downstream ever holds; its reference first holds the main upstream's disposable and later
 * the fallback's, so disposing it cancels whichever is live.
 */
package com.quatano.ads;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class OnErrorResumeMaybe<T> extends AbstractMaybeWithUpstream<T, T> {
    public final Function<? super Throwable, ? extends MaybeSource<? extends T>> resumeFunction;

    public OnErrorResumeMaybe(MaybeSource<T> source, Function<? super Throwable, ? extends MaybeSource<? extends T>> resumeFunction) {
        super(source);
        this.resumeFunction = resumeFunction;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        // A new observer per subscription, so every subscriber gets its own resume chain.
        source.subscribe(new OnErrorResumeMaybe.ResumeMainObserver<T>(observer, resumeFunction));
    }

    public static final class ResumeMainObserver<T> extends AtomicReference<Disposable> implements MaybeObserver<T>, Disposable {

        public static final long serialVersionUID = 2026620218879969836L;
        public final MaybeObserver<? super T> downstream;
        public final Function<? super Throwable, ? extends MaybeSource<? extends T>> resumeFunction;

        public ResumeMainObserver(MaybeObserver<? super T> actual, Function<? super Throwable, ? extends MaybeSource<? extends T>> resumeFunction) {
            this.downstream = actual;
            this.resumeFunction = resumeFunction;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce refuses a second upstream; the downstream receives this wrapper only when
            // the first one is accepted.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            MaybeSource<? extends T> m;
            try {
                // A thrown exception and a null result both end in the catch; the downstream then
                // gets a CompositeException holding the original error and the new one, and no
                // fallback is subscribed, while throwIfFatal rethrows fatal errors instead.
                m = Objects.requireNonNull(resumeFunction.apply(e), "The resumeFunction returned a null MaybeSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(new CompositeException(e, ex));
                return;
            }

            // replace clears the finished upstream without disposing it, so the reference is empty
            // again and setOnce in the inner observer can store the fallback's disposable.
            DisposableHelper.replace(this, null);

            m.subscribe(new ResumeInnerObserver<T>(downstream, this));
        }

        public static final class ResumeInnerObserver<T> implements MaybeObserver<T> {
            public final MaybeObserver<? super T> downstream;
            public final AtomicReference<Disposable> parent;

            public ResumeInnerObserver(MaybeObserver<? super T> actual, AtomicReference<Disposable> parent) {
                this.downstream = actual;
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Stores into the parent's reference, so disposing the main observer also disposes
                // the fallback.
                DisposableHelper.setOnce(parent, d);
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }

            @Override
            public void onSuccess(T value) {
                downstream.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                // Fallback errors go straight downstream; there is no second resume.
                downstream.onError(e);
            }
        }
    }
}
