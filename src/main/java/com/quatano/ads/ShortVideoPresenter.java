/*
 * Finds the cache files of the listed short-video apps that are installed, on a background thread,
 * then sizes and deletes them. startScan starts a FutureTask that runs findCaches, and found waits
 * on that task, so getTotalSize, the size texts and clean all block until the scan ends. The total
 * is summed once and kept in totalSize. clean sums it before deleting, so the figure can still be
 * read after the files are gone.
 */
package com.quatano.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Finds the cached videos of the installed short-video apps on external storage and deletes
 * them. The total stays readable after the clean.
 */
public class ShortVideoPresenter extends BasePresenter<ShortVideoView> {

    /**
     * The short-video apps, each with the folders it caches in, relative to external storage.
     */
    private static final String[][] APPS = {
            {"com.ss.android.ugc.aweme", "Android/data/com.ss.android.ugc.aweme/cache", "douyin"},
            {"com.ss.android.ugc.aweme.lite", "Android/data/com.ss.android.ugc.aweme.lite/cache"},
            {"com.ss.android.ugc.live", "Android/data/com.ss.android.ugc.live/cache"},
            {"com.ss.android.article.video", "Android/data/com.ss.android.article.video/cache"},
            {"com.smile.gifmaker", "Android/data/com.smile.gifmaker/cache", "gifshow/.files", "gifshow/.cache"},
            {"com.kuaishou.nebula", "Android/data/com.kuaishou.nebula/cache", "kwai"},
            {"com.tencent.weishi", "Android/data/com.tencent.weishi/cache"},
            {"com.baidu.haokan", "Android/data/com.baidu.haokan/cache"},
            {"com.zhiliaoapp.musically", "Android/data/com.zhiliaoapp.musically/cache"},
            {"com.ss.android.ugc.trill", "Android/data/com.ss.android.ugc.trill/cache"}};

    /**
     * This is the application context of the view's fragment, so the view must be a Fragment or
     * the cast in the constructor fails.
     */
    private final Context context;
    /**
     * Each startScan replaces this task. While it is null, found gives an empty map.
     */
    private FutureTask<Map<String, List<File>>> scan;
    private long totalSize;

    public ShortVideoPresenter(ShortVideoView view) {
        context = ((Fragment) view).requireContext().getApplicationContext();
    }

    /**
     * The cache files of each installed short-video app, by package.
     */
    public static Map<String, List<File>> findCaches(Context context) {
        PackageManager pm = context.getPackageManager();
        File storage = Environment.getExternalStorageDirectory();
        Map<String, List<File>> caches = new LinkedHashMap<>();
        for (String[] app : APPS) {
            try {
                // This throws for an app that is not installed, and the catch skips that app.
                pm.getPackageInfo(app[0], 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            List<File> files = new ArrayList<>();
            for (int i = 1; i < app.length; i++) {
                // A folder that does not exist lists as null in collect and adds nothing.
                collect(new File(storage, app[i]), files);
            }
            // Apps whose folders hold no files are left out. The LinkedHashMap keeps the order of
            // APPS.
            if (!files.isEmpty()) {
                caches.put(app[0], files);
            }
        }
        return caches;
    }

    private static void collect(File dir, List<File> out) {
        // listFiles gives null for a missing or unreadable folder or for a plain file. Every
        // nested folder is walked, hidden ones included.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                out.add(child);
            }
        }
    }

    public void startScan() {
        scan = new FutureTask<>(() -> findCaches(context));
        Thread thread = new Thread(scan, "short-video-scan");
        // The thread is a daemon, so a scan that is still running does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The files found, waiting for the scan when it is still running.
     */
    private Map<String, List<File>> found() {
        try {
            return scan == null ? new LinkedHashMap<>() : scan.get();
        } catch (InterruptedException | ExecutionException e) {
            // An interrupted or failed scan reads as having found nothing.
            return new LinkedHashMap<>();
        }
    }

    /**
     * The bytes found by the scan; after the clean, the bytes it freed.
     */
    public long getTotalSize() {
        // Zero means the total has not been summed yet. A scan that finds nothing, or only empty
        // files, is therefore summed again on every call.
        if (totalSize == 0) {
            for (List<File> files : found().values()) {
                for (File file : files) {
                    totalSize += file.length();
                }
            }
        }
        return totalSize;
    }

    public String getSizeText() {
        return FileSizeFormatter.format(getTotalSize()).value;
    }

    public String getSizeUnit() {
        return FileSizeFormatter.format(getTotalSize()).unit.text;
    }

    public void clean() {
        // The files are summed before they are deleted, so totalSize keeps the figure from before
        // the clean.
        getTotalSize();
        for (List<File> files : found().values()) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
