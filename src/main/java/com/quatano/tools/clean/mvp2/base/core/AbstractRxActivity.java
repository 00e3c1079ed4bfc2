/*
 * Root of the activity hierarchy: an RxAppCompatActivity that also implements BaseView. It exposes
 * itself as a lifecycle provider, pins the font scale at 1 and creates an RxPermissions helper in
 * onCreate. It forwards activity results to visible fragments and offers fragment replace and show
 * helpers plus navigation shortcuts. Network and server errors both fall through to onRetry, which
 * does nothing unless a subclass overrides it.
 */
package com.quatano.tools.clean.mvp2.base.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ToastUtils;
import com.quatano.ads.BaseView;
import com.quatano.ads.StatusBarHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import java.util.List;

public abstract class AbstractRxActivity extends RxAppCompatActivity implements BaseView {

    /**
     * This activity itself, typed as LifecycleProvider<ActivityEvent>, is passed to the presenter and the event
     * subscription.
     */
    public final LifecycleProvider<ActivityEvent> lifecycleProvider = this;
    /**
     * getClass runs on the constructed object, so this holds the simple name of the concrete
     * subclass, not of AbstractRxActivity.
     */
    public final String className = getClass().getSimpleName();
    /**
     * Assigned in onCreate; navigateTo reads it, so navigating before onCreate would meet a null
     * context.
     */
    public Context activity;
    public RxPermissions rxPermissions;

    public void replaceFragment(int inResId, Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(inResId, fragment);
        // No back stack entry is added, so Back does not bring back the replaced fragment.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The font scale is forced to 1 only above Android N, so text there ignores the user's
        // system font size setting; older versions keep the incoming context as it is.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Configuration configuration = newBase.getResources().getConfiguration();
            configuration.fontScale = 1;//1为标准字体，默认为1
            super.attachBaseContext(newBase.createConfigurationContext(configuration));
        } else {
            super.attachBaseContext(newBase);
        }
    }


    @Override
    public void showToast(int code, String message) {
        // The code argument is ignored; only the message is shown.
        ToastUtils.showShort(message);
    }

    public void showMessage(String message) {

    }

    @Override
    public void onNetworkError() {
        onRetry();
    }

    @Override
    public void onServerError() {
        onRetry();
    }

    public void onRetry() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取Fragment管理器
        FragmentManager fm = getSupportFragmentManager();
        //获取Fragment列表
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                // Null entries, detached fragments and fragments that called
                // setUserVisibleHint(false) do not receive the result.
                if (fragment != null && !fragment.isDetached() && fragment.getUserVisibleHint()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setStatusBarFillView(View view) {
        // The view must already have layout params, which it gets by being placed in a parent; its
        // height becomes the status bar height.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = StatusBarHelper.getStatusBarHeight(this);
        view.setLayoutParams(layoutParams);
    }

    public void showFragment(int id, Fragment mPreFragment, Fragment mCurFragment) {
        // mCurFragment must be non-null. Neither branch adds a back stack entry, unlike
        // switchFragment in AppBaseFragmentActivity. The previous fragment is only hidden, so it
        // keeps its state.
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        // 判断Fragment是否已经被添加过了
        if (!mCurFragment.isAdded()) {
            // 隐藏上一个Fragment, 并且添加当前的Fragment
            trx.hide(mPreFragment).add(id, mCurFragment).commitAllowingStateLoss();
        } else {
            // 隐藏上一个Fragment, 显示正在操作的Fragment
            trx.hide(mPreFragment).show(mCurFragment).commitAllowingStateLoss();
        }
    }

    public void navigateTo(Class<?> clz) {
        Intent intent = new Intent(activity, clz);
        activity.startActivity(intent);
    }

    /**
     * The bundle's extras are added to the intent before starting; the activity field set in
     * onCreate serves as the context.
     */
    public void navigateTo(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(activity, clz);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
