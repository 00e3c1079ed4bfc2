package com.quatano.ads;

import com.quatano.tools.clean.function.model.OldFileInfo;

import java.io.File;

/**
 * One WeChat image, video or file: path, size, date and whether it is selected.
 */
public class MediaFile extends OldFileInfo {

    private final long date;

    public MediaFile(File file) {
        setFilePath(file.getPath());
        setFileName(file.getName());
        setFileSize(file.length());
        date = file.lastModified();
    }

    public String getPath() {
        return getFilePath();
    }

    public long getDate() {
        return date;
    }
}
