/*
 * Finds folders under Android/data and Android/obb whose names match no installed package, and
 * lists them with their sizes in the shared file list screen. find runs while createAdapter builds
 * the adapter during onCreate, so the list first appears with its result. Deletion goes through
 * RubbishScanner rather than the base class's MediaFiles call. Leaving with back returns the
 * running deletedSize total as the screen's result.
 */
package com.quatano.tools.clean.ui.residual;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatano.ads.FileListAdapter;
import com.quatano.ads.PackageAdapter;
import com.quatano.ads.RubbishScanner;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.function.model.OldFileInfo;
import com.quatano.tools.clean.ui.file.FileListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Leftovers of uninstalled apps: their folders under Android/data and Android/obb on external
 * storage. Back reports the bytes deleted to the home.
 */
@Route(path = "/clean/residual/old")
public class ResidualCleanActivity extends FileListActivity<OldFileInfo> {

    /**
     * The folders of packages that are not installed.
     */
    public static List<OldFileInfo> find(PackageManager pm) {
        List<OldFileInfo> residual = new ArrayList<>();
        for (String area : new String[]{"Android/data", "Android/obb"}) {
            File[] folders = new File(Environment.getExternalStorageDirectory(), area).listFiles();
            // listFiles gives null when the area is missing or cannot be read, and that area is
            // then skipped as empty.
            for (File folder : folders == null ? new File[0] : folders) {
                try {
                    // Throws NameNotFoundException when no installed package has the folder's
                    // name, and only then is the folder listed. A folder named after an
                    // uninstalled package is kept, while one named after an installed app is
                    // passed over.
                    pm.getPackageInfo(folder.getName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    OldFileInfo info = new OldFileInfo();
                    info.setFileName(folder.getName());
                    info.setFilePath(folder.getPath());
                    // The size is measured now so the row can show it and the base class can add
                    // it to deletedSize when the folder is deleted.
                    info.setFileSize(RubbishScanner.sizeOf(folder));
                    residual.add(info);
                }
            }
        }
        return residual;
    }

    @Override
    protected int getTitleId() {
        return R.string.home_fun_residual;
    }

    @Override
    protected FileListAdapter<OldFileInfo> createAdapter() {
        PackageAdapter folders = new PackageAdapter(this, R.layout.video_audio_list_item, find(getPackageManager()));
        // Both selection changes and the adapter emptying call refresh, which keeps the select-all
        // icon, the delete button and the empty view current.
        folders.setListener(new PackageAdapter.Listener() {
            @Override
            public void onSelectChanged(boolean hasSelection) {
                refresh();
            }

            @Override
            public void onEmpty() {
                refresh();
            }
        });
        return folders;
    }

    @Override
    protected HashSet<String> deleteSelected() {
        // Returns just the paths that RubbishScanner.delete reports as removed, so any folder it
        // fails on stays in the list.
        HashSet<String> deleted = new HashSet<>();
        for (String path : adapter.getSelectedPaths()) {
            if (RubbishScanner.delete(new File(path))) {
                deleted.add(path);
            }
        }
        return deleted;
    }

    @Override
    public void onBackPressed() {
        // The result carries deletedSize under extra_clean_data and turns off the interstitial
        // through extra_show_interstitial_ad.
        setResult(Activity.RESULT_OK, new Intent().putExtra("extra_clean_data", deletedSize)
                .putExtra("extra_show_interstitial_ad", false));
        // setResult has to come before super, which finishes the activity.
        super.onBackPressed();
    }
}
