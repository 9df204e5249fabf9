/*
 * Parses the collector's JSON answer into status, error code and message, and keeps the result
 * object for subclasses to read further. parseResult must run first; before it, status is null and
 * the code is 0. The response body and the ignored flag are never set by this parsing; they come
 * from the setters or from subclasses.
 */
package com.networkbench.agent.impl.harvest.response;

import com.networkbench.com.google.gson.JsonElement;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonParser;

/**
 * The collector's answer to an upload: {"status":"success"|"error", "result":{...}}. An error
 * result carries "errorCode" and "errorMessage".
 */
public abstract class HarvestResponse {

    /**
     * Pairs a named error with its numeric code, read with getCode; getErrorCode holds the number
     * as parsed, not a constant.
     */
    public enum ErrorType {
        INVALID_DATA(460), INVALID_LICENSE(401), DISABLED(403);

        private final int code;

        ErrorType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private String status;
    private int errorCode;
    private String errorMessage;
    private String responseBody;
    private boolean ignored;
    protected JsonObject result;

    /** Throws when the body is not the collector's JSON answer. */
    public void parseResult(String body) {
        JsonObject json = new JsonParser().parse(body).getAsJsonObject();
        status = json.get("status").getAsString();
        JsonElement r = json.get("result");
        // A missing or non-object "result" becomes an empty object, so result is never null after
        // parsing and subclasses can call has() on it directly.
        result = r != null && r.isJsonObject() ? r.getAsJsonObject() : new JsonObject();
        // Code and message are read only for an "error" status; otherwise they are not touched, so
        // a fresh object keeps code 0.
        if ("error".equals(status)) {
            if (result.has("errorCode")) {
                errorCode = result.get("errorCode").getAsInt();
            }
            if (result.has("errorMessage")) {
                errorMessage = result.get("errorMessage").getAsString();
            }
        }
    }

    public boolean isSuccessful() {
        // Any status other than exactly "success", including null before parsing, counts as
        // unsuccessful.
        return "success".equals(status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean hasErrorCode() {
        // Zero means no code, so an error answer without "errorCode" also reports false here.
        return errorCode != 0;
    }

    /** The collector's answer names an error code. */
    public boolean hasError() {
        return hasErrorCode();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    /** The collector took the upload but chose not to keep it (for instance while it is disabled). */
    public boolean isIgnored() {
        return ignored;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    public JsonObject getResult() {
        return result;
    }
}
