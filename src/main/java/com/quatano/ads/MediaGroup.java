package com.quatano.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * The files of one day.
 */
public class MediaGroup {

    private final int day;
    private final List<MediaFile> files = new ArrayList<>();

    public MediaGroup(int day) {
        this.day = day;
    }

    /**
     * The day as yyyyMMdd.
     */
    public int getDay() {
        return day;
    }

    public List<MediaFile> getFiles() {
        return files;
    }
}
