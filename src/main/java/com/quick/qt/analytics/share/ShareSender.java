/*
 * Posts a share request body as JSON on the shared TaskExecutor and turns the server reply into a
 * success or failure callback. send serializes the JSONObject on the calling thread, and
 * doRequestSend then runs on the executor. The HttpRequest callbacks send an empty body, a reply
 * whose code is not OK or an unparsable reply to onShareResultFail, and otherwise pass the reply's
 * data object to onShareResultSuccess. One instance is created lazily through the holder class.
 */
package com.quick.qt.analytics.share;

import android.content.Context;
import android.text.TextUtils;

import com.quick.qt.analytics.autotrack.TaskExecutor;
import com.quick.qt.analytics.pro.ErrorType;
import com.quick.qt.analytics.pro.HttpRequest;
import com.quick.qt.analytics.pro.RequestCallback;
import com.quick.qt.analytics.pro.ResponseCode;
import com.quick.qt.commonsdk.statistics.common.MLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends share parameter requests to the backend.
 */
class ShareSender {
    private static final int DEFAULT_TIMEOUT_MS = 3000;
    private static final int MAX_TIMEOUT_SECONDS = 10;

    private void doRequestSend(Context context, final String url, final String requestBody, int timeoutInSeconds, final ShareResultHandler callback) {
        Map<String, String> headers = new HashMap<>(1);
        headers.put("Content-Type", "application/json");

        HttpRequest req = new HttpRequest(url, HttpRequest.HttpMethod.POST, headers, new RequestCallback() {
            @Override
            public void onStartRequest() {
                MLog.i("start request share params: " + requestBody);
            }

            @Override
            public void onRequestFailed(Throwable t) {
                MLog.e("request share params failed: " + t.getMessage());
                callback.onShareResultFail(t);
            }

            @Override
            public void onRequestSuccess(String response) {
                MLog.i("request share params success: " + response);
                if (TextUtils.isEmpty(response)) {
                    callback.onShareResultFail(new Throwable(ErrorType.EmptyResponse.getMessage()));
                    return;
                }

                // A missing or non-numeric code reads as 0 through optInt inside
                // isSuccessResponse.
                if (isSuccessResponse(response)) {
                    try {
                        JSONObject result = new JSONObject(response);
                        // optJSONObject yields null when data is absent or not an object, and that
                        // null is passed to onShareResultSuccess.
                        JSONObject data = result.optJSONObject("data");
                        callback.onShareResultSuccess(data);
                    } catch (Exception e) {
                        callback.onShareResultFail(e);
                        MLog.e("parse share params result failed: " + response);
                    }
                } else {
                    // getErrorMessage returns null when the body is not JSON, so this Throwable
                    // may carry no message.
                    callback.onShareResultFail(new Throwable(getErrorMessage(response)));
                }
            }

        });

        // Timeouts of 1 to 10 seconds are used as given (5 gives 5000 ms); zero, negative values
        // or values above 10 fall back to 3000 ms.
        int timeoutInMills = (timeoutInSeconds > 0 && timeoutInSeconds <= MAX_TIMEOUT_SECONDS)
                ? timeoutInSeconds * 1000 : DEFAULT_TIMEOUT_MS;
        req.execute(timeoutInMills, requestBody);
    }

    private static boolean isSuccessResponse(String responseBody) {
        try {
            JSONObject result = new JSONObject(responseBody);
            return result.optInt("code") == ResponseCode.OK.getCode();

        } catch (Exception ignore) {
            return false;
        }
    }

    private static String getErrorMessage(String responseBody) {
        String errMsg = null;
        try {
            JSONObject result = new JSONObject(responseBody);
            int code = result.optInt("code");
            String msg = result.optString("msg");
            // The text is the reply's code in brackets followed by its msg, with 0 and an empty
            // msg when those fields are absent.
            errMsg = "错误详情 [" + code + "]: " + msg;
        } catch (Throwable ignore) {
        }
        return errMsg;
    }

    private ShareSender() {
    }

    public void send(Context context, final String url, final JSONObject requestObj, int timeoutInSeconds, final ShareResultHandler callback) {
        // Serialized here, so later changes to requestObj by the caller do not affect the body
        // that is sent.
        final String content = requestObj.toString();

        Runnable run = new Runnable() {
            @Override
            public void run() {
                doRequestSend(context, url, content, timeoutInSeconds, callback);
            }
        };
        TaskExecutor.getInstance().execute(run);
    }

    public static ShareSender getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * once.
     */
    private static class SingletonHolder {
        private static final ShareSender INSTANCE = new ShareSender();
    }
}
