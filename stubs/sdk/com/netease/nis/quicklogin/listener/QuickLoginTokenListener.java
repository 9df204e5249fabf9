/* Stand-in for the NetEase Yidun QuickLogin (one-click login) SDK, written for this app: the carrier service is not reachable here, so one-click login answers that it is unavailable. */
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String YDToken, String accessToken);

    void onGetTokenError(String YDToken, String msg);
}
