/*
 * Maps each named server result to its integer code, read through getCode.
 */
package com.quick.qt.analytics.pro;

/**
 * The "code" values of the receiving server's JSON answers.
 */
public enum ResponseCode {
    OK(200);

    private final int code;

    ResponseCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
