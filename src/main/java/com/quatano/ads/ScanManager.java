package com.quatano.ads;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the scans of external storage off the main thread and hands each type's result to its
 * subscribers on the main thread: the junk scan (types 2 and 21-24, together) and the WeChat
 * media scans (types 6, 7 and 11) and the similar-picture scan (type 12), each alone. A subscriber hears the result of the scan of its
 * type that is running, or the last one when none is, once.
 */
public class ScanManager {

    private static final ScanManager INSTANCE = new ScanManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "file-scan");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, List<BaseBean>> results = new HashMap<>();
    private final Map<Integer, List<CleanCallbacks.CleanInfoListener>> subscribers = new HashMap<>();
    private final Map<Integer, Integer> running = new HashMap<>();
    private int scans;

    public static ScanManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a new junk scan unless one is running.
     */
    public void start() {
        start(new int[]{RubbishScanner.TYPE_APP_CACHE, RubbishScanner.TYPE_APK, RubbishScanner.TYPE_TEMP,
                RubbishScanner.TYPE_LOG, RubbishScanner.TYPE_AD});
    }

    /**
     * Starts a new scan of one media type unless one is running.
     */
    public void start(int type) {
        start(new int[]{type});
    }

    private synchronized void start(int[] types) {
        if (running.containsKey(types[0])) {
            return;
        }
        final int scan = ++scans;
        for (int type : types) {
            running.put(type, scan);
        }
        executor.execute(() -> {
            File storage = Environment.getExternalStorageDirectory();
            Map<Integer, List<BaseBean>> found = types.length > 1 ? RubbishScanner.scan(storage)
                    : types[0] == SimilarPictures.TYPE ? SimilarPictures.scan(storage)
                    : WxScanner.scanMedia(storage, types[0]);
            finish(scan, found);
        });
    }

    private void finish(int scan, Map<Integer, List<BaseBean>> found) {
        List<Runnable> calls = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Integer, List<BaseBean>> entry : found.entrySet()) {
                Integer current = running.get(entry.getKey());
                if (current == null || current != scan) {
                    continue;
                }
                running.remove(entry.getKey());
                results.put(entry.getKey(), entry.getValue());
                List<CleanCallbacks.CleanInfoListener> waiting = subscribers.remove(entry.getKey());
                if (waiting != null) {
                    for (CleanCallbacks.CleanInfoListener listener : waiting) {
                        calls.add(() -> deliver(entry.getKey(), entry.getValue(), listener));
                    }
                }
            }
        }
        for (Runnable call : calls) {
            main.post(call);
        }
    }

    public void subscribe(int type, CleanCallbacks.CleanInfoListener listener) {
        List<BaseBean> result;
        synchronized (this) {
            result = running.containsKey(type) ? null : results.get(type);
            if (result == null) {
                List<CleanCallbacks.CleanInfoListener> waiting = subscribers.get(type);
                if (waiting == null) {
                    waiting = new ArrayList<>();
                    subscribers.put(type, waiting);
                }
                waiting.add(listener);
                return;
            }
        }
        main.post(() -> deliver(type, result, listener));
    }

    private static void deliver(int type, List<BaseBean> files, CleanCallbacks.CleanInfoListener listener) {
        long total = 0;
        for (BaseBean bean : files) {
            total += bean.getFileSize();
        }
        listener.onFileInfoList(type, new ArrayList<>(files), total);
        listener.onFinish();
    }

    /**
     * Stops one type: a running scan of it is dropped and its subscribers hear nothing.
     */
    public synchronized void stop(int type) {
        running.remove(type);
        subscribers.remove(type);
    }

    /**
     * Drops the results of the last scans.
     */
    public synchronized void clear() {
        results.clear();
    }
}
