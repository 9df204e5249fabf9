/* Stand-in for the Alipay ZIM face verification SDK, written for this app: the verification service is not reachable here, so a verification answers that it is unavailable. */
package com.alipay.face.api;

import android.content.Context;

public class ZIMFacadeBuilder {
    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
