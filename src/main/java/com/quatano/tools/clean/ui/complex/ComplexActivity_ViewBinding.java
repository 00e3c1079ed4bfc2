/*
 * Binds ComplexActivity's content container, full-screen image ad element and splash ad layout,
 * from the decor view or a given root. It fails if any id is missing or mistyped, and nulls the
 * fields again on unbind.
 */
package com.quatano.tools.clean.ui.complex;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatano.tools.clean.R;
import com.mobi.inland.sdk.element.IAdElementFullScreenImg;

public class ComplexActivity_ViewBinding implements Unbinder {
  public ComplexActivity target;

  @UiThread
  public ComplexActivity_ViewBinding(ComplexActivity target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplexActivity_ViewBinding(ComplexActivity target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredView(source, R.id.fl_complex_content, "field 'contentView'");
    target.mAdElementFullScreenImg = Utils.findRequiredViewAsType(source, R.id.ad_full_img, "field 'mAdElementFullScreenImg'", IAdElementFullScreenImg.class);
    target.mSplashLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_splash_ad, "field 'mSplashLayoutAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplexActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.mAdElementFullScreenImg = null;
    target.mSplashLayoutAd = null;
  }
}
