/*
 * Binds VideoManagerActivity's four Butter Knife fields and the delete button's click handler. The
 * constructor looks each view up by id and wires the delete view to onViewClicked through a
 * debouncing listener. It keeps that view in deleteView so unbind can detach the listener after
 * clearing the fields.
 */
package com.quatano.tools.clean.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;
import com.quatano.tools.clean.widget.PWheel;

public class VideoManagerActivity_ViewBinding implements Unbinder {
  public VideoManagerActivity target;

  public View deleteView;

  @UiThread
  public VideoManagerActivity_ViewBinding(VideoManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoManagerActivity_ViewBinding(final VideoManagerActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.video_manager_header, "field 'headerView'", HeaderView.class);
    target.mRecycView = Utils.findRequiredViewAsType(source, R.id.m_recyc_view, "field 'mRecycView'", RecyclerView.class);
    // The delete view is fetched once and serves both the mDelete field and the click binding;
    // castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onViewClicked'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", TextView.class);
    deleteView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its re-enable
    // post, so a quick double tap opens only one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.pbJunk = Utils.findRequiredViewAsType(source, R.id.pb_junk, "field 'pbJunk'", PWheel.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    VideoManagerActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.mRecycView = null;
    target.mDelete = null;
    target.pbJunk = null;

    // Detaching the listener drops its reference to the activity captured in the constructor.
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
