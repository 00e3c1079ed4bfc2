package com.quatano.tools.clean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored total size of each kind of file that the storage scan sums.
 */
public class FileSizeDao {

    private final SharedPreferences prefs;

    FileSizeDao(Context context) {
        prefs = context.getSharedPreferences("file_size", Context.MODE_PRIVATE);
    }

    public long getSize(int type) {
        return prefs.getLong(String.valueOf(type), 0L);
    }

    public void setSize(int type, long size) {
        prefs.edit().putLong(String.valueOf(type), size).apply();
    }
}
