package com.quatano.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.trello.rxlifecycle4.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates and binds the layout, creates the presenter and attaches
 * it with the fragment's lifecycle, then runs the hooks in order: initView(root), initViews(root),
 * initView(), initData(), initArguments().
 */
public abstract class BaseFragment<P extends BasePresenter, V> extends RxFragment {

    public P presenter;
    public final LifecycleProvider<FragmentEvent> lifecycleProvider = this;
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        onPresenterCreating();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this, lifecycleProvider);
        }
        initView(view);
        initViews(view);
        initView();
        initData();
        initArguments();
    }

    /**
     * Runs right before createPresenter.
     */
    public void onPresenterCreating() {
    }

    public P getPresenter() {
        return presenter;
    }

    public void initView(View root) {
    }

    public void initViews(View root) {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initArguments() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
