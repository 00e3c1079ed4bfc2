package com.quatano.ads;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What an uninstalled app left behind: its package and name, the leftover folders and their size.
 */
public class CleanData implements Serializable {

    public final String packageName;
    public final String appName;
    public final ArrayList<String> paths;
    public final long totalSize;

    public CleanData(String packageName, String appName, ArrayList<String> paths, long totalSize) {
        this.packageName = packageName;
        this.appName = appName;
        this.paths = paths;
        this.totalSize = totalSize;
    }
}
