package com.quatano.ads;

import android.Manifest;

/**
 * The permissions that the home screen asks for on first start: the phone state, then the
 * storage that scanning and cleaning need.
 */
public class PermissionConstants {

    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
