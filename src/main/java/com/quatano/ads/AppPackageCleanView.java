package com.quatano.ads;

import com.quatano.tools.clean.function.model.OldFileInfo;

import java.util.HashSet;
import java.util.List;

/**
 * The APK clean screen as its presenter calls it.
 */
public interface AppPackageCleanView extends ActivityView {
    void showLoading();

    void showFiles(List<OldFileInfo> files);

    void onSelectionChanged(SelectionState state);

    void onFilesDeleted(HashSet<String> paths);
}
