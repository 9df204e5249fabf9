/* Stand-in for the Alipay ZIM face verification SDK, written for this app: the verification service is not reachable here, so a verification answers that it is unavailable. */
package com.alipay.face.api;

public interface ZIMCallback {
    /** Returns true when the caller has handled the result. */
    boolean response(ZIMResponse response);
}
