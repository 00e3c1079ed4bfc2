package android.support.v4.app;

/**
 * arouter-api 1.5.2 calls android.support.v4.app.ActivityCompat.startActivity/startActivityForResult
 * (pre-AndroidX). The static methods resolve through the androidx superclasses.
 */
public class ActivityCompat extends androidx.core.app.ActivityCompat {
    protected ActivityCompat() {
    }
}
