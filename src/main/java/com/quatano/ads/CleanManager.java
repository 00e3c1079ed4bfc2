package com.quatano.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the listeners of the junk clean by their owner's tag.
 */
public class CleanManager {

    final Map<String, CleanCallbacks.CleanListener> listeners = new HashMap<>();

    public void addListener(String tag, CleanCallbacks.CleanListener listener) {
        listeners.put(tag, listener);
    }
}
