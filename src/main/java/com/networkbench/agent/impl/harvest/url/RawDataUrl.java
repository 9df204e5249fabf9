/*
 * Endpoint whose URL is the host string exactly as given, sent with no extra headers. It stores
 * the reply body without parsing it. setType is never called, so the base log line prints a null
 * type.
 */
package com.networkbench.agent.impl.harvest.url;

import com.networkbench.agent.impl.harvest.response.HarvestResponse;
import com.networkbench.com.google.gson.GsonBuilder;
import com.networkbench.com.google.gson.reflect.TypeToken;

import java.net.HttpURLConnection;
import java.util.Map;

public class RawDataUrl extends BaseDataUrl {
    public RawDataUrl(String host, boolean isHttps) {
        super(host, isHttps);
    }

    /**
     * Uses Gson to turn a JSON object body into a map from field names to decoded values.
     */
    private Map<String, Object> parseJsonMap(String responseBody) {
        return (new GsonBuilder()).create().fromJson(responseBody, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /**
     * Skips buildUrl, so the scheme flag has no effect and host must already be a full URL.
     */
    public String getUrl() {
        return host;
    }

    public void addRequestHeaders(HttpURLConnection connection) {
    }

    public HarvestResponse parseResponse(String responseBody, HarvestResponse response) {
        response.setResponseBody(responseBody);
        return super.parseResponse(responseBody, response);
    }
}
