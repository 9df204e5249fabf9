/* Stand-in for the UCloud UNVS one-click login SDK, written for this app: the carrier service is not reachable here, so one-click login answers that it is unavailable. */
package cn.ucloud.unvs.sdk.listener;

import cn.ucloud.unvs.sdk.bean.TokenBean;

public interface UnvsTokenListener {
    void onGetToken(int operationType, TokenBean token);

    void onGetTokenFailed(int operationType, Exception e);
}
