package com.quatano.ads;

/**
 * An app was added, replaced or removed.
 */
public class PackageChangeEvent extends BusEvent {

    public final String packageName;
    public final String type;

    public PackageChangeEvent(String packageName, String type) {
        this.packageName = packageName;
        this.type = type;
    }
}
