package com.quatano.ads;

/**
 * Receives the permission results of BaseActivity screens. No screen waits on one through it;
 * each asks for and reads its permissions itself.
 */
public class PermissionHelper {

    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults, Object receiver) {
    }
}
