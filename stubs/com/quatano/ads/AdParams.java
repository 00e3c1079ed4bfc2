/*
 * Only extra is ever set; the other getters return defaults.
 */
package com.quatano.ads;

/**
 * Stand-in for a splash ad's platform parameters.
 */
public class AdParams {

    private String platform;
    private int option;
    private String unitId;
    private String extra;

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPlatform() {
        return platform;
    }

    public int getOption() {
        return option;
    }

    public String getUnitId() {
        return unitId;
    }
}
