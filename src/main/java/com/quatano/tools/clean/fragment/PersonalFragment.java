/*
 * A settings tab whose lock, floating-view and desktop floating-view switches go through
 * PersonalSettingPresenter. The presenter answers through the PersonalSettingView methods here: it
 * sets switch states, enables the desktop row and asks for the overlay permission. onCreateView
 * binds the views, attaches and starts the presenter, then wires the switch listeners.
 * onDestroyView detaches the presenter before unbinding. onViewClicked sends row taps to other
 * screens or toggles the matching switch.
 */
package com.quatano.tools.clean.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quatano.ads.PermissionChecker;
import com.quatano.ads.PersonalSettingPresenter;
import com.quatano.ads.PersonalSettingView;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.activity.NotificationActivity;
import com.quatano.tools.clean.widget.HeaderView;

/**
 * An older personal tab that nothing shows, for a host to add. Its switches store and show the
 * settings screen's settings through that screen's presenter; where the screen asks for the
 * overlay permission in a dialog, this tab asks for it at once. Share, update, privacy and terms
 * have no page to open.
 */
public class PersonalFragment extends Fragment implements PersonalSettingView {

    public HeaderView headerView;
    public RelativeLayout personalShare;
    public RelativeLayout personalUpdate;
    public RelativeLayout personalAbout;
    public RelativeLayout personalPrivacyPolicy;
    public ImageView ivTermOfUse;
    public RelativeLayout personalTermOfUse;
    public RelativeLayout personalNotification;
    public TextView tvNotification;
    public SwitchCompat scLock;
    public SwitchCompat scFloatView;
    public SwitchCompat scFloatViewInDesk;
    public RelativeLayout floatViewInDeskLayout;
    public RelativeLayout personalLockLayout;
    public View mFloatViewSetting;
    public RelativeLayout personalFeedback;
    public Unbinder unbinder;
    public PersonalSettingPresenter presenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        unbinder = ButterKnife.bind(this, view);
        headerView.init(R.string.personal_setting, null);
        presenter = new PersonalSettingPresenter(requireActivity());
        // attachView comes first, so the presenter has a view when start runs.
        presenter.attachView(this);
        // Listeners are attached after start, so any switch state set during start does not call
        // back into the presenter.
        presenter.start();
        scLock.setOnCheckedChangeListener((button, checked) -> presenter.setLockEnabled(getActivity(), checked));
        scFloatView.setOnCheckedChangeListener((button, checked) -> presenter.setFloatViewEnabled(checked));
        // Each listener forwards the new state to the presenter, which stores it.
        scFloatViewInDesk.setOnCheckedChangeListener((button, checked) -> presenter.setDeskEnabled(checked));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before unbind clears the bound fields, so later presenter
        // callbacks do not reach views that are gone.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void setLockChecked(boolean isChecked) {
        scLock.setChecked(isChecked);
    }

    @Override
    public void setFloatViewChecked(boolean isChecked) {
        scFloatView.setChecked(isChecked);
    }

    @Override
    public void setDeskChecked(boolean isChecked) {
        scFloatViewInDesk.setChecked(isChecked);
    }

    /**
     * The row and its switch are enabled or disabled together; half alpha marks the disabled
     * state.
     */
    @Override
    public void setDeskRowEnabled(boolean enabled) {
        floatViewInDeskLayout.setEnabled(enabled);
        scFloatViewInDesk.setEnabled(enabled);
        floatViewInDeskLayout.setAlpha(enabled ? 1.0f : 0.5f);
    }

    /**
     * Opens the overlay permission request with request code 300, then calls
     * presenter.onPermissionGranted(true) straight away; showIgnore is not read.
     */
    @Override
    public void showFloatViewDialog(boolean showIgnore) {
        PermissionChecker.requestOverlayPermission(getActivity(), 300);
        presenter.onPermissionGranted(true);
    }

    /**
     * Same request as above, with no presenter call afterwards.
     */
    @Override
    public void showDeskDialog() {
        PermissionChecker.requestOverlayPermission(getActivity(), 300);
    }

    @Override
    public void setNotificationStatus(boolean isOpen) {
        tvNotification.setText(isOpen ? R.string.notification_open : R.string.notification_close);
    }

    /**
     * Nothing in this class registers this method as a click listener, so callers must route row
     * clicks to it. Ids not listed fall through with no action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_about:
                ARouter.getInstance().build("/clean/about/us").navigation();
                break;
            case R.id.personal_feedback:
                // Uses the static helper on PersonalNewFragment, passing this fragment.
                PersonalNewFragment.sendFeedbackEmail(this);
                break;
            case R.id.personal_notification:
                startActivity(new Intent(getActivity(), NotificationActivity.class));
                break;
            case R.id.personal_lock:
                // toggle flips the switch, and the switch's listener then stores the new state
                // through the presenter.
                scLock.toggle();
                break;
            case R.id.personal_float_view:
                scFloatView.toggle();
                break;
            case R.id.personal_float_window_in_desk:
                scFloatViewInDesk.toggle();
                break;
        }
    }
}
