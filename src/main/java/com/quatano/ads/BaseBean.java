package com.quatano.ads;

/**
 * Common type of the items that the scans find.
 */
public class BaseBean {

    /**
     * The bytes the item takes.
     */
    public long getFileSize() {
        return 0;
    }
}
