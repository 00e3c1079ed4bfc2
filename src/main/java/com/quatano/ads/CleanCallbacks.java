/*
 * Declares the listener shapes shared by scans and cleaning. One reports per-type file lists,
 * running totals and a finish; the other reports a clean's start and its resulting files.
 */
package com.quatano.ads;

import com.quatano.tools.clean.function.model.OldFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners of the scans and of the clean manager.
 */
public interface CleanCallbacks {

    interface CleanInfoListener {
        void onFileInfoList(int fileType, List<BaseBean> list, long totalSize);

        void onFileInfoLoading(int fileType, long totalSize);

        void onFinish();
    }

    interface CleanListener {
        void onStart();

        void onResult(ArrayList<OldFileInfo> files);
    }
}
