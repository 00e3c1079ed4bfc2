package com.quatano.ads;

import android.util.SparseArray;

/**
 * The WeChat files overview as its presenter calls it.
 */
public interface WXFileCleanView extends ActivityView {
    void showImageResult(long total, SparseArray<MediaGroup> groups);

    void showVideoResult(long total, SparseArray<MediaGroup> groups);

    void showFileResult(long total);
}
