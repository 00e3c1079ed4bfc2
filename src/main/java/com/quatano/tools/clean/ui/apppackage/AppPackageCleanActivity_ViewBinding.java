/*
 * Connects AppPackageCleanActivity's annotated fields to views in its layout and routes clicks on
 * the delete and select views to onViewClicked; unbind reverses this. Each lookup is required, so
 * a missing id or a view of the wrong type makes ButterKnife throw, naming the field in its
 * message. Plain View fields use findRequiredView with no cast, and typed fields use
 * findRequiredViewAsType. The two clickable views are kept here so their listeners can be removed
 * after the activity's fields are cleared.
 */
package com.quatano.tools.clean.ui.apppackage;

import android.view.View;
import android.widget.ImageView;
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
import com.quatano.tools.clean.widget.ListEmptyView;
import com.quatano.tools.clean.widget.PWheel;

public class AppPackageCleanActivity_ViewBinding implements Unbinder {

    public AppPackageCleanActivity target;

    public View deleteView;
    public View selectView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content must already be
     * set.
     */
    @UiThread
    public AppPackageCleanActivity_ViewBinding(AppPackageCleanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppPackageCleanActivity_ViewBinding(final AppPackageCleanActivity target, View source) {
        this.target = target;
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
        // The divider fields are plain View, so no type check or cast is needed.
        target.viewHeaderDivider = Utils.findRequiredView(source, R.id.view_header_divider, "field 'viewHeaderDivider'");
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.pbJunk = Utils.findRequiredViewAsType(source, R.id.pb_junk, "field 'pbJunk'", PWheel.class);
        target.levEmptyView = Utils.findRequiredViewAsType(source, R.id.lev_empty_view, "field 'levEmptyView'", ListEmptyView.class);
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        View view;
        // The delete view is looked up once and used for both the tvDelete field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        deleteView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap cannot open two
        // delete confirmations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
        target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        selectView = view;
        // Debouncing here also stops a double tap from toggling select-all twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    }

    /**
     * Can run only once: target is set to null first, so a second call throws
     * IllegalStateException. Then every bound field and both listeners are cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        AppPackageCleanActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.headerView = null;
        target.viewHeaderDivider = null;
        target.rvContent = null;
        target.pbJunk = null;
        target.levEmptyView = null;
        target.viewDivider = null;
        target.tvDelete = null;
        target.ivSelect = null;
        target.tvSelectAll = null;
        target.rlBottom = null;

        // Uses the views kept in this class, because the activity's own fields were set to null
        // above.
        deleteView.setOnClickListener(null);
        deleteView = null;
        selectView.setOnClickListener(null);
        selectView = null;
    }
}
