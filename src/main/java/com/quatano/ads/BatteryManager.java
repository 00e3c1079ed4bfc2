package com.quatano.ads;

import android.content.Context;

/**
 * The app's records of its features: which are unlocked and when each clean was done.
 */
public class BatteryManager {

    private final Context context;

    private BatteryManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BatteryManager getInstance(Context context) {
        return new BatteryManager(context);
    }

    public Config getConfig() {
        return new Config();
    }

    public class Config {
        /**
         * The red-packet reminder is unlocked once the user has turned it on.
         */
        public boolean isUnlocked() {
            return RedPacketManager.getInstance(context).getConfig().isEnabled();
        }
    }
}
