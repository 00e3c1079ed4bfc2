/*
 * Reads and writes one stored flag through ConfigUtils, keyed by KEY_ENABLED.
 */
package com.quatano.ads;

import android.content.Context;

/**
 * Whether the red-packet reminder is on.
 */
public class RedPacketManager {

    private static final String KEY_ENABLED = "red_packet_enabled";

    private final Context context;

    /**
     * The application context is kept, so an instance holds no screen.
     */
    private RedPacketManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Each call builds a new instance, but every instance reads and writes the same stored key.
     */
    public static RedPacketManager getInstance(Context context) {
        return new RedPacketManager(context);
    }

    public Config getConfig() {
        return new Config();
    }

    /**
     * An inner class, so it uses the outer instance's context.
     */
    public class Config {
        public boolean isEnabled() {
            return ConfigUtils.get(context, KEY_ENABLED);
        }

        public void setEnabled(boolean enabled) {
            ConfigUtils.put(context, KEY_ENABLED, enabled);
        }
    }
}
