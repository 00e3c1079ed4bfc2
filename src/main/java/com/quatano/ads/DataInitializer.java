package com.quatano.ads;

/**
 * Called once storage has been granted: the scans done without it are dropped, so the next
 * start reads storage anew.
 */
public class DataInitializer {

    public static void init() {
        ScanManager.getInstance().clear();
    }
}
