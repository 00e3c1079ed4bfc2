package android.support.v4.app;

/**
 * Stub of the pre-AndroidX support Fragment. arouter-compiler 1.5.2 looks this type up (it fails with an
 * NPE when missing) and arouter-api's _ARouter references it; Gradle's Jetifier would have rewritten
 * both to androidx. No app class extends it.
 */
public class Fragment {
    public void setArguments(android.os.Bundle args) {
    }
}
