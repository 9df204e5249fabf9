/*
 * Stand-in for the QuickTracking receiving server: the SDK's HTTP request class,
 * written from its callers. No request leaves the device. The stand-in accepts every request the
 * way the server accepts a log upload and answers
 * {"code":200,"msg":"ok"} on the caller's thread. It holds no share ids, so a share request gets
 * no "data".
 */
package com.quick.qt.analytics.pro;

import java.util.Map;

public class HttpRequest {
    public enum HttpMethod { GET, POST }

    private final RequestCallback callback;

    public HttpRequest(String url, HttpMethod method, Map<String, String> headers, RequestCallback callback) {
        this.callback = callback;
    }

    public void execute(int timeoutMs, String body) {
        send(timeoutMs, body);
    }

    public void send(int timeoutMs, String body) {
        callback.onStartRequest();
        callback.onRequestSuccess("{\"code\":" + ResponseCode.OK.getCode() + ",\"msg\":\"ok\"}");
    }
}
