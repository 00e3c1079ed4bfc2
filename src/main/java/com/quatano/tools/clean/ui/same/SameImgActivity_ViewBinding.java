/*
 * Binds SameImgActivity's layout views to its public fields and releases them again. The
 * one-argument constructor searches from the window's decor view, so the content view must already
 * be set. Each lookup throws if the id is absent or the view has another type. unbind clears the
 * stored target first and then nulls each field; a second call throws.
 */
package com.quatano.tools.clean.ui.same;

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
import com.quatano.tools.clean.widget.group.StickyHeaderLayout;

public class SameImgActivity_ViewBinding implements Unbinder {
    public SameImgActivity target;

    @UiThread
    public SameImgActivity_ViewBinding(SameImgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SameImgActivity_ViewBinding(SameImgActivity target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_same_img, "field 'headerView'", HeaderView.class);
        target.shlSameImg = Utils.findRequiredViewAsType(source, R.id.shl_same_img, "field 'shlSameImg'", StickyHeaderLayout.class);
        target.rvSameImg = Utils.findRequiredViewAsType(source, R.id.rv_same_img, "field 'rvSameImg'", RecyclerView.class);
        target.mAutoSelect = Utils.findRequiredViewAsType(source, R.id.iv_same_img_filter_checkbox, "field 'mAutoSelect'", CheckBox.class);
        target.mCleanButton = Utils.findRequiredViewAsType(source, R.id.btn_same_img_clean, "field 'mCleanButton'", Button.class);
        // These two are kept as plain View, so only their presence is checked, not their type.
        target.mNoDataView = Utils.findRequiredView(source, R.id.no_clean_data_view, "field 'mNoDataView'");
        target.mButtonBottom = Utils.findRequiredView(source, R.id.button_bottom, "field 'mButtonBottom'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SameImgActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes a repeated unbind fail at the check
        // above.
        this.target = null;

        target.headerView = null;
        target.shlSameImg = null;
        target.rvSameImg = null;
        target.mAutoSelect = null;
        target.mCleanButton = null;
        target.mNoDataView = null;
        target.mButtonBottom = null;
    }
}
