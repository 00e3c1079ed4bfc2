package android.support.v4.app;

/** Pre-AndroidX name used in arouter-api 1.5.2's Postcard.withOptionsCompat. */
public class ActivityOptionsCompat extends androidx.core.app.ActivityOptionsCompat {
    protected ActivityOptionsCompat() {
    }
}
