/*
 * Connects PersonalSettingActivity's layout to its fields and sends clicks on the four setting
 * rows to onViewClicked. The one-argument constructor searches from the window's decor view, so
 * the content view must already be set. Each lookup throws if the id is missing or the view has
 * another type. Each row is first found as a plain View and then cast, and this object keeps its
 * own reference so unbind can remove the listener later. unbind throws if called twice.
 */
package com.quatano.tools.clean.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
    public PersonalSettingActivity target;

    /**
     * Row views are kept here as well as in the activity fields, because unbind nulls the activity
     * fields before it detaches the listeners.
     */
    public View lockRowView;//lock layout;
    public View floatViewRowView;//float view layout;
    public View deskRowView;//desk
    public View notificationRowView;//notification open layout;

    @UiThread
    public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalSettingActivity_ViewBinding(final PersonalSettingActivity target, View source) {
        this.target = target;

        target.personalHeader = Utils.findRequiredViewAsType(source, R.id.personal_header, "field 'personalHeader'", HeaderView.class);
        target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
        target.scLock = Utils.findRequiredViewAsType(source, R.id.sc_lock, "field 'scLock'", SwitchCompat.class);
        // The message names both the field and the click method, so a missing row reports
        // everything that depends on it.
        lockRowView = Utils.findRequiredView(source, R.id.personal_lock, "field 'personalLock' and method 'onViewClicked'");
        target.personalLock = Utils.castView(lockRowView, R.id.personal_lock, "field 'personalLock'", LinearLayout.class);
        // Butter Knife's DebouncingOnClickListener drops a click that arrives before the main
        // thread has finished with the previous one. A fast double tap therefore toggles a switch
        // only once.
        lockRowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four rows go to the same handler, which tells them apart by view id.
                target.onViewClicked(v);
            }
        });
        target.ivFloatView = Utils.findRequiredViewAsType(source, R.id.iv_float_view, "field 'ivFloatView'", ImageView.class);
        target.scFloatView = Utils.findRequiredViewAsType(source, R.id.sc_float_view, "field 'scFloatView'", SwitchCompat.class);
        floatViewRowView = Utils.findRequiredView(source, R.id.personal_float_view, "field 'personalFloatView' and method 'onViewClicked'");
        target.personalFloatView = Utils.castView(floatViewRowView, R.id.personal_float_view, "field 'personalFloatView'", LinearLayout.class);
        floatViewRowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.ivFloatWindowInDesk = Utils.findRequiredViewAsType(source, R.id.iv_float_window_in_desk, "field 'ivFloatWindowInDesk'", ImageView.class);
        target.scFloatWindowInDesk = Utils.findRequiredViewAsType(source, R.id.sc_float_window_in_desk, "field 'scFloatWindowInDesk'", SwitchCompat.class);
        deskRowView = Utils.findRequiredView(source, R.id.personal_float_window_in_desk, "field 'personalFloatWindowInDesk' and method 'onViewClicked'");
        target.personalFloatWindowInDesk = Utils.castView(deskRowView, R.id.personal_float_window_in_desk, "field 'personalFloatWindowInDesk'", LinearLayout.class);
        // Like the other rows, the desktop row keeps this listener even while setDeskRowEnabled
        // has it disabled. A disabled view does not deliver clicks.
        deskRowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.ivNotification = Utils.findRequiredViewAsType(source, R.id.iv_notification, "field 'ivNotification'", ImageView.class);
        target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", TextView.class);
        notificationRowView = Utils.findRequiredView(source, R.id.personal_notification, "field 'personalNotification' and method 'onViewClicked'");
        target.personalNotification = Utils.castView(notificationRowView, R.id.personal_notification, "field 'personalNotification'", LinearLayout.class);
        notificationRowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalSettingActivity target = this.target;
        // A second unbind finds target null and throws before touching any field or listener.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.personalHeader = null;
        target.ivLock = null;
        target.scLock = null;
        target.personalLock = null;
        target.ivFloatView = null;
        target.scFloatView = null;
        target.personalFloatView = null;
        target.ivFloatWindowInDesk = null;
        target.scFloatWindowInDesk = null;
        target.personalFloatWindowInDesk = null;
        target.ivNotification = null;
        target.tvNotification = null;
        target.personalNotification = null;

        // Each row drops its anonymous listener, which captured the activity as target, so the
        // kept views no longer refer to it. The stored row references are then cleared.
        lockRowView.setOnClickListener(null);
        lockRowView = null;
        floatViewRowView.setOnClickListener(null);
        floatViewRowView = null;
        deskRowView.setOnClickListener(null);
        deskRowView = null;
        notificationRowView.setOnClickListener(null);
        notificationRowView = null;
    }

}
