/*
 * Walks external storage to total and list video, audio and big files. scan sums all three in one
 * pass on a daemon thread and writes them through FileSizeDao. list walks the storage again on the
 * caller's thread for one type, and store writes one total directly. collect and walk descend into
 * every readable folder, hidden ones included.
 */
package com.quatano.ads;

import android.os.Environment;

import com.quatano.tools.clean.Application;
import com.quatano.tools.clean.FileSizeDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sums the videos, the audio and the big files on external storage, off the main thread, and
 * stores the totals that the file manager shows (types 25, 26 and 27).
 */
public class StorageScanner {

    public static final int TYPE_VIDEO = 25;
    public static final int TYPE_AUDIO = 26;
    public static final int TYPE_BIG_FILE = 27;
    /**
     * This is 10 MiB, or 10485760 bytes; a file of exactly this size counts as big.
     */
    public static final long BIG_FILE_BYTES = 10L * 1024 * 1024;

    private static final String[] VIDEO = {".mp4", ".3gp", ".mkv", ".avi", ".mov", ".flv", ".wmv", ".rmvb"};
    private static final String[] AUDIO = {".mp3", ".wav", ".aac", ".amr", ".m4a", ".flac", ".ogg"};

    private static final StorageScanner INSTANCE = new StorageScanner();

    public static StorageScanner getInstance() {
        return INSTANCE;
    }

    public void scan() {
        // The DAO is fetched on the calling thread; only the walk and the writes run on the new
        // thread.
        final FileSizeDao dao = Application.getInstance().getDatabase().fileSizeDao();
        Thread thread = new Thread(() -> {
            long[] sums = new long[3];
            walk(Environment.getExternalStorageDirectory(), sums);
            dao.setSize(TYPE_VIDEO, sums[0]);
            dao.setSize(TYPE_AUDIO, sums[1]);
            dao.setSize(TYPE_BIG_FILE, sums[2]);
        }, "storage-scan");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The files of one type (video, audio or big file) on external storage, largest first.
     */
    public static List<File> list(int type) {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), type, files);
        // Sorts by length, largest first. Long.compare avoids the overflow that subtracting the
        // lengths could hit.
        files.sort((a, b) -> Long.compare(b.length(), a.length()));
        return files;
    }

    private static void collect(File dir, int type, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, type, out);
            } else if (type == TYPE_VIDEO ? isOfType(child, VIDEO)
                    : type == TYPE_AUDIO ? isOfType(child, AUDIO) : child.length() >= BIG_FILE_BYTES) {
                out.add(child);
            }
        }
    }

    /**
     * Stores the total of one type, as the file manager shows it.
     */
    public static void store(int type, long total) {
        Application.getInstance().getDatabase().fileSizeDao().setSize(type, total);
    }

    private static void walk(File dir, long[] sums) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                walk(child, sums);
                continue;
            }
            long size = child.length();
            // Video and audio exclude each other, but the size check is separate. A 20 MB .mp4
            // therefore adds to both sums[0] and sums[2].
            if (isOfType(child, VIDEO)) {
                sums[0] += size;
            } else if (isOfType(child, AUDIO)) {
                sums[1] += size;
            }
            if (size >= BIG_FILE_BYTES) {
                sums[2] += size;
            }
        }
    }

    public static boolean isOfType(File file, String[] extensions) {
        // The name is lower-cased with the root locale, so movie.MP4 matches .mp4. An extension
        // only matches at the end of the name.
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
