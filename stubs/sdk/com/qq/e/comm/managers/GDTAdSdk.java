/* Stand-in for the Tencent GDT (YLH) ad SDK, written for this app: no ad network is reachable, so every ad request reports that no ad is available. */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static String appId;

    /**
     * The id is only stored; the GDT SDK initializes itself with it.
     */
    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    /** Starting needs no network here: the SDK is ready at once (and will answer "no ad"). */
    public static void start(OnStartListener listener) {
        if (listener != null) {
            listener.onStartSuccess();
        }
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
