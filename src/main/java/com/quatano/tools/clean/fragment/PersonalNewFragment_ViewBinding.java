/*
 * Binds PersonalNewFragment's header, three icon images, three clickable rows and the banner
 * container from an inflated layout, in the Butter Knife binding style. Each clickable row also
 * gets a debouncing click listener that forwards to target.onViewClicked, and its view is kept
 * here so unbind can detach it. unbind nulls the fragment's fields, including mBannerLayout, which
 * is why the fragment's ad callbacks check that field for null. It then removes the listeners, and
 * it throws if called twice.
 */
package com.quatano.tools.clean.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;

public class PersonalNewFragment_ViewBinding implements Unbinder {
    public PersonalNewFragment target;
    public View personalSetView;
    public View personalFeedbackView;
    public View personalAboutView;

    /**
     * Lookups throw IllegalStateException naming the quoted field if an id is missing or its view
     * is not of the expected class. Layout changes to these ids therefore surface at bind time.
     */
    @UiThread
    public PersonalNewFragment_ViewBinding(final PersonalNewFragment target, View source) {
        this.target = target;

        View view;
        target.personalHeader = Utils.findRequiredViewAsType(source, R.id.personal_header, "field 'personalHeader'", HeaderView.class);
        target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.personal_set, "field 'personalSet' and method 'onViewClicked'");
        target.personalSet = Utils.castView(view, R.id.personal_set, "field 'personalSet'", LinearLayout.class);
        personalSetView = view;
        // All three rows call the same handler, which tells them apart by clickView's id.
        // Debouncing drops a second click that arrives before clicks are re-enabled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.ivFeedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'ivFeedback'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.personal_feedback, "field 'personalFeedback' and method 'onViewClicked'");
        target.personalFeedback = Utils.castView(view, R.id.personal_feedback, "field 'personalFeedback'", LinearLayout.class);
        personalFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.personal_about, "field 'personalAbout' and method 'onViewClicked'");
        target.personalAbout = Utils.castView(view, R.id.personal_about, "field 'personalAbout'", LinearLayout.class);
        personalAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // The banner container is bound last and gets no listener. The ad callbacks add and remove
        // its children.
        target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'mBannerLayout'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target first makes a repeat call fail at the null check.
        PersonalNewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.personalHeader = null;
        target.ivSet = null;
        target.personalSet = null;
        target.ivFeedback = null;
        target.personalFeedback = null;
        target.ivAbout = null;
        target.personalAbout = null;
        target.mBannerLayout = null;

        // Listeners are removed through the kept views because the fragment fields were already
        // nulled above.
        personalSetView.setOnClickListener(null);
        personalSetView = null;
        personalFeedbackView.setOnClickListener(null);
        personalFeedbackView = null;
        personalAboutView.setOnClickListener(null);
        personalAboutView = null;
    }
}
