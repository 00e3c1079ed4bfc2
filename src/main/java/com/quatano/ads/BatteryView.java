package com.quatano.ads;

import java.util.List;

/**
 * The battery saver screen as its presenter calls it.
 */
public interface BatteryView {
    void showPower(int count);

    void showApps(List<AppItem> apps);
}
