package com.quatano.ads;

/**
 * Base of the presenters that BaseActivity screens create: holds the attached view between
 * attachView and detachView, and is started and stopped with the screen.
 */
public class BaseActivityPresenter<V> {

    public V view;

    @SuppressWarnings("unchecked")
    public void attachView(Object view) {
        this.view = (V) view;
    }

    public void start() {
    }

    public void stop() {
    }

    public void detachView() {
        view = null;
    }
}
