/*
 * ButterKnife binding that fills ShortVideoActivity1's three view fields from the layout and nulls
 * them again in unbind.
 */
package com.quatano.tools.clean.view.shortvideo;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatano.tools.clean.R;
import com.mobi.inland.sdk.element.IAdElementFullScreenImg;

public class ShortVideoActivity1_ViewBinding implements Unbinder {
  public ShortVideoActivity1 target;

  @UiThread
  public ShortVideoActivity1_ViewBinding(ShortVideoActivity1 target) {
    // Views are looked up under the window's decor view, so the layout must already be set or the
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortVideoActivity1_ViewBinding(ShortVideoActivity1 target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field when the id is not in the
    // layout.
    target.contentView = Utils.findRequiredView(source, R.id.fl_short_video_content, "field 'contentView'");
    // The typed lookups also cast, and fail the same way if the view has another type.
    target.mAdElementFullScreenImg = Utils.findRequiredViewAsType(source, R.id.ad_full_img, "field 'mAdElementFullScreenImg'", IAdElementFullScreenImg.class);
    target.mSplashLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_splash_ad, "field 'mSplashLayoutAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoActivity1 target = this.target;
    // unbind may run once; target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.mAdElementFullScreenImg = null;
    target.mSplashLayoutAd = null;
  }
}
