/*
 * Builds five fixed groups, subscribes to ScanManager for app caches and four file types, and
 * fills the groups as results arrive. Each callback recomputes group sizes in showStage and pushes
 * stage 1 or 2; once app caches and all four file types are in, it also pushes stages 3 and 4. A
 * counter tags every listener so results of a replaced scan are dropped. cancelScan must run
 * before startScan, because it creates the five groups that the callbacks index into.
 */
package com.quatano.ads;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.quatano.tools.clean.R;
import com.quatano.tools.clean.function.model.OldFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans junk into the five groups of the home scan, in its order (app caches; APK, temp, log and
 * ad-cache files), and tells the view in stages: 0 reset, 1 app caches in, 2 files in, 3 and 4
 * done. After the clean animation it deletes the selected rows.
 */
public class RubbishPresenter extends BasePresenter<RubbishView> {

    /**
     * Its length, 4, is the number of file callbacks needed before the scan counts as done.
     */
    private static final int[] FILE_TYPES = {RubbishScanner.TYPE_APK, RubbishScanner.TYPE_TEMP,
            RubbishScanner.TYPE_LOG, RubbishScanner.TYPE_AD};

    private final Context context;
    private final ArrayList<RubbishGroup> groups = new ArrayList<>();
    /**
     * Generation counter: cancelScan and startScan both raise it, and a Listener acts only while
     * its stored value still equals it.
     */
    private int scan;
    private boolean cachesIn;
    private int filesIn;
    /**
     * Set when the clean animation ends before the scan; showStage then deletes as soon as the
     * scan completes.
     */
    private boolean cleanPending;

    public RubbishPresenter(RubbishView view) {
        this.context = ((Fragment) view).requireContext().getApplicationContext();
    }

    /**
     * Drops what was found and starts over at stage 0.
     */
    public void cancelScan() {
        scan++;
        groups.clear();
        // This order fixes the indices: 0 holds app caches, and 1 to 4 hold OldFileInfo types 0 to
        // 3 as used in startScan.
        for (int title : new int[]{R.string.rubbish_group_system_cache, R.string.rubbish_group_install_pkg,
                R.string.rubbish_group_temp_file, R.string.rubbish_group_log_file, R.string.rubbish_group_ad_file}) {
            groups.add(RubbishGroup.create(context, context.getString(title)));
        }
        cachesIn = false;
        filesIn = 0;
        if (view != null) {
            view.showScanResult(groups, 0);
        }
    }

    public void startScan() {
        final int current = ++scan;
        ScanManager.getInstance().start();
        ScanManager.getInstance().subscribe(RubbishScanner.TYPE_APP_CACHE, new Listener(current) {
            @Override
            void onResult(FileInfoResult result) {
                // App cache results always go to group 0; each entry is one installed app with its
                // cache bytes summed by getApkFiles.
                RubbishGroup group = groups.get(0);
                for (FileEntry entry : RubbishScanner.getApkFiles(context, result,
                        RubbishScanner.getInstalledPackages(context)).values()) {
                    CacheItem cache = new CacheItem();
                    cache.setName(entry.getName());
                    cache.setPackageName(entry.getPackageName());
                    cache.setSize(entry.getSize());
                    cache.setIcon(entry.getIcon());
                    group.getItems().add(RubbishItem.fromCacheItem(cache));
                }
                cachesIn = true;
                showStage(1);
            }
        });
        for (int type : FILE_TYPES) {
            ScanManager.getInstance().subscribe(type, new Listener(current) {
                @Override
                void onResult(FileInfoResult result) {
                    for (OldFileInfo file : RubbishScanner.getOldFiles(context, result)) {
                        // OldFileInfo type is the scan type minus TYPE_APK, so adding 1 picks the
                        // matching group: a .log file has type 23 - 21 = 2 and goes to group 3.
                        groups.get(file.getType() + 1).getItems().add(RubbishItem.fromOldFile(context, file));
                    }
                    // Counts callbacks, not distinct types; stage 2 is sent when the fourth one
                    // arrives.
                    if (++filesIn == FILE_TYPES.length) {
                        showStage(2);
                    }
                }
            });
        }
    }

    private void showStage(int stage) {
        long total = 0;
        for (RubbishGroup group : groups) {
            long size = 0;
            for (RubbishItem item : group.getItems()) {
                size += item.getSize();
            }
            group.setTotalSize(size);
            group.setHasRubbish(size > 0);
            total += size;
        }
        // If app caches arrive last, the view gets stage 1 and then 3 and 4 within the same call.
        boolean done = cachesIn && filesIn == FILE_TYPES.length;
        // The pending delete runs before the view check, so it happens even when no view is
        // attached.
        if (done && cleanPending) {
            cleanPending = false;
            deleteSelected();
        }
        if (view == null) {
            return;
        }
        view.showRubbishSize(total);
        view.showScanResult(groups, stage);
        if (done) {
            view.showScanResult(groups, 3);
            view.showScanResult(groups, 4);
        }
    }

    /**
     * Deletes every selected row: files, and app cache folders with all they hold. A clean that
     * ends before the scan does waits for it.
     */
    public void onCleanFinished() {
        // Same completion test as showStage: app caches in and all four file callbacks counted.
        if (cachesIn && filesIn == FILE_TYPES.length) {
            deleteSelected();
        } else {
            cleanPending = true;
        }
    }

    private void deleteSelected() {
        for (RubbishGroup group : groups) {
            for (RubbishItem item : group.getItems()) {
                if (item.isChecked()) {
                    item.delete();
                }
            }
        }
    }

    /**
     * A scan listener that ignores results of a scan that was started over.
     */
    private abstract class Listener implements CleanCallbacks.CleanInfoListener {
        private final int scan;

        Listener(int scan) {
            this.scan = scan;
        }

        abstract void onResult(FileInfoResult result);

        @Override
        public void onFileInfoList(int fileType, List<BaseBean> list, long totalSize) {
            // Compares with the presenter's current counter, so after cancelScan or a newer
            // startScan this listener's results are ignored.
            if (scan == RubbishPresenter.this.scan) {
                onResult(new FileInfoResult(fileType, list, null));
            }
        }

        @Override
        public void onFileInfoLoading(int fileType, long totalSize) {
        }

        @Override
        public void onFinish() {
        }
    }
}
