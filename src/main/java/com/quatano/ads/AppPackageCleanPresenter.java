/*
 * Scans external storage for APK files, turns them into entries through RubbishScanner.getOldFiles
 * and deletes the paths the view hands back.
 */
package com.quatano.ads;

import android.os.Environment;

import com.quatano.tools.clean.function.model.OldFileInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Lists the APK files on external storage (scan type 21) with their installed state, and deletes
 * the selected.
 */
public class AppPackageCleanPresenter extends BaseActivityPresenter<AppPackageCleanView> {

    public AppPackageCleanPresenter(AppPackageCleanView view) {
    }

    public void loadData() {
        view.showLoading();
        // scan returns its finds grouped by type; only the APK group is used.
        List<BaseBean> apks = RubbishScanner.scan(Environment.getExternalStorageDirectory()).get(RubbishScanner.TYPE_APK);
        view.showFiles(new ArrayList<>(RubbishScanner.getOldFiles(view.getActivity(),
                new FileInfoResult(RubbishScanner.TYPE_APK, apks, null))));
    }

    public void deleteFiles(HashSet<String> paths) {
        // The view gets the set that MediaFiles.delete returns.
        view.onFilesDeleted(MediaFiles.delete(paths));
    }
}
