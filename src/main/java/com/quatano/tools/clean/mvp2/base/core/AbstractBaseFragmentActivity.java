/*
 * Runs the same setup and teardown as AbstractBaseActivity and serves as the base of
 * AppBaseFragmentActivity. onCreate closes a duplicate launcher instance, builds the layout and
 * status bar, and binds views. It then loads initial data, subscribes to bus events, creates and
 * attaches the presenter, and wires listeners and views. onDestroy detaches the presenter and
 * releases the view binding.
 */
package com.quatano.tools.clean.mvp2.base.core;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quatano.ads.BasePresenter2;
import com.quatano.ads.BusEvent;
import com.quatano.ads.RxBus;
import com.quatano.ads.StatusBarHelper;
import com.quatano.ads.StatusBarUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public abstract class AbstractBaseFragmentActivity<T extends BasePresenter2> extends AbstractRxActivity {
    public T presenter;
    public Unbinder unbinder;

    public boolean statusBarEnabled = true;

    // 非任务栈根部的启动器入口重复启动时直接关闭
    private void finishDuplicateLauncher() {
        if (this.isTaskRoot()) {
            return;
        }

        Intent intent = this.getIntent();
        String action = intent.getAction();

        // Only an intent that has both the MAIN action and the LAUNCHER category counts; a task
        // root is never closed here.
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && action != null && action.equals(Intent.ACTION_MAIN)) {
            this.finish();
        }
    }

    public void subscribeEvents() {
        // Delivery happens on the main thread, and the lifecycle binding ends the subscription
        // when the activity is destroyed.
        RxBus.getDefault().toObservable(BusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe((Consumer<BusEvent>) event -> {
                    // 处理接受到的消息
                    onEvent(event);
                });
    }

    public void setStatusBarEnabled(boolean statusBarEnabled) {
        this.statusBarEnabled = statusBarEnabled;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishDuplicateLauncher();
        onPreCreate();
        setContentView(getLayoutId());
        // Read after onPreCreate, so the value set by that hook decides whether the status bar
        // becomes transparent.
        if (statusBarEnabled) {
            StatusBarUtils.setTransparentStatusBar(this, statusBarEnabled);
        }
        StatusBarHelper.setStatusBarFill(this, isStatusBarFillEnabled());
        unbinder = ButterKnife.bind(this);
        // initData runs before createPresenter, so subclasses cannot use presenter inside it.
        initData(savedInstanceState);
        subscribeEvents();
        presenter = createPresenter();
        if (presenter != null) {
            // createPresenter may return null for screens without one; the detachView call in
            // onDestroy is skipped in that case.
            presenter.attachView(this, lifecycleProvider);
        }
        initListener();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    public void onPreCreate() {

    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract T createPresenter();

    public abstract void onEvent(BusEvent event);

    public void initData(Bundle savedInstanceState) {

    }

    public abstract void initListener();

    public boolean isStatusBarFillEnabled() {
        return false;
    }
}
