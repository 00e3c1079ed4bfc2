/*
 * Assigns the activity's annotated view fields from views found by id under a root view, and
 * routes clicks on the delete and select views to onViewClicked. The constructor looks up each
 * required view, casts it to the field's type and stores it in the target. It keeps deleteView and
 * selectView so that unbind can detach their listeners. unbind nulls every field it assigned and
 * may run only once.
 */
package com.quatano.tools.clean.ui.video;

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

public class VideoManagerActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor; unbind sets it to null, and a null value marks the bindings as
     * already cleared.
     */
    public VideoManagerActivity target;

    /**
     * Kept apart from the target's fields so their click listeners can still be removed after
     * those fields are nulled.
     */
    public View deleteView;
    public View selectView;

    @UiThread
    public VideoManagerActivity_ViewBinding(VideoManagerActivity target) {
        // Uses the window's decor view as the root, so ids are searched in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoManagerActivity_ViewBinding(VideoManagerActivity target, View source) {
        this.target = target;

        // A missing id, or a view of the wrong type, raises an error whose message holds the
        // quoted field description.
        target.audioManagerHeader = Utils.findRequiredViewAsType(source, R.id.audio_manager_header, "field 'audioManagerHeader'", HeaderView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.pbJunk = Utils.findRequiredViewAsType(source, R.id.pb_junk, "field 'pbJunk'", PWheel.class);
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        // One lookup serves both the tvDelete field and the click handler, so the description
        // names both.
        View deleteSource = Utils.findRequiredView(source, R.id.delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(deleteSource, R.id.delete, "field 'tvDelete'", TextView.class);
        deleteView = deleteSource;
        // The debouncing listener ignores a second click that arrives before it re-enables, so a
        // fast double tap calls onViewClicked only once.
        deleteSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View selectSource = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
        target.ivSelect = Utils.castView(selectSource, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        selectView = selectSource;
        selectSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
        target.viewHeaderDivider = Utils.findRequiredView(source, R.id.view_header_divider, "field 'viewHeaderDivider'");
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.levEmptyView = Utils.findRequiredViewAsType(source, R.id.lev_empty_view, "field 'levEmptyView'", ListEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoManagerActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.audioManagerHeader = null;
        target.rvContent = null;
        target.pbJunk = null;
        target.viewDivider = null;
        target.tvDelete = null;
        target.ivSelect = null;
        target.tvSelectAll = null;
        target.viewHeaderDivider = null;
        target.rlBottom = null;
        target.levEmptyView = null;

        // The listeners are removed so that these views no longer hold the anonymous classes that
        // refer to the activity.
        deleteView.setOnClickListener(null);
        deleteView = null;
        selectView.setOnClickListener(null);
        selectView = null;
    }
}
