package com.quatano.tools.clean.wxclean;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatano.tools.clean.R;
import com.mobi.inland.sdk.element.IAdElementFullScreenImg;

/**
 * Binds CleanWXActivity's three view fields from a root view and clears them again in unbind. The
 * one-argument constructor uses the window's decor view as the root. Each lookup is required, so a
 * missing id fails at bind time, as does a wrong view class for the two typed fields. unbind
 * clears the stored target before nulling the fields.
 */
public class CleanWXActivity_ViewBinding implements Unbinder {
  public CleanWXActivity target;

  @UiThread
  public CleanWXActivity_ViewBinding(CleanWXActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanWXActivity_ViewBinding(CleanWXActivity target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredView(source, R.id.fl_wx_content, "field 'contentView'");
    target.mAdElementFullScreenImg = Utils.findRequiredViewAsType(source, R.id.ad_full_img, "field 'mAdElementFullScreenImg'", IAdElementFullScreenImg.class);
    target.mSplashLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_splash_ad, "field 'mSplashLayoutAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanWXActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.mAdElementFullScreenImg = null;
    target.mSplashLayoutAd = null;
  }
}
