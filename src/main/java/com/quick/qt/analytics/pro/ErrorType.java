/*
 * Lists kinds of request failure, each carrying a fixed human-readable message returned by
 * getMessage.
 */
package com.quick.qt.analytics.pro;

public enum ErrorType {
    NetworkUnavailable("网络不可用"),
    EmptyResponse("服务端返回为空");

    private final String message;

    ErrorType(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
