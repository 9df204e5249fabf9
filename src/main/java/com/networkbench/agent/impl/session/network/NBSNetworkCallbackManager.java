/*
 * Holds the host-registered hooks that may rewrite request and response bodies and headers before
 * they are recorded, and is reached through the shared static instance. Recording is gated twice:
 * the local enable flag and the agent-wide network content config must both be on, and each
 * is*CallbackEnabled check further requires that hook to be set. The invoke methods never return
 * null. Bodies fall back to the original text or "", while headers become a JsonObject built from
 * whatever map the hook returns.
 */
package com.networkbench.agent.impl.session.network;

import com.networkbench.agent.impl.instrumentation.callback.INBSNetworkBody;
import com.networkbench.agent.impl.instrumentation.callback.INBSNetworkHeader;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonObject;

import java.util.Map;

public class NBSNetworkCallbackManager {

    public static NBSNetworkCallbackManager instance = new NBSNetworkCallbackManager();
    private static final String TAG = "NBSNetworkCallbackManager";

    private boolean enableNetworkContentRecord = false;
    private INBSNetworkBody requestBodyCallback;
    private INBSNetworkBody respBodyCallback;
    private INBSNetworkHeader requestHeaderCallback;
    private INBSNetworkHeader respHeaderCallback;

    /**
     * Converts a header map into a flat JSON object. Entries with a null key or value are dropped,
     * so a hook returning null or an empty map yields {}.
     */
    public JsonObject headerToJsonObj(Map<String, String> originalMap) {
        JsonObject jsonObject = new JsonObject();

        if (originalMap == null || originalMap.isEmpty()) {
            return jsonObject;
        }
        for (Map.Entry<String, String> entry : originalMap.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            jsonObject.addProperty(entry.getKey(), entry.getValue());
        }

        return jsonObject;
    }

    /**
     * With no hook, the original body passes through unchanged. With a hook, its result replaces
     * the body, and a null result becomes "" rather than the original. For example, a null url
     * with body "a=1" returns "a=1" without calling the hook.
     */
    public String invokeRequestBodyCallback(String url, String requestBody) {
        if(url == null || requestBody == null){
            return requestBody != null ? requestBody : "";
        }
        if (requestBodyCallback != null) {
            String result = null;
            if (requestBodyCallback != null) {
                result = requestBodyCallback.processBody(url, requestBody);
            }
            if (result != null) {
                return result;
            } else {
                return "";
            }
        } else if (requestBody != null) {
            return requestBody;
        } else {
            return "";
        }
    }

    /**
     * Without a header hook this returns an empty object, not the original headers. Headers are
     * only recorded when a hook is registered and returns them.
     */
    public JsonObject invokeRequestHeaderCallback(String url, Map<String, String> headerMap) {
        JsonObject jsonObject = new JsonObject();
        if(url == null || headerMap == null){
            return jsonObject;
        }
        if (requestHeaderCallback != null) {
            if (requestHeaderCallback != null) {
                headerMap = requestHeaderCallback.processHeaderMap(url, headerMap);
            }
            jsonObject = headerToJsonObj(headerMap);
        } else {
            jsonObject = new JsonObject();
        }
        return jsonObject;
    }

    /**
     * Same rules as the request-body path: null inputs give the body or "", a hook's null result
     * gives "", and no hook passes the body through.
     */
    public String invokeRespBodyCallback(String url, String respBodyStr) {
        if(url == null || respBodyStr == null){
            return respBodyStr != null ? respBodyStr : "";
        }
        if (respBodyCallback != null) {
            String result = null;
            if (respBodyCallback != null) {
                result = respBodyCallback.processBody(url, respBodyStr);
            }
            if (result != null) {
                return result;
            } else {
                return "";
            }
        } else if (respBodyStr != null) {
            return respBodyStr;
        } else {
            return "";
        }
    }

    /**
     * Mirrors the request-header path, returning an empty object unless a response-header hook is
     * set.
     */
    public JsonObject invokeRespHeaderCallback(String url, Map<String, String> headerMap) {
        JsonObject jsonObject = new JsonObject();
        if(url == null || headerMap == null){
            return jsonObject;
        }
        if (respHeaderCallback != null) {
            if (respHeaderCallback != null) {
                headerMap = respHeaderCallback.processHeaderMap(url, headerMap);
            }
            jsonObject = headerToJsonObj(headerMap);
        } else {
            jsonObject = new JsonObject();
        }
        return jsonObject;
    }

    /**
     * Both the local flag set by setEnableNetworkContentRecord and the remote configuration switch
     * must be true.
     */
    public boolean isEnableNetworkContentRecord() {
        return enableNetworkContentRecord &&
                AgentConfig.getInstance().getNetworkContentConfig().isEnabled();
    }

    public boolean isRequestBodyCallbackEnabled(){
        return requestBodyCallback != null && isEnableNetworkContentRecord();
    }

    public boolean isRequestHeaderCallbackEnabled(){
        return requestHeaderCallback != null && isEnableNetworkContentRecord();
    }

    public boolean isRespBodyCallbackEnabled(){
        return respBodyCallback !=  null && isEnableNetworkContentRecord();
    }

    public boolean isRespHeaderCallbackEnabled(){
        return respHeaderCallback != null && isEnableNetworkContentRecord();
    }

    public void setEnableNetworkContentRecord(boolean enableNetworkContentRecord){
        this.enableNetworkContentRecord = enableNetworkContentRecord;
    }

    public void setRequestBodyCallback(INBSNetworkBody requestBodyCallback) {
        this.requestBodyCallback = requestBodyCallback;
    }

    public void setRequestHeaderCallback(INBSNetworkHeader requestHeaderCallback) {
        this.requestHeaderCallback = requestHeaderCallback;
    }

    public void setRespBodyCallback(INBSNetworkBody respBodyCallback) {
        this.respBodyCallback = respBodyCallback;
    }

    public void setRespHeaderCallback(INBSNetworkHeader respHeaderCallback) {
        this.respHeaderCallback = respHeaderCallback;
    }

}
