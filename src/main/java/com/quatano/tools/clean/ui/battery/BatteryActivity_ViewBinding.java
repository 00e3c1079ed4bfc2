/*
 * Attaches the activity's contentView field to the fl_battery_content view and clears it again on
 * unbind.
 */
package com.quatano.tools.clean.ui.battery;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatano.tools.clean.R;

public class BatteryActivity_ViewBinding implements Unbinder {
  public BatteryActivity target;

  @UiThread
  public BatteryActivity_ViewBinding(BatteryActivity target) {
    // Searches the whole window's decor view for the id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryActivity_ViewBinding(BatteryActivity target, View source) {
    this.target = target;

    target.contentView = Utils.findOptionalViewAsType(source, R.id.fl_battery_content, "field 'contentView'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
  }
}
