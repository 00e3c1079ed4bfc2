package com.quatano.ads;

/**
 * What an MVP2 screen shows for its presenter's answers.
 */
public interface BaseView {
    void showToast(int code, String message);

    void onNetworkError();

    void onServerError();

    void showLoading();
}
