/* Stand-in for the Alipay ZIM face verification SDK, written for this app: the verification service is not reachable here, so a verification answers that it is unavailable. */
package com.alipay.face.api;

import android.content.Context;

import java.util.Map;

public class ZIMFacade {
    public static final int CODE_UNAVAILABLE = 1001;

    public static void install(Context context) {
    }

    /** The device description that the server needs to open a verification (nothing to describe here). */
    public static String getMetaInfos(Context context) {
        return "{}";
    }

    public void verify(String certifyId, boolean useMsgBox, Map<String, ?> params, ZIMCallback callback) {
        callback.response(new ZIMResponse(CODE_UNAVAILABLE, "刷脸认证不可用"));
    }
}
