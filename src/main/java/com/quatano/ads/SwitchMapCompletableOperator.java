/*
 * Maps each upstream item to a CompletableSource and keeps only the latest one subscribed,
 * disposing the previous inner source when a new item arrives. The current inner observer is held
 * in an AtomicReference, which holds the disposedInner marker after disposal. Inner observers
 * report back through innerComplete and innerError, which act only while the sender is still the
 * current inner. Completion reaches downstream once upstream is done and no inner is active.
 * Errors collect in an AtomicThrowable and either end the stream at once or, with delayErrors,
 * wait until everything has finished.
 */
package com.quatano.ads;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class SwitchMapCompletableOperator<T> extends Completable {

    public final Observable<T> source;
    public final Function<? super T, ? extends CompletableSource> mapper;
    public final boolean delayErrors;

    public SwitchMapCompletableOperator(Observable<T> source,
            Function<? super T, ? extends CompletableSource> mapper, boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        // The full observer is subscribed only when the helper returns false.
        if(!ScalarXMapZHelper.tryAsCompletable(source, mapper, observer)) {
            source.subscribe(new SwitchMapCompletableObserver<T>(observer, mapper, delayErrors));
        }
    }

    public static final class SwitchMapCompletableObserver<T> implements Observer<T>, Disposable {

        public final CompletableObserver downstream;
        public final Function<? super T, ? extends CompletableSource> mapper;
        public final boolean delayErrors;

        public Disposable upstream;

        /**
         * null means no inner is active; disposedInner means the operator is disposed.
         */
        public final AtomicReference<SwitchMapInnerObserver> inner;

        public final AtomicThrowable errors;

        /**
         * Set by upstream completion, and also by an upstream error when delayErrors is on, since
         * onError then calls onComplete.
         */
        public volatile boolean done;

        /**
         * A shared marker with no parent, never subscribed; comparing against it tells disposal
         * apart from an idle state.
         */
        public static final SwitchMapInnerObserver disposedInner = new SwitchMapInnerObserver(null);

        public SwitchMapCompletableObserver(CompletableObserver downstream, Function<? super T, ? extends CompletableSource> mapper, boolean delayErrors) {
            this.downstream = downstream;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.errors = new AtomicThrowable();
            this.inner = new AtomicReference<SwitchMapInnerObserver>();
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            CompletableSource c;
            try {
                // A mapper failure disposes upstream and goes through onError, so the same error
                // rules apply.
                c = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null CompletableSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                upstream.dispose();
                onError(ex);
                return;
            }

            SwitchMapInnerObserver o = new SwitchMapInnerObserver(this);

            // Replace the current inner source unless everything is already disposed
            for (;;) {
                SwitchMapInnerObserver current = inner.get();
                if (current == disposedInner) {
                    break;
                }
                // The compare-and-set keeps a concurrent disposeInner from being overwritten. The
                // old inner is disposed after the swap, so its late signals fail the sender check.
                if (inner.compareAndSet(current, o)) {
                    if (current != null) {
                        current.dispose();
                    }
                    c.subscribe(o);
                    break;
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Once the container is terminated, tryAddThrowableOrReport returns false and hands
            // the error to the global handler. With delayErrors the error is treated as
            // completion; otherwise the inner is disposed and downstream gets the error.
            if (errors.tryAddThrowableOrReport(e)) {
                if (delayErrors) {
                    onComplete();
                } else {
                    disposeInner();
                    errors.tryTerminateConsumer(downstream);
                }
            }
        }

        @Override
        public void onComplete() {
            done = true;
            // While an inner is active, its innerComplete finishes the stream instead.
            if (inner.get() == null) {
                errors.tryTerminateConsumer(downstream);
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
            disposeInner();
            errors.tryTerminateAndReport();
        }

        @Override
        public boolean isDisposed() {
            // True only after disposeInner has stored the marker.
            return inner.get() == disposedInner;
        }

        public void disposeInner() {
            // getAndSet stores the marker, so onNext stops installing new inners from then on.
            SwitchMapInnerObserver o = inner.getAndSet(disposedInner);
            if (o != null && o != disposedInner) {
                o.dispose();
            }
        }

        public void innerError(SwitchMapInnerObserver sender, Throwable error) {
            // Only the current inner may act; an error from an inner that was already replaced or
            // disposed goes to RxJavaPlugins.onError.
            if (inner.compareAndSet(sender, null)) {

                if (errors.tryAddThrowableOrReport(error)) {

                    if (delayErrors) {
                        // Before upstream is done, the held error is sent later by onComplete once
                        // no inner is active.
                        if (done) {
                            errors.tryTerminateConsumer(downstream);
                        }
                    } else {
                        upstream.dispose();
                        disposeInner();
                        errors.tryTerminateConsumer(downstream);
                    }
                }
            } else {
                RxJavaPlugins.onError(error);
            }
        }

        public void innerComplete(SwitchMapInnerObserver sender) {
            // Clears the slot only if the sender is still current, so late completions from
            // replaced inners are ignored.
            if (inner.compareAndSet(sender, null)) {
                if (done) {
                    errors.tryTerminateConsumer(downstream);
                }
            }
        }

        /**
         * Stores its own upstream Disposable in the inherited reference, so the parent can dispose
         * it.
         */
        public static final class SwitchMapInnerObserver
        extends AtomicReference<Disposable>
        implements CompletableObserver {

            public static final long serialVersionUID = -8003404460084760287L;

            public final SwitchMapCompletableObserver<?> parent;

            public SwitchMapInnerObserver(SwitchMapCompletableObserver<?> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // setOnce accepts only the first Disposable.
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onComplete() {
                parent.innerComplete(this);
            }

            @Override
            public void onError(Throwable e) {
                parent.innerError(this, e);
            }

            public void dispose() {
                DisposableHelper.dispose(this);
            }
        }
    }
}
