/*
 * Sends one JSON HTTP request on a background executor and reports the outcome through a
 * QTRequestCallback. The Builder gathers method, URL, params, timeout and callback, and execute
 * passes them to the private constructor, which dispatches to the GET or POST path. Each path
 * serializes params, queues a task on QTHttpManager that builds an HttpRequest with a JSON content
 * type, and maps the raw response to onResultSuccess or onResultFail. A request succeeds only when
 * the body is non-empty JSON whose code equals ResponseCode.OK.
 */
package com.quick.qt.analytics.request;

import android.text.TextUtils;

import com.quick.qt.analytics.autotrack.LogFormatter;
import com.quick.qt.analytics.pro.ErrorType;
import com.quick.qt.analytics.pro.HttpRequest;
import com.quick.qt.analytics.pro.RequestCallback;
import com.quick.qt.analytics.pro.ResponseCode;
import com.quick.qt.commonsdk.statistics.common.MLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * HTTP请求封装类：异步发送网络请求并回调结果
 */
public class QTRequestHelper {
    /**
     * 默认请求超时时间：3s
     */
    private static final int TIMEOUT = 3 * 1000;


    /**
     * 从响应体中解析错误消息
     *
     * @param response 响应体
     * @return 错误消息
     */
    private static String getErrorMsgFromResponse(String response) {
        // Returns null when the body is not JSON, so the Throwable built from it has a null
        // message. A missing code or msg field shows as 0 or an empty string.
        String msg = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            msg = "错误详情 [" + jsonObject.optInt("code") + "]: " + jsonObject.optString("msg");
        } catch (Throwable ex) {
            //ignore
        }

        return msg;
    }

    /**
     * 从响应体中解析返回码
     *
     * @param response 响应体
     * @return 返回码
     */
    private static int getResultCode(String response) {
        // -1 means the body did not parse as JSON, while a JSON body with no code field gives 0
        // from optInt.
        try {
            JSONObject jsonObject = new JSONObject(response);
            return jsonObject.optInt("code");
        } catch (Exception ex) {
            //ignore
        }

        return -1;
    }


    private void httpRequestGet(final QTHttpMethod method, final String testShareUrl,
                                final JSONObject params, final int timeout,
                                final QTRequestCallback callback) {
        // Serialized on the calling thread before the task is queued, so params must be non-null;
        // a null params throws during execute instead of reaching the callback.
        final String requestString = params.toString();
        QTHttpManager.execute(new Runnable() {
            @Override
            public void run() {
                HttpRequest request;
                Map<String, String> headers = new HashMap<>(1);
                headers.put("Content-Type", "application/json");
                request = new HttpRequest(testShareUrl, HttpRequest.HttpMethod.GET, headers, new RequestCallback() {
                    @Override
                    public void onStartRequest() {
                        MLog.i("QTRequestHelper httpRequestGet params: " + requestString);
                    }

                    @Override
                    public void onRequestSuccess(String response) {
                        MLog.i("request share params success: " + response);
                        // Outcomes: an empty body fails with the EmptyResponse message; a code
                        // other than OK fails with the parsed error text; an OK code passes the
                        // whole body on as a new JSONObject. The body is parsed twice, once for
                        // the code and once for the result.
                        if (TextUtils.isEmpty(response)) {
                            callback.onResultFail(new Throwable(ErrorType.EmptyResponse.getMessage()));
                            return;
                        }
                        int resultCode = getResultCode(response);
                        if (resultCode == ResponseCode.OK.getCode()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                callback.onResultSuccess(resultCode, jsonObject);
                            } catch (Exception ex) {
                                callback.onResultFail(ex);
                                MLog.e("parse share params result failed: " + response);
                            }
                        } else {
                            callback.onResultFail(new Throwable(getErrorMsgFromResponse(response)));
                        }
                    }

                    @Override
                    public void onRequestFailed(Throwable e) {
                        MLog.e("request share params failed: " + e.getMessage());
                        callback.onResultFail(e);
                    }
                });

                // timeout counts as seconds only from 1 to 10, so 5 becomes 5000 ms. Zero,
                // negative values and anything above 10 fall back to TIMEOUT, which is 3000 ms.
                int timeoutMs = (timeout > 0 && timeout <= 10) ? timeout * 1000 : TIMEOUT;
                // The serialized params are handed to send for GET just as they are for POST.
                request.send(timeoutMs, requestString);
            }
        });
    }


    /**
     * POST 请求
     */
    private void httpRequestPost(final QTHttpMethod method, final String testShareUrl,
                                 final JSONObject params, final int timeout,
                                 final QTRequestCallback callback) {
        final String requestString = params.toString();

        QTHttpManager.execute(new Runnable() {
            @Override
            public void run() {
                HttpRequest request;
                Map<String, String> headers = new HashMap<>(1);
                headers.put("Content-Type", "application/json");
                request = new HttpRequest(testShareUrl, HttpRequest.HttpMethod.POST, headers, new RequestCallback() {

                    @Override
                    public void onStartRequest() {
                        MLog.i("QTRequestHelper httpRequestGet start request: " + requestString);
                    }

                    @Override
                    public void onRequestSuccess(String response) {
                        MLog.i("QTRequestHelper request success: " + LogFormatter.format(response));
                        if (TextUtils.isEmpty(response)) {
                            callback.onResultFail(new Throwable(ErrorType.EmptyResponse.getMessage()));
                            return;
                        }
                        int resultCode = getResultCode(response);
                        if (resultCode == ResponseCode.OK.getCode()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                callback.onResultSuccess(resultCode, jsonObject);
                            } catch (Exception ex) {
                                callback.onResultFail(ex);
                                MLog.e("QTRequestHelper parse result failed: " + response);
                            }
                        } else {
                            callback.onResultFail(new Throwable(getErrorMsgFromResponse(response)));
                        }
                    }

                    @Override
                    public void onRequestFailed(Throwable e) {
                        MLog.e("QTRequestHelper request failed: " + e.getMessage());
                        callback.onResultFail(e);
                    }
                });

                int timeoutMs = (timeout > 0 && timeout <= 10) ? timeout * 1000 : TIMEOUT;
                request.send(timeoutMs, requestString);

            }

        });
    }

    /**
     * 构造函数
     */
    private QTRequestHelper(final QTHttpMethod method, final String testShareUrl,
                            final JSONObject params, final int timeout,
                            final QTRequestCallback callback) {
        // Any method other than GET or POST sends nothing and never calls the callback. The object
        // itself is not kept; all the work happens in the queued task.
        if (method == QTHttpMethod.GET) {
            httpRequestGet(method, testShareUrl, params, timeout, callback);
        } else if (method == QTHttpMethod.POST) {
            httpRequestPost(method, testShareUrl, params, timeout, callback);
        }
    }

    /**
     * 构造者，用于构造QTRequestHelper对象
     */
    public static class Builder {
        private QTHttpMethod method;
        private String httpUrl;
        private JSONObject paramsMap;
        /**
         * The default of 3000 is outside the 1 to 10 second range the send paths accept, so an
         * unset timeout ends up as TIMEOUT, 3000 ms.
         */
        private int connectionTimeout = TIMEOUT;
        private QTRequestCallback callBack;

        /**
         * @param method  请求Method类型
         * @param httpUrl 请求网址
         */
        public Builder(QTHttpMethod method, String httpUrl) {
            this.method = method;
            this.httpUrl = httpUrl;
        }

        public Builder params(JSONObject paramsMap) {
            this.paramsMap = paramsMap;
            return this;
        }

        public Builder connectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder callback(QTRequestCallback callback) {
            this.callBack = callback;
            return this;
        }

        /**
         * 执行HTTP请求
         */
        public void execute() {
            // Each call starts a new request with the builder's current values, so one builder can
            // be executed more than once.
            new QTRequestHelper(method, httpUrl, paramsMap, connectionTimeout, callBack);
        }


    }

}
