/*
 * Lighter base activity with no presenter and no duplicate launcher check. onCreate locks portrait
 * orientation, sets the layout and status bar, and binds views. It then calls initData,
 * initListener, subscribeEvents, loadData and initView in that order, so listeners exist before
 * data loading starts and views are initialised last.
 */
package com.quatano.tools.clean.mvp2.base.core;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quatano.ads.BusEvent;
import com.quatano.ads.RxBus;
import com.quatano.ads.StatusBarHelper;
import com.quatano.ads.StatusBarUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public abstract class AbstractBaseSimpleActivity extends AbstractRxActivity {
    public Unbinder unbinder;

    public boolean statusBarEnabled = true;

    /**
     * Subscribes once per onCreate; events arrive on the main thread and stop at onDestroy.
     */
    public void subscribeEvents() {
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

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated; the SuppressLint above silences lint's warning about
        // a fixed orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        onPreCreate();
        setContentView(getLayoutId());
        if (statusBarEnabled) {
            StatusBarUtils.setTransparentStatusBar(this, statusBarEnabled);
        }
        StatusBarHelper.setStatusBarFill(this, isStatusBarFillEnabled());
        unbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
        initListener();
        subscribeEvents();
        // loadData is called before initView, but after ButterKnife has bound the views, so it can
        // already touch bound views.
        loadData();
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
        // Only the view binding is released here; the event subscription ends through its
        // lifecycle binding.
        unbinder.unbind();
        super.onDestroy();
    }

    public void onPreCreate() {

    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void loadData();

    public abstract void onEvent(BusEvent event);

    public void initData(Bundle savedInstanceState) {

    }

    public abstract void initListener();

    public boolean isStatusBarFillEnabled() {
        return false;
    }
}
