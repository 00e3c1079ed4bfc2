package com.quatano.ads;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.quatano.tools.clean.function.model.OldFileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the junk scan of external storage off the main thread and hands each type's result to
 * its subscribers on the main thread. A subscriber hears the result of the scan that is running,
 * or the last one when none is, once.
 */
public class ScanManager {

    private static final ScanManager INSTANCE = new ScanManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "junk-scan");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, List<BaseBean>> results = new HashMap<>();
    private final Map<Integer, List<CleanCallbacks.CleanInfoListener>> subscribers = new HashMap<>();
    private boolean running;

    public static ScanManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a new scan unless one is running.
     */
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        executor.execute(() -> {
            finish(RubbishScanner.scan(Environment.getExternalStorageDirectory()));
        });
    }

    private void finish(Map<Integer, List<BaseBean>> found) {
        List<Runnable> calls = new ArrayList<>();
        synchronized (this) {
            running = false;
            results.clear();
            results.putAll(found);
            for (Map.Entry<Integer, List<BaseBean>> entry : found.entrySet()) {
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
            result = running ? null : results.get(type);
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
            total += ((OldFileInfo) bean).getFileSize();
        }
        listener.onFileInfoList(type, new ArrayList<>(files), total);
        listener.onFinish();
    }

    /**
     * Drops the results of the last scan.
     */
    public synchronized void clear() {
        results.clear();
    }
}
