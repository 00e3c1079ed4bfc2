package com.quatano.ads;

/**
 * The speed-up, battery saver and cooler screen as its presenter calls it.
 */
public interface ComplexView {
    void onScanProgress(int scanSize);

    void onCleanSize(long size);
}
