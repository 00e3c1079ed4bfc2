package com.quatano.ads;

/**
 * A tap on a bottom-bar tab, with the tab's position.
 */
public interface TabMenuListener {
    void onTabClick(int position);
}
