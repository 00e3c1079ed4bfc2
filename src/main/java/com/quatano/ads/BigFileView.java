package com.quatano.ads;

import java.util.List;

/**
 * The big files screen as its presenter calls it.
 */
public interface BigFileView extends ActivityView {
    void showBigFiles(List<BaseBean> files, boolean selected);
}
