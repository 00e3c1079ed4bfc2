package com.quatano.ads;

import android.app.Activity;

import com.quatano.tools.clean.ui.setting.PersonalSettingActivity;

/**
 * Stores the settings screen's switches and shows them as stored when the screen opens. A switch
 * that needs drawing over other apps asks for it through the screen's dialogs.
 */
public class PersonalSettingPresenter extends ToolbarConfig<PersonalSettingView> {

    public static final String LOCK_SCREEN_SWITCH = "LOCK_SCREEN_SWITCH";
    public static final String FLOAT_VIEW_SWITCH = "FLOAT_VIEW_SWITCH";
    public static final String FLOAT_VIEW_SWITCH_IGNORE = "FLOAT_VIEW_SWITCH_IGNORE";
    public static final String FLOAT_VIEW_ONLY_IN_DESK_SWITCH = "FLOAT_VIEW_ONLY_IN_DESK_SWITCH";

    private final PersonalSettingActivity activity;

    public PersonalSettingPresenter(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void start() {
        boolean floatView = ConfigUtils.get(activity, FLOAT_VIEW_SWITCH, false)
                && PermissionChecker.hasOverlayPermission(activity);
        view.setLockChecked(ConfigUtils.get(activity, LOCK_SCREEN_SWITCH, false));
        view.setFloatViewChecked(floatView);
        view.setDeskChecked(floatView && ConfigUtils.get(activity, FLOAT_VIEW_ONLY_IN_DESK_SWITCH, false));
        view.setDeskRowEnabled(floatView);
        view.setNotificationStatus(PermissionChecker.isNotificationEnabled(activity));
    }

    public void setLockEnabled(Activity activity, boolean enabled) {
        ConfigUtils.put(activity, LOCK_SCREEN_SWITCH, enabled);
        AdsFacade.lockScreenAds.setEnabled(activity, enabled);
    }

    /**
     * Without the overlay permission, turning on asks for it first; the ignore button is offered
     * until the user has once chosen it.
     */
    public void setFloatViewEnabled(boolean enabled) {
        if (enabled && !PermissionChecker.hasOverlayPermission(activity)) {
            view.showFloatViewDialog(!ConfigUtils.get(activity, FLOAT_VIEW_SWITCH_IGNORE, false));
            return;
        }
        onPermissionGranted(enabled);
    }

    /**
     * Stores the floating window's switch; the desktop-only row can be used only while it is on.
     */
    public void onPermissionGranted(boolean enabled) {
        ConfigUtils.put(activity, FLOAT_VIEW_SWITCH, enabled);
        view.setDeskRowEnabled(enabled);
    }

    public void setDeskEnabled(boolean enabled) {
        ConfigUtils.put(activity, FLOAT_VIEW_ONLY_IN_DESK_SWITCH, enabled);
        if (enabled && !PermissionChecker.hasDesktopWindowPermission(activity)) {
            view.showDeskDialog();
        }
    }

    public void dismissDialog(Activity activity) {
        if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
            this.activity.dialog.dismiss();
        }
    }
}
