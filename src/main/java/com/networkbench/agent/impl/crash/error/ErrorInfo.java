/*
 * An immutable custom error whose JSON form carries the message and the timestamp; a null message
 * is stored as empty text.
 */
package com.networkbench.agent.impl.crash.error;

import com.networkbench.agent.impl.harvest.type.Harvestable;
import com.networkbench.com.google.gson.JsonElement;
import com.networkbench.com.google.gson.JsonObject;

/**
 * One custom error that the app reported: its message and when it happened.
 */
public class ErrorInfo implements Harvestable {
    private final String message;
    private final long timestamp;

    public ErrorInfo(String message, long timestamp) {
        this.message = message != null ? message : "";
        this.timestamp = timestamp;
    }

    /** What the error is cached under: its time and message. */
    public String getKey() {
        // Example: timestamp 1700 and message boom give the key 1700|boom. Two errors with the
        // same time and message share a key, so one overwrites the other in ErrorCache.
        return timestamp + "|" + message;
    }

    public JsonElement asJson() {
        JsonObject json = new JsonObject();
        json.addProperty("message", message);
        json.addProperty("timestamp", timestamp);
        return json;
    }

    @Override
    public String toJsonString() {
        return asJson().toString();
    }
}
