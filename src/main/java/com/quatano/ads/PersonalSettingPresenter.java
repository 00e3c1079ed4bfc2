package com.quatano.ads;

import android.app.Activity;

import com.quatano.tools.clean.ui.setting.PersonalSettingActivity;

/**
 * Stores the settings switches (of the settings screen, or of the older personal tab) and shows
 * them as stored when the screen opens. A switch that needs drawing over other apps asks for it
 * through the view.
 */
public class PersonalSettingPresenter extends BaseActivityPresenter<PersonalSettingView> {

    public static final String LOCK_SCREEN_SWITCH = "LOCK_SCREEN_SWITCH";
    public static final String FLOAT_VIEW_SWITCH = "FLOAT_VIEW_SWITCH";
    public static final String FLOAT_VIEW_SWITCH_IGNORE = "FLOAT_VIEW_SWITCH_IGNORE";
    public static final String FLOAT_VIEW_ONLY_IN_DESK_SWITCH = "FLOAT_VIEW_ONLY_IN_DESK_SWITCH";

    private final Activity activity;

    public PersonalSettingPresenter(Activity activity) {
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

    /**
     * Called from the settings screen's own dialogs.
     */
    public void dismissDialog(Activity activity) {
        CommonDialog dialog = ((PersonalSettingActivity) this.activity).dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
