/*
 * Holds a running app's package, label and icon for the battery saver list, with a selection flag
 * that the list changes.
 */
package com.quatano.ads;

import android.graphics.drawable.Drawable;

/**
 * A running app in the battery saver's list.
 */
public class AppItem {

    private final String packageName;
    private final CharSequence name;
    private final Drawable icon;
    /**
     * Each app starts selected, so a fresh scan stops all of them unless the user unchecks some.
     */
    private boolean selected = true;

    public AppItem(String packageName, CharSequence name, Drawable icon) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public CharSequence getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
