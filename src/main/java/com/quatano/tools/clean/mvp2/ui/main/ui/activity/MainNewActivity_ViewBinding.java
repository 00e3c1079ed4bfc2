/*
 * Looks up five views of MainNewActivity by id and stores them in its fields. Binding fails at
 * once if a required view is missing or has the wrong type. unbind clears the same fields.
 */
package com.quatano.tools.clean.mvp2.ui.main.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobi.inland.sdk.element.IAdElementFullScreenImg;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.mvp2.widget.BottomNavigationView;
import com.quatano.tools.clean.widget.SuperViewPager;

/**
 * Binds MainNewActivity's bottom bar, pager, ad containers and divider.
 */
public class MainNewActivity_ViewBinding implements Unbinder {
    public MainNewActivity target;

    @UiThread
    public MainNewActivity_ViewBinding(MainNewActivity target) {
        // The activity form searches from the window's decor view, so any view in the activity's
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainNewActivity_ViewBinding(MainNewActivity target, View source) {
        this.target = target;

        target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
        target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mainViewPager'", SuperViewPager.class);
        target.mAdElementFullScreenImg = Utils.findRequiredViewAsType(source, R.id.ad_full_img, "field 'mAdElementFullScreenImg'", IAdElementFullScreenImg.class);
        target.mSplashLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_splash_ad, "field 'mSplashLayoutAd'", FrameLayout.class);
        // vMainLine is kept as a plain View, so no type is checked for it.
        target.vMainLine = Utils.findRequiredView(source, R.id.v_main_line, "field 'vMainLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MainNewActivity target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its reference so it no longer keeps the activity reachable.
        this.target = null;

        target.bottomNavigationView = null;
        target.mainViewPager = null;
        target.mAdElementFullScreenImg = null;
        target.mSplashLayoutAd = null;
        target.vMainLine = null;
    }
}
