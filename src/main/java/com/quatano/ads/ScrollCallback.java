package com.quatano.ads;

/**
 * Told when a smooth scroll has stopped.
 */
public interface ScrollCallback {
    void onScrollCallback();
}
