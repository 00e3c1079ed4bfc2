/*
 * Mutable holder pairing an integer result code with a message; the public fields and the getters
 * and setters give the same access.
 */
package com.quatano.ads;

public class ResultStatus {

    public int code;
    public String message;

    public ResultStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
