package com.quatano.ads;

import android.app.Activity;

/**
 * What a home function entry does when it is tapped.
 */
public interface FunctionActions {

    interface Action {
        void execute(int position);
    }

    interface Callback {
        void onItemClick(Activity activity, int position, FunctionItem item);
    }
}
