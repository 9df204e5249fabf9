/*
 * Collects an event code and string parameters for SWUtil to log. Every adding method ends in
 * addParam, whatever its name, and returns this so that calls chain. The LinkedHashMap keeps
 * parameters in insertion order, and a repeated key replaces the earlier value but keeps its first
 * position.
 */
package com.pribevan.xsb_statistics;

import java.util.LinkedHashMap;
import java.util.Map;

/** One statistics event: its code and parameters. */
public class SWBuilder {
    private final String eventCode;
    private final Map<String, String> params = new LinkedHashMap<>();

    /** An event with its name, code, object type and page. */
    public static SWBuilder createEvent(String eventName, String eventCode, String objectType, String pageType) {
        // createEvent uses the keys eventName, objectType and pageType, while create uses name,
        // type and page. The same facts therefore land under different keys depending on which
        // factory built the event.
        return new SWBuilder(eventCode).addParam("eventName", eventName).addParam("objectType", objectType).addParam("pageType", pageType);
    }

    /** A parameter of the named group (the group is not kept). */
    public SWBuilder addGroupParam(String group, String key, String value) {
        return addParam(key, value);
    }

    public SWBuilder(String eventCode) {
        this.eventCode = eventCode;
    }

    /** An event named for the user (e.g. "点击字体设置") with its code, type and page. */
    public static SWBuilder create(String name, String eventCode, String type, String page) {
        return new SWBuilder(eventCode).put("name", name).put("type", type).put("page", page);
    }

    /** A parameter under the given keys; the first non-empty key names it. */
    public SWBuilder putWithKeys(String key, String otherKey, String value) {
        // Example: putWithKeys("", "page", "x") stores page=x. With key "a", otherKey is ignored
        // and a=x is stored.
        return addParam(key == null || key.isEmpty() ? otherKey : key, value);
    }

    public SWBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public SWBuilder put(String key, String value) {
        return addParam(key, value);
    }

    // MainActivityPresenter: a property of the event, as put does.
    public SWBuilder putProperty(String key, String value) {
        return put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        // Produces for example "A01{name=x, page=y}", the text that SWUtil writes to the log.
        return eventCode + params;
    }

    /** the same as putWithKeys, the name the comment page uses. */
    public SWBuilder setParam(String key, String otherKey, String value) {
        return putWithKeys(key, otherKey, value);
    }
}
