/*
 * Three static helpers: list wraps the files StorageScanner gives for a type and stores their
 * summed length back, open hands one file to an app that can view its type, and delete removes
 * paths and returns the ones that went.
 */
package com.quatano.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * The media lists' work: listing the files of a type, opening one with the system viewer, and
 * deleting the selected ones while the stored total follows.
 */
public class MediaFiles {

    public static List<VideoItem> list(int type) {
        List<VideoItem> items = new ArrayList<>();
        long total = 0;
        for (File file : StorageScanner.list(type)) {
            items.add(new VideoItem(file));
            total += file.length();
        }
        // Stores the total even when no file is found, then as 0.
        StorageScanner.store(type, total);
        return items;
    }

    public static void open(Activity activity, String path) {
        File file = new File(path);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // The authority is the package name plus .fileprovider and has to match the provider the
        // app declares.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type == null ? "video/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When no app can open the file, nothing happens.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * The paths deleted.
     */
    public static HashSet<String> delete(Iterable<String> paths) {
        HashSet<String> deleted = new HashSet<>();
        for (String path : paths) {
            // Failed deletes are left out of the result; a path given twice appears once.
            if (new File(path).delete()) {
                deleted.add(path);
            }
        }
        return deleted;
    }
}
