/*
 * Holds one app's cache entry for the junk list: display name, package name, size and icon, each
 * set and read through plain accessors that check nothing, so any value may be null or zero.
 */
package com.quatano.ads;

import android.graphics.drawable.Drawable;

/**
 * One app's cache in the junk list.
 */
public class CacheItem {

    private String name;
    private String packageName;
    private long size;
    private Drawable icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
