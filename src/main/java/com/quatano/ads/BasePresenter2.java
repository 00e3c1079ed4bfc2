package com.quatano.ads;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

/**
 * Base of the MVP2 screens' presenters: the view and its lifecycle between attachView and
 * detachView.
 */
public class BasePresenter2 {

    public Object view;
    public LifecycleProvider<ActivityEvent> lifecycleProvider;

    public void attachView(Object view, LifecycleProvider<ActivityEvent> lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
    }

    public void detachView() {
        view = null;
        lifecycleProvider = null;
    }
}
