/*
 * Looks up each of the fragment's thirteen view fields by id under the given root view and clears
 * all of them on unbind.
 */
package com.quatano.tools.clean.ui.battery;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.BSView;
import com.quatano.tools.clean.widget.HeaderView;
import com.quatano.tools.clean.widget.PWheel;
import com.quatano.tools.clean.widget.RiseNumberTextView;

public class BatteryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to mark that bindings were already
   * cleared.
   */
  public BatteryFragment target;

  @UiThread
  public BatteryFragment_ViewBinding(BatteryFragment target, View source) {
    this.target = target;

    // Each lookup is optional: a missing id leaves the field null, which is why BatteryFragment
    // null-checks vTheme, bsvScan and others, and the quoted field name appears only in the error
    // raised when a found view has the wrong type.
    target.batteryLayout = Utils.findOptionalViewAsType(source, R.id.battery_layout, "field 'batteryLayout'", RelativeLayout.class);
    target.headerView = Utils.findOptionalViewAsType(source, R.id.header_battery, "field 'headerView'", HeaderView.class);
    target.lavBatteryScan = Utils.findOptionalViewAsType(source, R.id.lav_battery_scan, "field 'lavBatteryScan'", RelativeLayout.class);
    target.bsvScan = Utils.findOptionalViewAsType(source, R.id.bsv_scan, "field 'bsvScan'", BSView.class);
    target.lavBatteryClean = Utils.findOptionalViewAsType(source, R.id.lav_battery_clean, "field 'lavBatteryClean'", LottieAnimationView.class);
    target.layoutBattery = Utils.findOptionalViewAsType(source, R.id.layout_battery, "field 'layoutBattery'", RelativeLayout.class);
    target.vTheme = Utils.findOptionalViewAsType(source, R.id.v_battery_theme, "field 'vTheme'", View.class);
    // Must resolve to a RiseNumberTextView, since ScanCallback calls startRise on it.
    target.tvBatteryPower = Utils.findOptionalViewAsType(source, R.id.tv_battery_power, "field 'tvBatteryPower'", RiseNumberTextView.class);
    target.tvBatteryPowerLabel = Utils.findOptionalViewAsType(source, R.id.tv_battery_power_label, "field 'tvBatteryPowerLabel'", TextView.class);
    target.pwLoading = Utils.findOptionalViewAsType(source, R.id.pw_battery_loading, "field 'pwLoading'", PWheel.class);
    target.ivGroupTopAll = Utils.findOptionalViewAsType(source, R.id.iv_group_top_all, "field 'ivGroupTopAll'", ImageView.class);
    target.rvBattery = Utils.findOptionalViewAsType(source, R.id.rv_battery, "field 'rvBattery'", RecyclerView.class);
    target.btnBatterySaver = Utils.findOptionalViewAsType(source, R.id.btn_battery_saver, "field 'btnBatterySaver'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryFragment target = this.target;
    // Unbinding twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references into the view tree; after this, any
    // fragment code that uses these fields without a null check throws NullPointerException.
    target.batteryLayout = null;
    target.headerView = null;
    target.lavBatteryScan = null;
    target.bsvScan = null;
    target.lavBatteryClean = null;
    target.layoutBattery = null;
    target.vTheme = null;
    target.tvBatteryPower = null;
    target.tvBatteryPowerLabel = null;
    target.pwLoading = null;
    target.ivGroupTopAll = null;
    target.rvBattery = null;
    target.btnBatterySaver = null;
  }
}
