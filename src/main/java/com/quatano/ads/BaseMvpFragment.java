package com.quatano.ads;

import android.content.Context;

/**
 * A BaseFragment whose presenter is made with the host screen as its context.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment<P, Object> {

    public Context context;

    @Override
    public void onPresenterCreating() {
        context = getActivity();
    }
}
