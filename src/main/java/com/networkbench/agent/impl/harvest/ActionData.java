/*
 * A mutable record of one HTTP request, filled through setters and the public header maps.
 * asJsonObject turns it into JSON for a harvest batch.
 */
package com.networkbench.agent.impl.harvest;

import com.networkbench.com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One network request as the agent records it.
 */
public class ActionData {
    private String url;
    private String httpMethod;
    private int statusCode;
    /**
     * startTime and duration are written unchanged to the start and duration fields; nothing here
     * fixes their unit.
     */
    private long startTime;
    private long duration;
    /**
     * Byte counts stay 0 when never set, and the JSON reports 0 rather than leaving them out.
     */
    private long bytesSent;
    private long bytesReceived;
    private String errorMessage;
    private String requestBody;
    /**
     * The header maps are public and keep insertion order; asJsonObject does not include them.
     */
    public Map<String, String> requestHeaderParam = new LinkedHashMap<>();
    public Map<String, String> responseHeaderParam = new LinkedHashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public void setBytesSent(long bytesSent) {
        this.bytesSent = bytesSent;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public void setBytesReceived(long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    /** A request failed when it threw or the server answered 400 or above. */
    public boolean isError() {
        // Example: status 200 with an error message counts as failed, and so does status 404 with
        // no message. Status 0 with no message does not.
        return errorMessage != null || statusCode >= 400;
    }

    /**
     * Package-private, for the harvest classes. url and method are written as JSON null when
     * unset, while error and requestBody are left out when null.
     */
    JsonObject asJsonObject() {
        JsonObject json = new JsonObject();
        json.addProperty("url", url);
        json.addProperty("method", httpMethod);
        json.addProperty("status", statusCode);
        json.addProperty("start", startTime);
        json.addProperty("duration", duration);
        json.addProperty("sent", bytesSent);
        json.addProperty("received", bytesReceived);
        if (errorMessage != null) {
            json.addProperty("error", errorMessage);
        }
        if (requestBody != null) {
            json.addProperty("requestBody", requestBody);
        }
        return json;
    }
}
