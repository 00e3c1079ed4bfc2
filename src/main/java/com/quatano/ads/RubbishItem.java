package com.quatano.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.quatano.tools.clean.function.model.OldFileInfo;

import java.io.File;

/**
 * One row of a junk group: a file, or an app's cache folder; selected rows are cleaned.
 */
public class RubbishItem {

    private String name;
    private String path;
    private long size;
    private Drawable icon;
    private boolean checked = true;

    public static RubbishItem fromOldFile(Context context, OldFileInfo file) {
        RubbishItem item = new RubbishItem();
        item.name = file.getFileName();
        item.path = file.getFilePath();
        item.size = file.getFileSize();
        item.icon = file.getIcon();
        return item;
    }

    /**
     * Path is the app's cache folder on external storage.
     */
    public static RubbishItem fromCacheItem(CacheItem cache) {
        RubbishItem item = new RubbishItem();
        item.name = cache.getName();
        item.path = RubbishScanner.cacheDir(cache.getPackageName()).getPath();
        item.size = cache.getSize();
        item.icon = cache.getIcon();
        return item;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Deletes the file or the folder with all it holds.
     */
    public boolean delete() {
        return RubbishScanner.delete(new File(path));
    }
}
