package com.quatano.ads;

/**
 * What a scan animation ends with: the number it counted.
 */
public class ResultInfo {

    public final int count;

    public ResultInfo(int count) {
        this.count = count;
    }
}
