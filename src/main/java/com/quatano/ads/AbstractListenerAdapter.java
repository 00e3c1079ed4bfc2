package com.quatano.ads;

/**
 * Listener of a scan animation: onComplete when it has run, onEnd when it stops.
 */
public abstract class AbstractListenerAdapter {

    public void onComplete(ResultInfo info) {
    }

    public void onEnd(ResultInfo info) {
    }
}
