/*
 * Reads the active network's capabilities and turns the downstream link bandwidth they report into
 * a speed with a unit.
 */
package com.quatano.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.Locale;

/**
 * The downstream speed of the connection in use, as the system estimates it.
 */
public class NetworkSpeedUtils {

    public static class NetworkSpeed {
        private final float value;
        private final String unit;

        NetworkSpeed(float value, String unit) {
            this.value = value;
            this.unit = unit;
        }

        public float getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }
    }

    /**
     * KB/s below 1024 KB/s, MB/s above with one decimal; 0 when no network is connected.
     */
    public static NetworkSpeed getNetworkSpeed(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        // Both checks must pass: the connectivity helper, and capabilities for the active network.
        if (!NetworkUtils.isConnected(activity) || caps == null) {
            return new NetworkSpeed(0, "KB/s");
        }
        // Kilobits per second divided by 8. Example: 4000 Kbps gives 500 KB/s; 20000 Kbps gives
        // 2500 KB/s, which becomes 2.4 MB/s.
        float kbPerSecond = caps.getLinkDownstreamBandwidthKbps() / 8f;
        if (kbPerSecond < 1024) {
            // Rounded to a whole number, then held as a float.
            return new NetworkSpeed(Math.round(kbPerSecond), "KB/s");
        }
        // Formatting with Locale.ROOT writes a dot, which parseFloat accepts, so this rounds the
        // value to one decimal.
        return new NetworkSpeed(Float.parseFloat(String.format(Locale.ROOT, "%.1f", kbPerSecond / 1024)), "MB/s");
    }
}
