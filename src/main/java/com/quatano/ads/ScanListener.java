package com.quatano.ads;

/**
 * Told when a scan starts and when it has finished.
 */
public interface ScanListener {
    void start();

    void onFinish();
}
