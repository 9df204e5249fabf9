/* Stand-in for the UCloud UNVS one-click login SDK, written for this app: the carrier service is not reachable here, so one-click login answers that it is unavailable. */
package cn.ucloud.unvs.sdk;

import android.content.Context;

import cn.ucloud.unvs.sdk.bean.NetworkInfo;
import cn.ucloud.unvs.sdk.listener.UnvsPreloadListener;
import cn.ucloud.unvs.sdk.listener.UnvsRegisterListener;
import cn.ucloud.unvs.sdk.listener.UnvsTokenListener;

public class UnvsManager {
    static final String UNAVAILABLE = "一键登录不可用";

    private AuthThemeConfig themeConfig;

    private UnvsManager() {
    }

    public static UnvsManager create(Context context) {
        return new UnvsManager();
    }

    public NetworkInfo getNetworkInfo() {
        return new NetworkInfo();
    }

    public void register(String unvsId, UnvsRegisterListener listener) {
        listener.onRegisted(false, new Exception(UNAVAILABLE));
    }

    public void preloadAuthorization(UnvsPreloadListener listener, int operationType) {
        listener.onPreloadFailed(operationType, new Exception(UNAVAILABLE));
    }

    public void setAuthThemeConfigure(AuthThemeConfig config) {
        themeConfig = config;
    }

    public void loginAuth(UnvsTokenListener listener) {
        listener.onGetTokenFailed(0, new Exception(UNAVAILABLE));
    }

    public void quitLoginAuth() {
    }
}
