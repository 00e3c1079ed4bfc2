package com.quatano.ads;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The app's Rx threading: results on the main thread, work on the io threads.
 */
public class MainThreadScheduler {

    public interface Emitter {
        void emit(boolean value, boolean complete);
    }

    public interface Source {
        void subscribe(Emitter emitter);
    }

    public static <T> ObservableTransformer<T, T> observeOnMain() {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * An Observable of the answers a source emits; one emitted with complete ends it.
     */
    public static Observable<Boolean> create(Source source) {
        return Observable.create(e -> source.subscribe((value, complete) -> {
            e.onNext(value);
            if (complete) {
                e.onComplete();
            }
        }));
    }
}
