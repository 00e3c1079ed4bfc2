package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for RxPermissions (RxJava 2, not served): screens create it, and none asks through it.
 */
public class RxPermissions {

    public RxPermissions(FragmentActivity activity) {
    }
}
