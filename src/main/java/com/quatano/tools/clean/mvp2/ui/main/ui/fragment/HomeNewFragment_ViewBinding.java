/*
 * Binds eighteen views of HomeNewFragment into its fields. Four of them get debounced click
 * listeners that call onViewClicked with the clicked view. Each clickable view is also kept in a
 * field here so that unbind can remove its listener. unbind nulls the fragment's fields and these
 * references, and throws if called a second time.
 */
package com.quatano.tools.clean.mvp2.ui.main.ui.fragment;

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
import com.quatano.tools.clean.mvp2.widget.smoothscroller.SmoothRecycleView;
import com.quatano.tools.clean.widget.HeaderView;
import com.quatano.tools.clean.widget.RiseNumberTextView;

/**
 * Binds HomeNewFragment's header, junk card, menus and article ticker; the junk icon, its
 * details, the clean button and the bottom button go to onViewClicked.
 */
public class HomeNewFragment_ViewBinding implements Unbinder {
    public HomeNewFragment target;
    /**
     * The four clickable views are held only so that unbind can clear their listeners.
     */
    public View mRubbishDetailsView;
    public View mBottomButtonView;
    public View tvToCleanView;
    public View ivRubbishAnimView;

    @UiThread
    public HomeNewFragment_ViewBinding(final HomeNewFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is found once, cast into the fragment's field,
        // stored here and given its listener.
        View view;
        target.homeHeader = Utils.findRequiredViewAsType(source, R.id.home_header, "field 'homeHeader'", HeaderView.class);
        target.funBg = Utils.findRequiredView(source, R.id.home_fun_bg, "field 'funBg'");
        target.rubbishTheme = Utils.findRequiredView(source, R.id.rubbish_theme, "field 'rubbishTheme'");
        target.layoutTheme = Utils.findRequiredViewAsType(source, R.id.layout_theme, "field 'layoutTheme'", RelativeLayout.class);
        // The description names both the field and the method, so the error for a missing view
        // says which binding needed it.
        view = Utils.findRequiredView(source, R.id.home_rubbish_details, "field 'mRubbishDetails' and method 'onViewClicked'");
        // castView throws with that description if the found view is not a TextView.
        target.mRubbishDetails = Utils.castView(view, R.id.home_rubbish_details, "field 'mRubbishDetails'", TextView.class);
        mRubbishDetailsView = view;
        // ButterKnife's debouncing listener ignores a click that comes before its main-thread
        // re-enable runs, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                // All four listeners call the same method, so the fragment tells them apart by the
                // clicked view's id.
                target.onViewClicked(clickView);
            }
        });
        target.mBottomText = Utils.findRequiredViewAsType(source, R.id.home_bottom_text, "field 'mBottomText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.home_bottom_button, "field 'mBottomButton' and method 'onViewClicked'");
        target.mBottomButton = Utils.castView(view, R.id.home_bottom_button, "field 'mBottomButton'", TextView.class);
        mBottomButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.layoutRubbishContent = Utils.findRequiredViewAsType(source, R.id.layout_rubbish_content, "field 'layoutRubbishContent'", RelativeLayout.class);
        target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
        target.rlArticles = Utils.findRequiredViewAsType(source, R.id.rl_articles, "field 'rlArticles'", RelativeLayout.class);
        target.rvCoreMenu = Utils.findRequiredViewAsType(source, R.id.rv_core_menu, "field 'rvCoreMenu'", RecyclerView.class);
        // The layout must hold a SmoothRecycleView here, not just any RecyclerView, or binding
        // fails.
        target.rvArticles = Utils.findRequiredViewAsType(source, R.id.rv_Articles, "field 'rvArticles'", SmoothRecycleView.class);
        target.rvMoreMenu = Utils.findRequiredViewAsType(source, R.id.rv_more_menu, "field 'rvMoreMenu'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_to_clean, "field 'tvToClean' and method 'onViewClicked'");
        target.tvToClean = Utils.castView(view, R.id.tv_to_clean, "field 'tvToClean'", TextView.class);
        tvToCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.tvRubbishSizeLabel = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_size_label, "field 'tvRubbishSizeLabel'", TextView.class);
        // Likewise, this view must be a RiseNumberTextView.
        target.tvRubbishSize = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_size, "field 'tvRubbishSize'", RiseNumberTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_rubbish_anim, "field 'ivRubbishAnim' and method 'onViewClicked'");
        target.ivRubbishAnim = Utils.castView(view, R.id.iv_rubbish_anim, "field 'ivRubbishAnim'", ImageView.class);
        ivRubbishAnimView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeNewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a repeated unbind throw.
        this.target = null;

        target.homeHeader = null;
        target.funBg = null;
        target.rubbishTheme = null;
        target.layoutTheme = null;
        target.mRubbishDetails = null;
        target.mBottomText = null;
        target.mBottomButton = null;
        target.layoutRubbishContent = null;
        target.llMenu = null;
        target.rlArticles = null;
        target.rvCoreMenu = null;
        target.rvArticles = null;
        target.rvMoreMenu = null;
        target.tvToClean = null;
        target.tvRubbishSizeLabel = null;
        target.tvRubbishSize = null;
        target.ivRubbishAnim = null;
        target.ivArrow = null;

        // Removing the listeners stops the views from holding the anonymous classes, which capture
        // the fragment as target.
        mRubbishDetailsView.setOnClickListener(null);
        mRubbishDetailsView = null;
        mBottomButtonView.setOnClickListener(null);
        mBottomButtonView = null;
        tvToCleanView.setOnClickListener(null);
        tvToCleanView = null;
        ivRubbishAnimView.setOnClickListener(null);
        ivRubbishAnimView = null;
    }
}
