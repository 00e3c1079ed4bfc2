/*
 * Binds BigFileActivity's six view fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one takes any
 * root. Each lookup throws if the id is missing or the view has the wrong type.
 */
package com.quatano.tools.clean.ui.bigfile;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;

public class BigFileActivity_ViewBinding implements Unbinder {
  public BigFileActivity target;

  @UiThread
  public BigFileActivity_ViewBinding(BigFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigFileActivity_ViewBinding(BigFileActivity target, View source) {
    this.target = target;

    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_checkbox, "field 'mSelectAll'", CheckBox.class);
    target.mCleanButton = Utils.findRequiredViewAsType(source, R.id.btn_clean, "field 'mCleanButton'", Button.class);
    target.mNoDataView = Utils.findRequiredView(source, R.id.no_data_view, "field 'mNoDataView'");
    target.mButtonBottom = Utils.findRequiredView(source, R.id.button_bottom, "field 'mButtonBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BigFileActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds its views after unbinding.
    target.mHeaderView = null;
    target.mRecyclerView = null;
    target.mSelectAll = null;
    target.mCleanButton = null;
    target.mNoDataView = null;
    target.mButtonBottom = null;
  }
}
