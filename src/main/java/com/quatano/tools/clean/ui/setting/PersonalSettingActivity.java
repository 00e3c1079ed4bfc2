/*
 * Settings screen for the lock, floating-view, desktop floating-window and notification options.
 * Each switch passes its new state to the presenter through a checked-change listener. Row taps,
 * presenter calls to the set…Checked methods, dialog buttons and onResume all change the switch,
 * and so all reach the presenter the same way. The confirm buttons of the float-view and desktop
 * dialogs send the user to the overlay permission request and set a pending flag. onResume reads
 * that flag once and ticks the switch if the permission is now held.
 */
package com.quatano.tools.clean.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatano.ads.CommonDialog;
import com.quatano.ads.ConfigUtils;
import com.quatano.ads.DialogAction;
import com.quatano.ads.PermissionChecker;
import com.quatano.ads.PersonalSettingPresenter;
import com.quatano.ads.PersonalSettingView;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.activity.NotificationActivity;
import com.quatano.tools.clean.base.BaseActivity;
import com.quatano.tools.clean.widget.HeaderView;

@Route(path = "/clean/personal/setting")
public class PersonalSettingActivity extends BaseActivity<PersonalSettingPresenter, PersonalSettingView> implements PersonalSettingView, View.OnClickListener {

    @BindView(R.id.personal_header)
    public HeaderView personalHeader;
    @BindView(R.id.iv_lock)
    public ImageView ivLock;
    @BindView(R.id.sc_lock)
    public SwitchCompat scLock;
    @BindView(R.id.personal_lock)
    public LinearLayout personalLock;
    @BindView(R.id.iv_float_view)
    public ImageView ivFloatView;
    @BindView(R.id.sc_float_view)
    public SwitchCompat scFloatView;
    @BindView(R.id.personal_float_view)
    public LinearLayout personalFloatView;
    @BindView(R.id.iv_float_window_in_desk)
    public ImageView ivFloatWindowInDesk;
    @BindView(R.id.sc_float_window_in_desk)
    public SwitchCompat scFloatWindowInDesk;
    @BindView(R.id.personal_float_window_in_desk)
    public LinearLayout personalFloatWindowInDesk;
    @BindView(R.id.iv_notification)
    public ImageView ivNotification;
    @BindView(R.id.tv_notification)
    public TextView tvNotification;
    @BindView(R.id.personal_notification)
    public LinearLayout personalNotification;

    /**
     * Holds the most recently shown dialog; each show replaces it.
     */
    public CommonDialog dialog;
    /**
     * Set when the float-view dialog sends the user to request overlay permission. onResume reads
     * it and clears it once.
     */
    public boolean pendingFloatViewCheck = false;
    /**
     * Set by the desktop dialog's confirm button and handled the same way in onResume.
     */
    public boolean pendingDeskCheck = false;

    @Override
    public PersonalSettingPresenter createPresenter() {
        return new PersonalSettingPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_setting;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initData() {
        // These listeners fire on any change of checked state, not only on taps. That covers
        // setChecked from the presenter, the dialogs and onResume, and toggle from row clicks.
        // Setting the value a switch already has does not fire them.
        scLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setLockEnabled(getActivity(), isChecked);
            }
        });
        scFloatView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setFloatViewEnabled(isChecked);
            }
        });
        scFloatWindowInDesk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setDeskEnabled(isChecked);
            }
        });
    }

    @Override
    public void initView() {
        setStatusBarColor(R.color.common_white);
        personalHeader.init(R.string.action_settings, this);
    }

    @Override
    public void setLockChecked(boolean isChecked) {
        scLock.setChecked(isChecked);
    }

    @Override
    public void setFloatViewChecked(boolean isChecked) {
        scFloatView.setChecked(isChecked);
    }

    /**
     * Disabling both the row and its switch blocks row clicks and direct switch taps. Half alpha
     * marks the row as unavailable.
     */
    @Override
    public void setDeskRowEnabled(boolean enabled) {
        if (enabled) {
            personalFloatWindowInDesk.setEnabled(true);
            scFloatWindowInDesk.setEnabled(true);
            personalFloatWindowInDesk.setAlpha(1.0f);
        } else {
            personalFloatWindowInDesk.setEnabled(false);
            scFloatWindowInDesk.setEnabled(false);
            personalFloatWindowInDesk.setAlpha(0.5f);
        }
    }

    @Override
    public void showFloatViewDialog(boolean showIgnore) {
        if (getActivity() == null) {
            return;
        }
        // With cancelable(false) the dialog cannot be dismissed without a button, so one of the
        // callbacks settles the switch.
        CommonDialog.Builder builder = new CommonDialog.Builder(getActivity())
                .cancelable(false)
                .backgroundColor(getActivity().getResources().getColor(android.R.color.white))
                .title(R.string.dialog_float_window_title)
                .titleColor(getActivity().getResources().getColor(R.color.black_333))
                .content(R.string.dialog_float_window_content)
                .contentColor(getActivity().getResources().getColor(R.color.common_gray2))
                .positiveText(R.string.OK)
                .positiveColor(getActivity().getResources().getColor(R.color.function_do_on))
                .negativeText(R.string.cancel_it)
                .negativeColor(getActivity().getResources().getColor(R.color.common_gray3))
                .onPositive(new CommonDialog.Callback() {
                    @Override
                    public void onClick(@NonNull CommonDialog dialog, @NonNull DialogAction which) {
                        // Without overlay permission, this opens the system request with code 300,
                        // tells the presenter and marks the switch for a recheck. The grant is
                        // only known once the user returns to onResume. If the permission is
                        // already held, nothing is done here for the overlay.
                        if (!PermissionChecker.hasOverlayPermission(getActivity())) {
                            PermissionChecker.requestOverlayPermission(getActivity(), 300);
                            presenter.onPermissionGranted(true);
                            pendingFloatViewCheck = true;
                        }
                        // Notifications are turned on whether or not the overlay branch ran.
                        if (!PermissionChecker.isNotificationEnabled(getActivity())) {
                            PermissionChecker.setNotificationEnabled(getActivity(), true);
                        }
                    }
                })
                .onNegative(new CommonDialog.Callback() {
                    @Override
                    public void onClick(@NonNull CommonDialog dialog, @NonNull DialogAction which) {
                        // Unticking fires the switch listener, so the presenter also gets
                        // setFloatViewEnabled(false) if the switch was on.
                        setFloatViewChecked(false);
                        presenter.dismissDialog(getActivity());
                    }
                });
        // The neutral button appears only when showIgnore is true. It acts like cancel and also
        // stores FLOAT_VIEW_SWITCH_IGNORE as true through ConfigUtils.
        if (showIgnore) {
            builder.neutralColor(getActivity().getResources().getColor(R.color.common_gray3))
                    .neutralText(R.string.ignore_it)
                    .onNeutral(new CommonDialog.Callback() {
                        @Override
                        public void onClick(@NonNull CommonDialog dialog, @NonNull DialogAction which) {
                            setFloatViewChecked(false);
                            presenter.dismissDialog(getActivity());
                            ConfigUtils.put(getActivity(), "FLOAT_VIEW_SWITCH_IGNORE", true);
                        }
                    });
        }
        dialog = builder.show();
    }

    @Override
    public void showDeskDialog() {
        if (getActivity() == null) {
            return;
        }
        dialog = new CommonDialog.Builder(getActivity())
                .cancelable(false)
                .backgroundColor(getActivity().getResources().getColor(android.R.color.white))
                .title(R.string.dialog_float_window_in_desk_title)
                .titleColor(getActivity().getResources().getColor(R.color.black_333))
                .content(R.string.dialog_float_window_in_desk_content)
                .contentColor(getActivity().getResources().getColor(R.color.common_gray2))
                .positiveText(R.string.OK)
                .positiveColor(getActivity().getResources().getColor(R.color.function_do_on))
                .negativeText(R.string.cancel_it)
                .negativeColor(getActivity().getResources().getColor(R.color.common_gray3))
                .onPositive(new CommonDialog.Callback() {
                    @Override
                    public void onClick(@NonNull CommonDialog dialog, @NonNull DialogAction which) {

                        // Unlike the float-view dialog, this requests overlay permission without
                        // checking it first. onResume then uses hasDesktopWindowPermission rather
                        // than the overlay check.
                        PermissionChecker.requestOverlayPermission(getActivity(), 300);
                        pendingDeskCheck = true;

                    }
                })
                .onNegative(new CommonDialog.Callback() {
                    @Override
                    public void onClick(@NonNull CommonDialog dialog, @NonNull DialogAction which) {
                        // If the switch was on, unticking fires setDeskEnabled(false) through the
                        // listener. The stored FLOAT_VIEW_ONLY_IN_DESK_SWITCH value is also
                        // written as false.
                        scFloatWindowInDesk.setChecked(false);
                        ConfigUtils.put(getActivity(), "FLOAT_VIEW_ONLY_IN_DESK_SWITCH", false);
                    }
                })
                .show();
    }

    @Override
    public void setNotificationStatus(boolean isOpen) {
        // Only the text and colour change; the row stays clickable in both states.
        if (isOpen) {
            tvNotification.setText(R.string.notification_open);
            tvNotification.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_highlight_text_color));
        } else {
            tvNotification.setText(R.string.notification_close);
            tvNotification.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
        }
    }

    @Override
    public void setDeskChecked(boolean isChecked) {
        scFloatWindowInDesk.setChecked(isChecked);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The header back click also comes through here, so both paths end in finish.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_left || v.getId() == R.id.header_title) {//back;
            onBackPressed();
        }
    }

    @OnClick({R.id.personal_lock, R.id.personal_float_view, R.id.personal_float_window_in_desk, R.id.personal_notification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_lock:
                scLock.toggle();
                break;
            case R.id.personal_float_view:
                scFloatView.toggle();
                break;
            case R.id.personal_float_window_in_desk:
                scFloatWindowInDesk.toggle();
                break;
            case R.id.personal_notification:
                openNotificationSetting();
                break;
        }
    }

    /**
     * Any exception from starting NotificationActivity is printed and swallowed, and the user
     * stays on this screen.
     */
    private void openNotificationSetting() {
        try {
            Intent intent = new Intent();
            intent.setClass(getActivity(), NotificationActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is cleared whether or not the permission was granted, so the recheck runs only
        // on the first resume after the request. A refusal leaves the switch as it was.
        if (pendingFloatViewCheck) {
            if (PermissionChecker.hasOverlayPermission(getActivity())) {
                // If the switch was off, ticking it here fires the listener, so the presenter gets
                // setFloatViewEnabled(true).
                scFloatView.setChecked(true);
            }
            pendingFloatViewCheck = false;
        }
        if (pendingDeskCheck) {
            if (PermissionChecker.hasDesktopWindowPermission(getActivity())) {
                scFloatWindowInDesk.setChecked(true);
            }
            pendingDeskCheck = false;
        }
    }
}
