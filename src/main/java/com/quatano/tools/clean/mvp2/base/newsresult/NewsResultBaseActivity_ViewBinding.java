/*
 * Binds the six views of NewsResultBaseActivity by id into its public fields and clears them
 * again. The one-argument constructor searches the window's decor view, while the two-argument one
 * searches any given root. Each lookup throws if its id is missing or the view has another type,
 * and the quoted field name appears in that message.
 */
package com.quatano.tools.clean.mvp2.base.newsresult;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;
import com.mobi.inland.sdk.element.IAdElementFullScreenImg;

public class NewsResultBaseActivity_ViewBinding implements Unbinder {
    public NewsResultBaseActivity target;

    @UiThread
    public NewsResultBaseActivity_ViewBinding(NewsResultBaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsResultBaseActivity_ViewBinding(NewsResultBaseActivity target, View source) {
        this.target = target;

        target.flResult = Utils.findRequiredViewAsType(source, R.id.fl_result, "field 'flResult'", FrameLayout.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        target.mAdElementFullScreenImg = Utils.findRequiredViewAsType(source, R.id.ad_full_img, "field 'mAdElementFullScreenImg'", IAdElementFullScreenImg.class);
        target.mSplashLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_splash_ad, "field 'mSplashLayoutAd'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsResultBaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind hits the null check and throws
        // IllegalStateException instead of running again.
        this.target = null;

        target.flResult = null;
        target.flContent = null;
        target.headerView = null;
        target.rlContainer = null;
        target.mAdElementFullScreenImg = null;
        target.mSplashLayoutAd = null;
    }
}
