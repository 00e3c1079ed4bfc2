package com.quatano.ads;

import com.quatano.tools.clean.Application;

/**
 * The app's own folder on external storage, made once storage has been granted.
 */
public class FileCacheHelper {

    public static void init() {
        Application.getInstance().getExternalCacheDir();
    }
}
