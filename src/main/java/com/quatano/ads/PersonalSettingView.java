/*
 * The calls the settings presenter makes to show stored switch states and to ask for permissions.
 */
package com.quatano.ads;

/**
 * The settings screen as its presenter drives it.
 */
public interface PersonalSettingView extends ActivityView {

    void setLockChecked(boolean isChecked);

    void setFloatViewChecked(boolean isChecked);

    /**
     * The desktop-only row is usable only while the floating window is on.
     */
    void setDeskRowEnabled(boolean enabled);

    /**
     * showIgnore decides whether the dialog offers the ignore choice.
     */
    void showFloatViewDialog(boolean showIgnore);

    void showDeskDialog();

    void setNotificationStatus(boolean isOpen);

    void setDeskChecked(boolean isChecked);
}
