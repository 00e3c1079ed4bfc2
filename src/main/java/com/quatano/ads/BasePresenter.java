package com.quatano.ads;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.FragmentEvent;

/**
 * Base of the fragments' presenters: the view and its lifecycle between attachView and
 * detachView.
 */
public class BasePresenter<V> {

    public final String tag = getClass().getSimpleName();
    public V view;
    public LifecycleProvider<FragmentEvent> lifecycleProvider;

    public void attachView(V view, LifecycleProvider<FragmentEvent> lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
    }

    public void detachView() {
        view = null;
    }

    public LifecycleProvider<FragmentEvent> getLifecycleProvider() {
        return lifecycleProvider;
    }
}
