package com.quatano.ads;

import android.app.Activity;

/**
 * The view side of a screen's presenter: the screen itself.
 */
public interface ActivityView {
    Activity getActivity();
}
