package com.quatano.tools.clean.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SPUtils;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens that show their work in fragments: layout, ButterKnife, then initView,
 * initListener and initData; switchFragment between content and result; the hooks that the
 * screens override; and the background time stamp, as BaseActivity keeps it.
 */
public abstract class BaseFragmentActivity extends RxAppCompatActivity {

    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void onAdReady() {
    }

    public void onViewsReady() {
    }

    /**
     * Leaves the screen from its result page with the result for the screen that opened it.
     */
    public void finishWithResult() {
        finish();
    }

    /**
     * Hides from (when given) and shows to in containerId, adding it under tag the first time;
     * each switch is a back-stack entry.
     */
    public void switchFragment(int containerId, Fragment from, Fragment to, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (from != null) {
            transaction.hide(from);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(containerId, to, tag);
        }
        transaction.addToBackStack(tag).commitAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
        SPUtils.getInstance().put("exitBackgroundTime", System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
