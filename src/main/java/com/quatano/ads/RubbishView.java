package com.quatano.ads;

import java.util.ArrayList;

/**
 * The junk clean screen as its presenter calls it.
 */
public interface RubbishView {
    void showRubbishSize(long totalSize);

    void showScanResult(ArrayList<RubbishGroup> groups, int stage);
}
