package com.quatano.ads;

import android.content.Context;

/**
 * When each kind of clean was last done. Shortly after a clean the phone counts as in its best
 * state for that kind, and home shows it so.
 */
public class CleanStateStore {

    public static final long BEST_STATE_MILLIS = 5 * 60 * 1000L;
    public static final String RUBBISH = "clean_time_rubbish";
    public static final String MEMORY = "clean_time_memory";
    public static final String BATTERY = "clean_time_battery";
    public static final String HOT = "clean_time_hot";

    private final Context context;

    private CleanStateStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CleanStateStore get(Context context) {
        return new CleanStateStore(context);
    }

    public State getState() {
        return new State();
    }

    public Settings getSettings() {
        return new Settings();
    }

    public void markCleaned(String kind) {
        ConfigUtils.put(context, kind, System.currentTimeMillis());
    }

    public class State {

        private boolean isBest(String kind) {
            long cleaned = ConfigUtils.get(context, kind, 0L);
            return cleaned > 0 && System.currentTimeMillis() - cleaned < BEST_STATE_MILLIS;
        }

        public boolean isRubbishBest() {
            return isBest(RUBBISH);
        }

        public boolean isMemoryBest() {
            return isBest(MEMORY);
        }

        public boolean isBatteryBest() {
            return isBest(BATTERY);
        }

        public boolean isHotBest() {
            return isBest(HOT);
        }
    }

    public class Settings {
        /**
         * Whether the permission check has passed.
         */
        public boolean isChecked() {
            return PermissionChecker.isRepairDone(context);
        }
    }
}
