/*
 * Maps Build.MANUFACTURER to a vendor system name by substring match, with the checks tried in
 * order. Other makers come back as the upper-cased maker string, and a null maker gives an empty
 * string.
 */
package com.quatano.tools.clean.permission.rom;

import android.os.Build;

import java.util.Locale;

/**
 * The vendor system the phone runs, whose settings screens differ.
 */
public class RomUtils {

    public static String getName() {
        // Locale.ROOT keeps case mapping independent of the device locale, so "HONOR" becomes
        // "honor" and maps to EMUI.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (maker.contains("huawei") || maker.contains("honor")) {
            return "EMUI";
        } else if (maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus")) {
            return "OPPO";
        } else if (maker.contains("vivo")) {
            return "VIVO";
        } else if (maker.contains("xiaomi") || maker.contains("redmi")) {
            return "MIUI";
        }
        return maker.toUpperCase(Locale.ROOT);
    }
}
