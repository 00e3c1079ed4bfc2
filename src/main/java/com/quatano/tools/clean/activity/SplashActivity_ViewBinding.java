/*
 * Binds SplashActivity's two Butter Knife fields: the constructor looks up the ad container and
 * status bar header in the given view, and unbind clears them again.
 */
package com.quatano.tools.clean.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatano.tools.clean.R;

public class SplashActivity_ViewBinding implements Unbinder {

    public SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // Looks the views up in the window's decor view, so it only works once the content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // These lookups throw if the id is absent or the view has another type, so a layout
        // mismatch fails at bind time.
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_splash_ad, "field 'layoutAd'",
                FrameLayout.class);
        target.headerStatusBar = Utils.findRequiredView(source, R.id.header_status_bar, "field 'headerStatusBar'");
    }

    @CallSuper
    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutAd = null;
        target.headerStatusBar = null;
    }
}
