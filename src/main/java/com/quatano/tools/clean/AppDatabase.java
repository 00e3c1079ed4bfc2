/*
 * Holds the one FileSizeDao made at construction, so every caller of fileSizeDao shares it.
 */
package com.quatano.tools.clean;

import android.content.Context;

/**
 * The app's stored data.
 */
public class AppDatabase {

    private final FileSizeDao fileSizeDao;

    AppDatabase(Context context) {
        fileSizeDao = new FileSizeDao(context);
    }

    public FileSizeDao fileSizeDao() {
        return fileSizeDao;
    }
}
