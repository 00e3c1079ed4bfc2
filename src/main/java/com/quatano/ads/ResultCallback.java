package com.quatano.ads;

/**
 * The answer to a request: a code, a message, and the result or null.
 */
public interface ResultCallback<T> {
    void onResult(int code, String msg, T result);
}
