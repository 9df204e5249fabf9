/* Stand-in for the Alipay ZIM face verification SDK, written for this app: the verification service is not reachable here, so a verification answers that it is unavailable. */
package com.alipay.face.api;

public class ZIMResponse {
    /** 1000 passed, 1001 system error, 1003 user quit, 2002 network error, 2003 device time wrong, 2006 face mismatch. */
    public int code;
    public String msg;

    public ZIMResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
