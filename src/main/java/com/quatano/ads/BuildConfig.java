package com.quatano.ads;

/**
 * The version of this ad layer, which AdsFacade reports.
 */
public final class BuildConfig {
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
