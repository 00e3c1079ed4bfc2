package com.quatano.ads;

import java.io.File;

/**
 * A video (or audio) file in a media list.
 */
public class VideoItem extends MediaFile {

    public VideoItem(File file) {
        super(file);
    }
}
