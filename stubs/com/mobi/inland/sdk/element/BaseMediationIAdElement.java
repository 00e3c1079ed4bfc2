package com.mobi.inland.sdk.element;

/**
 * Stand-in for the ad SDK's element-ad listener.
 */
public class BaseMediationIAdElement {

    public interface ADListener {
        void onLoaded();

        void onAdShow();

        void onClick();

        void onError(int code, String msg);

        void onClose();
    }
}
