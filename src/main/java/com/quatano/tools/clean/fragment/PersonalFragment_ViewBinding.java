/*
 * Wires PersonalFragment's views and click handling to an inflated layout, in the Butter Knife
 * binding style. The constructor looks up each required view by id and stores it in the matching
 * fragment field. For ten clickable rows it also keeps its own reference and attaches a debouncing
 * listener that forwards to target.onViewClicked. unbind reverses this: it clears the fragment's
 * fields, detaches those listeners and drops the references. It may run only once per binding.
 */
package com.quatano.tools.clean.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;

/**
 * One instance serves one bound view tree. target is non-null from construction until the first
 * unbind call.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
    public PersonalFragment target;
    /**
     * Each of these fields holds the same clickable view that the fragment field gets. This lets
     * unbind still detach the view's listener after the fragment's field has been set to null.
     */
    public View personalShareView;
    public View personalUpdateView;
    public View personalAboutView;
    public View personalPrivacyPolicyView;
    public View personalTermOfUseView;
    public View personalNotificationView;
    public View floatViewInDeskView;
    public View personalLockView;
    public View floatViewSettingView;
    public View personalFeedbackView;

    /**
     * Must run on the main thread after source is inflated. A lookup throws IllegalStateException,
     * naming the quoted field and method, if its id is missing from source. castView throws if the
     * view is of another class. A layout edit that drops or retypes one of these ids therefore
     * fails here, rather than later with a null field.
     */
    @UiThread
    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        // view is reused for each clickable row: it is looked up once untyped, cast into the
        // fragment field, then kept for unbind.
        View view;
        target.headerView = Utils.findRequiredViewAsType(source, R.id.personal_header, "field 'headerView'", HeaderView.class);
        view = Utils.findRequiredView(source, R.id.personal_share, "field 'personalShare' and method 'onViewClicked'");
        target.personalShare = Utils.castView(view, R.id.personal_share, "field 'personalShare'", RelativeLayout.class);
        personalShareView = view;
        // The debouncing listener drops a click that arrives before the main thread has re-enabled
        // clicks after the previous one, so a quick double tap reaches onViewClicked once. Every
        // row calls the same handler, which must tell rows apart by clickView's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_update, "field 'personalUpdate' and method 'onViewClicked'");
        target.personalUpdate = Utils.castView(view, R.id.personal_update, "field 'personalUpdate'", RelativeLayout.class);
        personalUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_about, "field 'personalAbout' and method 'onViewClicked'");
        target.personalAbout = Utils.castView(view, R.id.personal_about, "field 'personalAbout'", RelativeLayout.class);
        personalAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_privacy_policy, "field 'personalPrivacyPolicy' and method 'onViewClicked'");
        target.personalPrivacyPolicy = Utils.castView(view, R.id.personal_privacy_policy, "field 'personalPrivacyPolicy'", RelativeLayout.class);
        personalPrivacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // ivTermOfUse and the other non-clickable views get a typed lookup only. They have no
        // listener, so unbind just nulls their fields.
        target.ivTermOfUse = Utils.findRequiredViewAsType(source, R.id.iv_term_of_use, "field 'ivTermOfUse'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.personal_term_of_use, "field 'personalTermOfUse' and method 'onViewClicked'");
        target.personalTermOfUse = Utils.castView(view, R.id.personal_term_of_use, "field 'personalTermOfUse'", RelativeLayout.class);
        personalTermOfUseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_notification, "field 'personalNotification' and method 'onViewClicked'");
        target.personalNotification = Utils.castView(view, R.id.personal_notification, "field 'personalNotification'", RelativeLayout.class);
        personalNotificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", TextView.class);
        target.scLock = Utils.findRequiredViewAsType(source, R.id.sc_lock, "field 'scLock'", SwitchCompat.class);
        target.scFloatView = Utils.findRequiredViewAsType(source, R.id.sc_float_view, "field 'scFloatView'", SwitchCompat.class);
        target.scFloatViewInDesk = Utils.findRequiredViewAsType(source, R.id.sc_float_window_in_desk, "field 'scFloatViewInDesk'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.personal_float_window_in_desk, "field 'floatViewInDeskLayout' and method 'onViewClicked'");
        target.floatViewInDeskLayout = Utils.castView(view, R.id.personal_float_window_in_desk, "field 'floatViewInDeskLayout'", RelativeLayout.class);
        floatViewInDeskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_lock, "field 'personalLockLayout' and method 'onViewClicked'");
        target.personalLockLayout = Utils.castView(view, R.id.personal_lock, "field 'personalLockLayout'", RelativeLayout.class);
        personalLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // This row is stored as the untyped View that was found, with no castView. Any view class
        // under this id satisfies the binding.
        view = Utils.findRequiredView(source, R.id.personal_float_view, "field 'mFloatViewSetting' and method 'onViewClicked'");
        target.mFloatViewSetting = view;
        floatViewSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_feedback, "field 'personalFeedback' and method 'onViewClicked'");
        target.personalFeedback = Utils.castView(view, R.id.personal_feedback, "field 'personalFeedback'", RelativeLayout.class);
        personalFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
    }

    /**
     * Nulls this.target before anything else, so a second call hits the null check and throws
     * instead of clearing twice. The fragment fields are cleared first; then each listener is
     * removed, so the row views stop holding anonymous listeners that reference the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        PersonalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.personalShare = null;
        target.personalUpdate = null;
        target.personalAbout = null;
        target.personalPrivacyPolicy = null;
        target.ivTermOfUse = null;
        target.personalTermOfUse = null;
        target.personalNotification = null;
        target.tvNotification = null;
        target.scLock = null;
        target.scFloatView = null;
        target.scFloatViewInDesk = null;
        target.floatViewInDeskLayout = null;
        target.personalLockLayout = null;
        target.mFloatViewSetting = null;
        target.personalFeedback = null;

        // Uses the kept references rather than the fragment fields cleared above. Without this
        // block each row's listener keeps pointing at the fragment.
        personalShareView.setOnClickListener(null);
        personalShareView = null;
        personalUpdateView.setOnClickListener(null);
        personalUpdateView = null;
        personalAboutView.setOnClickListener(null);
        personalAboutView = null;
        personalPrivacyPolicyView.setOnClickListener(null);
        personalPrivacyPolicyView = null;
        personalTermOfUseView.setOnClickListener(null);
        personalTermOfUseView = null;
        personalNotificationView.setOnClickListener(null);
        personalNotificationView = null;
        floatViewInDeskView.setOnClickListener(null);
        floatViewInDeskView = null;
        personalLockView.setOnClickListener(null);
        personalLockView = null;
        floatViewSettingView.setOnClickListener(null);
        floatViewSettingView = null;
        personalFeedbackView.setOnClickListener(null);
        personalFeedbackView = null;
    }
}
