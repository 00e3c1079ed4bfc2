/*
 * Base activity that runs a fixed setup sequence in onCreate and undoes part of it in onDestroy.
 * Subclasses supply the layout, presenter, listeners, views and event handler. The base binds
 * views with ButterKnife, subscribes to RxBus events and attaches the presenter with this activity
 * as its lifecycle provider. initData runs before the presenter exists, so presenter is still null
 * there.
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

public abstract class AbstractBaseActivity<T extends BasePresenter2> extends AbstractRxActivity {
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

        // The intent must carry both ACTION_MAIN and CATEGORY_LAUNCHER. finish only schedules the
        // close, so onCreate still runs the rest of its setup afterwards.
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && action != null && action.equals(Intent.ACTION_MAIN)) {
            this.finish();
        }
    }

    public void subscribeEvents() {
        // Events are observed on the main thread. bindToLifecycle is called during onCreate, so
        // the subscription is disposed at onDestroy.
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
        // onPreCreate runs before setContentView and the status bar setup, so a subclass can call
        // setStatusBarEnabled(false) there to keep the status bar as it is.
        onPreCreate();
        setContentView(getLayoutId());
        if (statusBarEnabled) {
            StatusBarUtils.setTransparentStatusBar(this, statusBarEnabled);
        }
        StatusBarHelper.setStatusBarFill(this, isStatusBarFillEnabled());
        unbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
        subscribeEvents();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this, lifecycleProvider);
        }
        // Listeners and views are set up last, after the presenter is attached, so both may use
        // it.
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
        // Detach and unbind happen before super.onDestroy. unbinder is assigned in onCreate, so
        // this depends on onCreate having completed.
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
