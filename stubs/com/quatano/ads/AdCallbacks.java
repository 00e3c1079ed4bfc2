package com.quatano.ads;

/**
 * Stand-in for the ad service's exit-question listener.
 */
public class AdCallbacks {

    public interface ExitListener {
        void onConfirm();

        void onCancel();
    }
}
