/*
 * Validates a share request, builds its JSON body and hands it to ShareSender. It also exposes the
 * parameters that ShareParamsMonitor read from the launch link. share checks its inputs in a fixed
 * order and reports each failure through the callback, except a null callback, which can only be
 * logged. The context check must come before the online, app key and device id lookups, because
 * those lookups read the static application context that the check stores. Title and campaign
 * problems only log a warning and never stop the request.
 */
package com.quick.qt.analytics.share;

import android.content.Context;
import android.text.TextUtils;

import com.quick.qt.analytics.pro.ErrorMessages;
import com.quick.qt.analytics.pro.ErrorType;
import com.quick.qt.commonsdk.framework.UMFrUtils;
import com.quick.qt.commonsdk.statistics.common.MLog;
import com.quick.qt.commonsdk.utils.UMUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 获取分享相关参数的管理器。
 */
public class ShareManager {
    /**
     * Set by share from a non-null context; the online check and the appkey, umid and puid lookups
     * read it.
     */
    private static Context appContext;
    private static final String LOG_TAG = "ShareManager";

    private static final String CALLBACK_NULL_MESSAGE = "callback参数不能为null";

    private static String SHARE_ID_PATH = "/share/getShareId";

    private static final String PLATFORM_ANDROID = "android";

    /**
     * 4 * 1024 = 4096, so a 4096-character title triggers the warning and a 4095-character one
     * does not.
     */
    private static final int MAX_TEXT_LENGTH = 4 * 1024;

    private ShareManager() {
    }

    /**
     * Get share params datas (referrer, etc.)
     */
    public static Map<String, String> getShareParams(Context context) {
        // The context argument is unused; the map comes from ShareParamsMonitor and stays empty
        // until a launch link has been parsed.
        return ShareParamsMonitor.getShareParams();
    }

    /**
     * Create sharing.
     *
     * @param landingPageUrl Shared page ulr, it must be passed in and cannot be empty.
     * @param params         Optional parameters（null or empty map). The fields include: shareId, title, campaign.
     * @param callback       Result Callback
     */
    public static void share(Context context, String landingPageUrl, Map<String, String> params, int timeoutInSeconds,
                             final ShareResultHandler callback) {
        // With no callback, no failure can be reported, so the call just logs and stops.
        if (callback == null) {
            MLog.e(CALLBACK_NULL_MESSAGE);
            return;
        }

        // A null context fails the callback and returns at once.
        if (context == null) {
            String msg = ErrorMessages.CONTEXT_NULL;
            MLog.w(msg);
            callback.onShareResultFail(new Throwable(msg));
            return;
        } else {
            appContext = context.getApplicationContext();
        }

        if (TextUtils.isEmpty(landingPageUrl)) {
            String msg = "分享页面 url 必须传入，不可为空。";
            MLog.w(msg);
            callback.onShareResultFail(new Throwable(msg));
            return;
        }

        // Keys missing from params yield null rather than the empty string, and org.json's put
        // removes a key whose value is null, so such fields are left out of the body.
        String shareId = "";
        String campaignId = "";
        String shareTitle = "";
        if (params != null) {
            shareId = params.get("shareId");
            campaignId = params.get("campaign");
            shareTitle = params.get("title");
        }

        if (TextUtils.isEmpty(shareTitle)
                || (!TextUtils.isEmpty(shareTitle) && shareTitle.length() >= MAX_TEXT_LENGTH)) {
            MLog.w("分享标题 为空 或者 分享标题长度超过 4*1024，不影响分享url参数获取。");
        }

        if (TextUtils.isEmpty(campaignId)
                || (!TextUtils.isEmpty(campaignId) && campaignId.length() >= MAX_TEXT_LENGTH)) {
            MLog.w("分享活动 为空 或者 分享活动长度超过 4*1024，不影响分享url参数获取。");
        }

        if (!UMFrUtils.isOnline(appContext)) {
            callback.onShareResultFail(new Throwable(ErrorType.NetworkUnavailable.getMessage()));
            return;
        }

        String domain = UMUtils.getTrackDomain();
        if(TextUtils.isEmpty(domain)){
            callback.onShareResultFail(new Throwable("主收数域名不能为null或者空字符串！"));
            return;
        }
        // For a track domain D the request goes to D/share/getShareId.
        String requestUrl = domain + SHARE_ID_PATH;
        String appkey = UMUtils.getAppkey(appContext);
        String umid = UMUtils.getUMId(appContext);
        if(TextUtils.isEmpty(umid)){
            callback.onShareResultFail(new Throwable("设备id不能为空，请确认SDK 初始化流程已正确执行。"));
            return;
        }
        String puid = UMUtils.getPuid(appContext);

        JSONObject requestBody = new JSONObject();
        JSONObject metaBody = new JSONObject();
        try {
            requestBody.put("appkey", appkey);
            requestBody.put("umid", umid);
            requestBody.put("puid", puid);
            requestBody.put("shareId", shareId);
            requestBody.put("shareTitle", shareTitle);
            requestBody.put("sharePlatform", PLATFORM_ANDROID);
            requestBody.put("ts", System.currentTimeMillis());
            requestBody.put("url", landingPageUrl);

            // meta is attached only when a campaign was given.
            if (!TextUtils.isEmpty(campaignId)) {
                metaBody.put("campaignId", campaignId);
                requestBody.put("meta", metaBody);
            }

            // The send runs on a background executor, so share returns before the callback fires.
            ShareSender.getInstance().send(appContext, requestUrl, requestBody, timeoutInSeconds, callback);
        } catch (Exception e) {
            MLog.e(e.getMessage());
        }
    }
}
