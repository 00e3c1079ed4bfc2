package com.quatano.ads;

/**
 * A file in a list: its path and size.
 */
public class FileItem extends BaseBean {

    private final String path;
    private final long size;

    public FileItem(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    @Override
    public long getFileSize() {
        return size;
    }
}
