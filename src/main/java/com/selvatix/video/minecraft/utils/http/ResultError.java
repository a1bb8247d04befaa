/*
 * Pairs a failure code with a message for HttpResponseCallback.onFailure; neither value changes
 * after construction.
 */
package com.selvatix.video.minecraft.utils.http;

/**
 * A failed request: the server's code and msg, or -1 and the reason when no answer was read.
 */
public class ResultError {

    private int code;
    private String msg;

    public ResultError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
