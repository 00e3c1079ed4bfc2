package com.quatano.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatano.tools.clean.R;
import com.quatano.tools.clean.mvp2.base.newsresult.NewsResultBaseActivity;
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
    /**
     * Set by a page whose run repeats one that already finished.
     */
    public boolean continuous;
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

    /**
     * Called when the page has set itself up.
     */
    public void onInitViewDone() {
    }

    /**
     * The page's work is done: its host shows the end ad, then the result with its text.
     */
    public void finishTask() {
        if (getActivity() instanceof NewsResultBaseActivity && !getActivity().isFinishing()) {
            NewsResultBaseActivity host = (NewsResultBaseActivity) getActivity();
            host.showCleanEndAd(host.getDescription(continuous));
        }
    }

    /**
     * Shows (or hides) the note that there is nothing to work on, with a way back.
     */
    public void showEmptyView(boolean show) {
        ViewGroup root = (ViewGroup) requireView();
        View empty = root.findViewById(R.id.layout_empty);
        if (show && empty == null) {
            empty = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, root, false);
            empty.findViewById(R.id.btn_empty_back).setOnClickListener(v -> requireActivity().onBackPressed());
            root.addView(empty);
        } else if (!show && empty != null) {
            root.removeView(empty);
        }
    }

    /**
     * Tries again what failed.
     */
    public void onRetry() {
    }

    /**
     * Frees what the page holds when its screen is left early.
     */
    public void release() {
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
