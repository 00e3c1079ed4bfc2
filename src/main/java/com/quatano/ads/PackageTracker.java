package com.quatano.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.quatano.tools.clean.Application;
import com.quatano.tools.clean.residual.UninstallCleanDialogActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds what an uninstalled app left on external storage and offers to clean it.
 */
public class PackageTracker {

    private static final PackageTracker INSTANCE = new PackageTracker();
    private static final String[] APP_FOLDERS = {"Android/data/", "Android/obb/", "Android/media/"};

    public static PackageTracker getInstance() {
        return INSTANCE;
    }

    /**
     * The app is gone, so its package name stands for its name. Nothing left, nothing shown.
     */
    public void onRemoved(String packageName) {
        Context context = Application.getInstance();
        ArrayList<String> paths = new ArrayList<>();
        long total = 0;
        for (String folder : APP_FOLDERS) {
            File leftover = new File(Environment.getExternalStorageDirectory(), folder + packageName);
            if (leftover.exists()) {
                paths.add(leftover.getPath());
                total += RubbishScanner.sizeOf(leftover);
            }
        }
        if (paths.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, UninstallCleanDialogActivity.class)
                .putExtra("data", new CleanData(packageName, packageName, paths, total))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
