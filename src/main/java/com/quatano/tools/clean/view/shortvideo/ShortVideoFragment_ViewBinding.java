/*
 * ButterKnife binding that fills ShortVideoFragment's eight view fields from the inflated fragment
 * view and nulls them again in unbind.
 */
package com.quatano.tools.clean.view.shortvideo;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;
import com.quatano.tools.clean.widget.RiseNumberTextView;

public class ShortVideoFragment_ViewBinding implements Unbinder {
  public ShortVideoFragment target;

  @UiThread
  public ShortVideoFragment_ViewBinding(ShortVideoFragment target, View source) {
    // Kept so unbind can clear the same fragment's fields; set to null by unbind.
    this.target = target;

    // Each findRequiredViewAsType both finds and casts, throwing IllegalStateException that names
    // the field when the id is missing from the view or the view has another type.
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.short_video_header, "field 'headerView'", HeaderView.class);
    target.llShortvideo = Utils.findRequiredViewAsType(source, R.id.ll_shortvideo, "field 'llShortvideo'", LinearLayout.class);
    target.tvShortvideoSize = Utils.findRequiredViewAsType(source, R.id.tv_shortvideo_size, "field 'tvShortvideoSize'", RiseNumberTextView.class);
    target.tvShortvideoSizeUnit = Utils.findRequiredViewAsType(source, R.id.tv_shortvideo_size_unit, "field 'tvShortvideoSizeUnit'", TextView.class);
    target.tvShortvideoDetail = Utils.findRequiredViewAsType(source, R.id.tv_shortvideo_detail, "field 'tvShortvideoDetail'", Button.class);
    target.tvShortvideoClear = Utils.findRequiredViewAsType(source, R.id.tv_shortvideo_clear, "field 'tvShortvideoClear'", Button.class);
    // mBG is bound as a plain View, with no cast.
    target.mBG = Utils.findRequiredView(source, R.id.short_video_bg, "field 'mBG'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoFragment target = this.target;
    // unbind may run only once; the second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null; tryCancelAnimation checks
    // lottieAnimationView for null and so stays safe to call after this point.
    target.lottieAnimationView = null;
    target.headerView = null;
    target.llShortvideo = null;
    target.tvShortvideoSize = null;
    target.tvShortvideoSizeUnit = null;
    target.tvShortvideoDetail = null;
    target.tvShortvideoClear = null;
    target.mBG = null;
  }
}
