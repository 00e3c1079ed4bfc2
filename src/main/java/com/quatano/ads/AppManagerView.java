package com.quatano.ads;

import java.util.HashSet;
import java.util.List;

/**
 * The app manager as its presenter calls it.
 */
public interface AppManagerView extends ActivityView {
    void showApps(List<FileEntry> apps);

    void onPackageRemoved(String packageName);

    void onAppsDeleted(HashSet<String> paths);
}
