package com.quatano.ads;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as text, and the local day a moment falls on.
 */
public class TimeUtils {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * The number of the local day, counted from the epoch.
     */
    public static long getDay(long millis) {
        return (millis + TimeZone.getDefault().getOffset(millis)) / DAY_MILLIS;
    }

    /**
     * The first moment of the local day.
     */
    public static long getDayStart(long millis) {
        return getDay(millis) * DAY_MILLIS - TimeZone.getDefault().getOffset(millis);
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
