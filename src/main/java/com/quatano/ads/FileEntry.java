/*
 * Carries an installed app's name, package and icon, fixed at construction, and a cache size that
 * starts at 0 and grows with each addSize call, so sizes from several folders add up.
 */
package com.quatano.ads;

import android.graphics.drawable.Drawable;

/**
 * An installed app with the size of its cache on external storage.
 */
public class FileEntry {

    private final String name;
    private final String packageName;
    private final Drawable icon;
    private long size;

    public FileEntry(String name, String packageName, Drawable icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getSize() {
        return size;
    }

    public void addSize(long size) {
        this.size += size;
    }
}
