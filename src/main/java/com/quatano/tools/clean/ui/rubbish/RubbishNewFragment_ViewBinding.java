/*
 * Binds the fragment's twelve view fields from its inflated root view and sets them all back to
 * null in unbind, so the fragment's view code may run only between these two calls.
 */
package com.quatano.tools.clean.ui.rubbish;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;
import com.quatano.tools.clean.widget.RiseNumberTextView;

public class RubbishNewFragment_ViewBinding implements Unbinder {
  public RubbishNewFragment target;

  /**
   * Only the two-argument form exists here, so the caller supplies the fragment's root view as
   * source.
   */
  @UiThread
  public RubbishNewFragment_ViewBinding(RubbishNewFragment target, View source) {
    this.target = target;

    // Typed lookups also check the view's class, so a layout that changes one of these widgets to
    // another type fails here at bind time, not later at a cast.
    target.lavRubbishClean = Utils.findRequiredViewAsType(source, R.id.lav_rubbish_clean, "field 'lavRubbishClean'", LottieAnimationView.class);
    target.vRubbishTheme = Utils.findRequiredView(source, R.id.v_rubbish_theme, "field 'vRubbishTheme'");
    target.tvRubbishSize = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_size, "field 'tvRubbishSize'", RiseNumberTextView.class);
    target.tvRubbishSizeUnit = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_size_unit, "field 'tvRubbishSizeUnit'", TextView.class);
    target.tvRubbishLabel = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_label, "field 'tvRubbishLabel'", TextView.class);
    target.tvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvTotalSize'", TextView.class);
    target.headerRubbish = Utils.findRequiredViewAsType(source, R.id.header_rubbish, "field 'headerRubbish'", HeaderView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.rvRubbish = Utils.findRequiredViewAsType(source, R.id.rv_rubbish, "field 'rvRubbish'", RecyclerView.class);
    target.btnRubbishClean = Utils.findRequiredViewAsType(source, R.id.btn_rubbish_clean, "field 'btnRubbishClean'", Button.class);
    target.layoutRubbish = Utils.findRequiredViewAsType(source, R.id.layout_rubbish, "field 'layoutRubbish'", RelativeLayout.class);
    target.rubbishLayout = Utils.findRequiredViewAsType(source, R.id.rubbish_layout, "field 'rubbishLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RubbishNewFragment target = this.target;
    // The target reference is dropped before the fields are cleared, so a repeated unbind throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Of the fragment's code, only setThemeBackground, the label observer's onNext and
    // stopAnimationIfIdle check their view for null, so other view code must not run after this
    // point.
    target.lavRubbishClean = null;
    target.vRubbishTheme = null;
    target.tvRubbishSize = null;
    target.tvRubbishSizeUnit = null;
    target.tvRubbishLabel = null;
    target.tvTotalSize = null;
    target.headerRubbish = null;
    target.appBar = null;
    target.rvRubbish = null;
    target.btnRubbishClean = null;
    target.layoutRubbish = null;
    target.rubbishLayout = null;
  }
}
