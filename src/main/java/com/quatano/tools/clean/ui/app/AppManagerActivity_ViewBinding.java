/*
 * Connects AppManagerActivity's annotated fields to views in its layout and routes clicks on the
 * select-all and uninstall-all views to onViewClicked; unbind undoes all of this. Every lookup is
 * required: a missing id or a view of the wrong type makes ButterKnife throw, with the quoted
 * field description in the message. The two clickable views are also kept in fields of this class,
 * so unbind can remove their listeners after the activity's own fields have been cleared.
 */
package com.quatano.tools.clean.ui.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;

public class AppManagerActivity_ViewBinding implements Unbinder {

    public AppManagerActivity target;

    public View selectAllView;
    public View uninstallAllView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content must already be
     * set when this runs.
     */
    @UiThread
    public AppManagerActivity_ViewBinding(AppManagerActivity target) {
        // Delegates to the two-argument constructor, which does the actual binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppManagerActivity_ViewBinding(final AppManagerActivity target, View source) {
        this.target = target;

        target.appManagerHeader = Utils.findRequiredViewAsType(source, R.id.app_manager_header, "field 'appManagerHeader'", HeaderView.class);
        target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
        target.llAdContent = Utils.findRequiredViewAsType(source, R.id.ll_ad_content, "field 'llAdContent'", LinearLayout.class);
        target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tv_app_count, "field 'tvAppCount'", TextView.class);
        target.tvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvTotalSize'", TextView.class);
        View view;
        // The view is looked up once and then used for both the ivSelectAll field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll' and method 'onViewClicked'");
        target.ivSelectAll = Utils.castView(view, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
        selectAllView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap does not toggle the selection twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'llTotal'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_uninstall_all, "field 'tvUninstallAll' and method 'onViewClicked'");
        target.tvUninstallAll = Utils.castView(view, R.id.tv_uninstall_all, "field 'tvUninstallAll'", TextView.class);
        uninstallAllView = view;
        // The same debouncing applies here, so a double tap cannot open two confirmation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Can run only once: it nulls target, so a second call throws IllegalStateException. It then
     * clears every bound field and both click listeners, so nothing here still holds the
     * activity's views.
     */
    @Override
    @CallSuper
    public void unbind() {
        AppManagerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.appManagerHeader = null;
        target.rlAd = null;
        target.llAdContent = null;
        target.tvAppCount = null;
        target.tvTotalSize = null;
        target.ivSelectAll = null;
        target.llTotal = null;
        target.recyclerView = null;
        target.tvUninstallAll = null;

        // Uses the views saved in this class, because the activity's fields were set to null just
        // above.
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        uninstallAllView.setOnClickListener(null);
        uninstallAllView = null;
    }
}
