/*
 * Plain data holder for one file entry in a list: icon, numeric category, name, size, path, and
 * three boolean flags. Every field is public and also has a getter and setter, so callers may use
 * either route. The nested TypeEnum supplies the four category codes and a lint annotation.
 * setType carries that annotation, so lint flags other int literals passed to it.
 */
package com.quatano.tools.clean.function.model;

import android.graphics.drawable.Drawable;

import androidx.annotation.IntDef;

import com.quatano.ads.BaseBean;

/**
 * 一些文件
 */
public class OldFileInfo extends BaseBean {
    public Drawable icon;

    /**
     * Category code; the intended values are TypeEnum.TYPE_FIRST through TYPE_FOURTH (0 to 3), but
     * the field itself holds any int and defaults to 0, which equals TYPE_FIRST.
     */
    public int type;

    public String fileName;

    public long fileSize;

    public String filePath;

    /**
     * All three flags start false, so a newly built entry is not visible, not marked installed and
     * not selected until a setter changes it.
     */
    public boolean visible = false;

    public boolean isInstall = false;

    public boolean selected = false;


    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getFilePath() {
        return filePath;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public boolean isInstall() {
        return isInstall;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public String toString() {
        // Prints every field under the label FileInfo; the icon goes through the Drawable's own
        // toString, and the flags are labelled isVisible, isInstall and isSelected.
        return "FileInfo{" +
                "icon=" + icon +
                ", type=" + type +
                ", fileName='" + fileName + '\'' +
                ", fileSize=" + fileSize +
                ", filePath='" + filePath + '\'' +
                ", isVisible=" + visible +
                ", isInstall=" + isInstall +
                ", isSelected=" + selected +
                '}';
    }

    /**
     * Wraps one category code; the constructor parameter carries the IntDef annotation, so lint
     * warns when anything but the four constants below is passed.
     */
    public static class TypeEnum {

        public final int value;

        public TypeEnum(@TypeEnumDefault int value) {
            this.value = value;
        }

        @IntDef({TYPE_FIRST, TYPE_SECOND, TYPE_THIRD, TYPE_FOURTH})
        public @interface TypeEnumDefault {
        }

        public int getValue() {
            return value;
        }

        public static final int TYPE_FIRST = 0;
        public static final int TYPE_SECOND = 1;
        public static final int TYPE_THIRD = 2;
        public static final int TYPE_FOURTH = 3;
    }

    public void setType(@TypeEnum.TypeEnumDefault int type) {
        this.type = type;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getFileName() {
        return fileName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setInstall(boolean install) {
        isInstall = install;
    }
}
