/*
 * Holds a running app's package name, label, icon and size; only the selected flag can change
 * after construction.
 */
package com.quatano.ads;

import android.graphics.drawable.Drawable;

/**
 * A running app in the memory list, with the memory it takes.
 */
public class MemoryAppInfo {

    private final String packageName;
    private final CharSequence appName;
    private final Drawable icon;
    private final long size;
    /**
     * Starts true, so each new entry counts as selected until it is cleared.
     */
    private boolean selected = true;

    public MemoryAppInfo(String packageName, CharSequence appName, Drawable icon, long size) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
        this.size = size;
    }

    public String getPackageName() {
        return packageName;
    }

    public CharSequence getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * MemoryAdapter sums this size and formats it as a byte count.
     */
    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
