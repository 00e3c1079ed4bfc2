/*
 * Turns a scanned FileItem into a selectable list entry that keeps the file's path, the last
 * segment of that path as its name, and its size.
 */
package com.quatano.ads;

import com.quatano.tools.clean.function.model.OldFileInfo;

import java.io.File;

/**
 * A big file in the list, selectable.
 */
public class BigFileItem extends OldFileInfo {

    public static BigFileItem fromBean(BaseBean bean) {
        FileItem file = (FileItem) bean;
        BigFileItem item = new BigFileItem();
        item.setFilePath(file.getPath());
        item.setFileName(new File(file.getPath()).getName());
        item.setFileSize(file.getFileSize());
        return item;
    }
}
