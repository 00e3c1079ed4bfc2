package com.quatano.ads;

import java.util.List;

/**
 * What one scan type found; error is set when the scan failed.
 */
public class FileInfoResult {

    public final int type;
    public final List<BaseBean> files;
    public final Throwable error;

    public FileInfoResult(int type, List<BaseBean> files, Throwable error) {
        this.type = type;
        this.files = files;
        this.error = error;
    }
}
