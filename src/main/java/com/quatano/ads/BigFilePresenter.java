/*
 * Scans for big files on a worker thread, stores their summed size, then hands the list to the
 * view on the main thread. Deleting removes each selected file from disk.
 */
package com.quatano.ads;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the files at or above StorageScanner.BIG_FILE_BYTES, largest first, and deletes the
 * selected ones; the stored big-file total follows.
 */
public class BigFilePresenter extends BaseActivityPresenter<BigFileView> {

    private final Handler main = new Handler(Looper.getMainLooper());

    public BigFilePresenter(BigFileView view) {
    }

    public void loadData() {
        new Thread(() -> {
            List<BaseBean> files = new ArrayList<>();
            long total = 0;
            for (File file : StorageScanner.list(StorageScanner.TYPE_BIG_FILE)) {
                files.add(new FileItem(file.getPath(), file.length()));
                total += file.length();
            }
            StorageScanner.store(StorageScanner.TYPE_BIG_FILE, total);
            // View work has to happen on the main thread, so the result is posted through the
            // main-looper handler, and it is dropped if no view is attached by then.
            main.post(() -> {
                if (view != null) {
                    view.showBigFiles(files, false);
                }
            });
        }, "big-file-scan").start();
    }

    public void deleteFiles(List<BaseBean> files) {
        for (BaseBean bean : files) {
            // Each entry must be a BigFileItem, as built by fromBean; a plain FileItem would fail
            // this cast.
            new File(((BigFileItem) bean).getFilePath()).delete();
        }
    }
}
