/*
 * Copies three views from the activity's inflated view tree into its bound fields and clears them
 * again in unbind, so those fields are usable only between the two calls.
 */
package com.quatano.tools.clean.ui.rubbish;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatano.tools.clean.R;
import com.mobi.inland.sdk.element.IAdElementFullScreenImg;

public class RubbishNewActivity_ViewBinding implements Unbinder {
  public RubbishNewActivity target;

  @UiThread
  public RubbishNewActivity_ViewBinding(RubbishNewActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RubbishNewActivity_ViewBinding(RubbishNewActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent from source; the quoted text names the field in that
    // error.
    target.contentView = Utils.findRequiredView(source, R.id.fl_rubbish_content, "field 'contentView'");
    target.mAdElementFullScreenImg = Utils.findRequiredViewAsType(source, R.id.ad_full_img, "field 'mAdElementFullScreenImg'", IAdElementFullScreenImg.class);
    target.mSplashLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_splash_ad, "field 'mSplashLayoutAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RubbishNewActivity target = this.target;
    // A second unbind is rejected instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, showResult and showRubbishFragment would fail on the null contentView.
    target.contentView = null;
    target.mAdElementFullScreenImg = null;
    target.mSplashLayoutAd = null;
  }
}
