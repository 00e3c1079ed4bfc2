/*
 * Binds InstallCleanDialogActivity's annotated fields to views found under a source view, which
 * defaults to the window's decor view. It also wires a click on mBaseLinearLayout to
 * onClickBaseLinearLayout. unbind reverses this by nulling every bound field and removing the
 * click listener; a second unbind throws because target has already been cleared.
 */
package com.quatano.tools.clean.residual;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatano.tools.clean.R;

public class InstallCleanDialogActivity_ViewBinding implements Unbinder {
  public InstallCleanDialogActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  public View viewBaseLinearLayout;

  @UiThread
  public InstallCleanDialogActivity_ViewBinding(InstallCleanDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstallCleanDialogActivity_ViewBinding(final InstallCleanDialogActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the message names the field and
    // method that needed the view.
    view = Utils.findRequiredView(source, R.id.mBaseLinearLayout, "field 'mBaseLinearLayout' and method 'onClickBaseLinearLayout'");
    target.mBaseLinearLayout = Utils.castView(view, R.id.mBaseLinearLayout, "field 'mBaseLinearLayout'", LinearLayout.class);
    viewBaseLinearLayout = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // settled, then forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBaseLinearLayout();
      }
    });
    // Each remaining view is looked up and cast to its declared type in one call; a missing id or
    // a wrong type throws.
    target.closeImageView = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeImageView'", ImageView.class);
    target.mDialogLinearLayout = Utils.findRequiredViewAsType(source, R.id.mDialogLinearLayout, "field 'mDialogLinearLayout'", LinearLayout.class);
    target.mDialogTitleTextView = Utils.findRequiredViewAsType(source, R.id.mDialogTitleTextView, "field 'mDialogTitleTextView'", TextView.class);
    target.mLayoutAdContent = Utils.findRequiredViewAsType(source, R.id.layout_ad_content, "field 'mLayoutAdContent'", LinearLayout.class);
    target.mLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'mLayoutAd'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallCleanDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.mBaseLinearLayout = null;
    target.closeImageView = null;
    target.mDialogLinearLayout = null;
    target.mDialogTitleTextView = null;
    target.mLayoutAdContent = null;
    target.mLayoutAd = null;

    // Drops the listener, which holds the activity reference, before the view reference itself is
    // released.
    viewBaseLinearLayout.setOnClickListener(null);
    viewBaseLinearLayout = null;
  }
}
