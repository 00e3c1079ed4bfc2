/*
 * Binds MemoryActivity's contentView to fl_memory_content and clears it again on unbind.
 */
package com.quatano.tools.clean.ui.memory;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatano.tools.clean.R;

public class MemoryActivity_ViewBinding implements Unbinder {
  public MemoryActivity target;

  @UiThread
  public MemoryActivity_ViewBinding(MemoryActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemoryActivity_ViewBinding(MemoryActivity target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredView(source, R.id.fl_memory_content, "field 'contentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoryActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
  }
}
