package com.quatano.ads;

import java.util.List;

/**
 * The memory clean screen as its presenter calls it.
 */
public interface MemoryView {
    void showAppList(List<MemoryAppInfo> list);

    void showMemorySize(long bytes);
}
