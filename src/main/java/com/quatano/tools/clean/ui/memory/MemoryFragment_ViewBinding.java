/*
 * Binds MemoryFragment's eleven view fields to their layout ids in the given root and nulls them
 * again on unbind. Each lookup fails at bind time, with the field name in the message, if the id
 * is absent or, for typed lookups, if the view has another type. A layout change therefore shows
 * up as a crash here rather than later. MemoryFragment's null checks on vTheme and tvMemorySize
 * rely on unbind clearing these fields.
 */
package com.quatano.tools.clean.ui.memory;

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
import com.quatano.tools.clean.widget.HeaderView;
import com.quatano.tools.clean.widget.PWheel;
import com.quatano.tools.clean.widget.RiseNumberTextView;

public class MemoryFragment_ViewBinding implements Unbinder {
  public MemoryFragment fragment;

  @UiThread
  public MemoryFragment_ViewBinding(MemoryFragment fragment, View source) {
    this.fragment = fragment;

    fragment.headerView = Utils.findRequiredViewAsType(source, R.id.header_memory, "field 'headerView'", HeaderView.class);
    fragment.layoutMemory = Utils.
        findRequiredViewAsType(source, R.id.layout_memory, "field 'layoutMemory'", RelativeLayout.class);
    fragment.lavMemoryClean = Utils.
        findRequiredViewAsType(source, R.id.lav_memory_clean, "field 'lavMemoryClean'", LottieAnimationView.class);
    // vTheme is a plain View, so only its presence is checked, not its type.
    fragment.vTheme = Utils.findRequiredView(source, R.id.v_memory_theme, "field 'vTheme'");
    fragment.tvMemorySize = Utils.
        findRequiredViewAsType(source, R.id.tv_memory_size, "field 'tvMemorySize'", RiseNumberTextView.class);
    fragment.tvMemorySizeUnit = Utils.
        findRequiredViewAsType(source, R.id.tv_memory_size_unit, "field 'tvMemorySizeUnit'", TextView.class);
    fragment.tvMemoryLabel = Utils.
        findRequiredViewAsType(source, R.id.tv_memory_label, "field 'tvMemoryLabel'", TextView.class);
    fragment.pwLoading = Utils.findRequiredViewAsType(source, R.id.pw_memory_loading, "field 'pwLoading'", PWheel.class);
    fragment.ivGroupTopAll = Utils.
        findRequiredViewAsType(source, R.id.iv_group_top_all, "field 'ivGroupTopAll'", ImageView.class);
    fragment.rvMemory = Utils.findRequiredViewAsType(source, R.id.rv_memory, "field 'rvMemory'", RecyclerView.class);
    fragment.btnMemoryClean = Utils.
        findRequiredViewAsType(source, R.id.btn_memory_clean, "field 'btnMemoryClean'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoryFragment fragment = this.fragment;
    // Calling unbind twice throws because fragment is cleared on the first call.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // After this, any view access from a pending callback sees null.
    fragment.headerView = null;
    fragment.layoutMemory = null;
    fragment.lavMemoryClean = null;
    fragment.vTheme = null;
    fragment.tvMemorySize = null;
    fragment.tvMemorySizeUnit = null;
    fragment.tvMemoryLabel = null;
    fragment.pwLoading = null;
    fragment.ivGroupTopAll = null;
    fragment.rvMemory = null;
    fragment.btnMemoryClean = null;
  }
}
