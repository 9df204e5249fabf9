/* Stand-in for the Tencent GDT (YLH) ad SDK, written for this app: no ad network is reachable, so every ad request reports that no ad is available. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;
    private LoadAdParams loadAdParams;

    /**
     * context, posId and fetchDelay are ignored; the GDT SDK fetches the ad with them, and
     * fetchDelay bounds the wait.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public int getEcpm() {
        return -1;
    }

    public LoadAdParams getLoadAdParams() {
        return loadAdParams;
    }

    public void setLoadAdParams(LoadAdParams params) {
        loadAdParams = params;
    }

    public void fetchFullScreenAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(AdError.noAd()));
    }

    /** Nothing was loaded, so there is nothing to show: the listener hears that no ad is available. */
    public void showFullScreenAd(ViewGroup container) {
        listener.onNoAD(AdError.noAd());
    }
}
