package com.quatano.ads;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Short messages to the user.
 */
public class ToastUtils2 {

    public static void showShort(String message) {
        ToastUtils.showShort(message);
    }
}
