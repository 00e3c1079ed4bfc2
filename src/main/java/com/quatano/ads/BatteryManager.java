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

    public CleanRecord getCleanRecord() {
        return new CleanRecord();
    }

    public Helper getHelper() {
        return new Helper();
    }

    public Settings getSettings() {
        return new Settings();
    }

    /**
     * Whether the network optimisation has run once.
     */
    public class Settings {
        public boolean isNetworkOptimized() {
            return ConfigUtils.get(context, "network_optimized");
        }

        public void setNetworkOptimized() {
            ConfigUtils.put(context, "network_optimized", true);
        }
    }

    /**
     * The memory clean's record.
     */
    public class CleanRecord {
        public void markCleaned() {
            CleanStateStore.get(context).markCleaned(CleanStateStore.MEMORY);
        }
    }

    /**
     * The records of the speed-up, cooler and battery saver cleans.
     */
    public class Helper {
        public void showMemoryAd() {
            CleanStateStore.get(context).markCleaned(CleanStateStore.MEMORY);
        }

        public void showCoolAd() {
            CleanStateStore.get(context).markCleaned(CleanStateStore.HOT);
        }

        public void showBatteryAd() {
            CleanStateStore.get(context).markCleaned(CleanStateStore.BATTERY);
        }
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
         * Records a battery saver clean.
         */
        public void updateCleanTime() {
            CleanStateStore.get(context).markCleaned(CleanStateStore.BATTERY);
        }

        /**
         * The red-packet reminder is unlocked once the user has turned it on.
         */
        public boolean isUnlocked() {
            return RedPacketManager.getInstance(context).getConfig().isEnabled();
        }
    }
}
