package com.quatano.ads;

/**
 * Stand-in for the ad service's platform numbers: a platform is named by its number.
 */
public class Platforms {

    public static int toId(String name) {
        try {
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String toName(int id) {
        return String.valueOf(id);
    }

    public static int toReportId(int id) {
        return id;
    }

    public static int fromConfig(String name) {
        return toId(name);
    }
}
