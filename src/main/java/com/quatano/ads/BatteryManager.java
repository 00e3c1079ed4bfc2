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

    public Scanner getScanner() {
        return new Scanner();
    }

    public class Scanner {
        /**
         * Records a junk clean, and drops the scan it cleaned so the next one reads storage anew.
         */
        public void run() {
            CleanStateStore.get(context).markCleaned(CleanStateStore.RUBBISH);
            ScanManager.getInstance().clear();
        }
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
