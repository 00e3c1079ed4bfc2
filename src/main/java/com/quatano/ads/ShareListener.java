package com.quatano.ads;

/**
 * Told how a share to WeChat ended.
 */
public interface ShareListener {

    void onSuccess();

    void onCancel();

    void onError(String error);
}
