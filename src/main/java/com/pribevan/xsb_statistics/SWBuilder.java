package com.pribevan.xsb_statistics;

import java.util.LinkedHashMap;
import java.util.Map;

/** One statistics event: its code and parameters. */
public class SWBuilder {
    private final String eventCode;
    private final Map<String, String> params = new LinkedHashMap<>();

    /** Short name of the release build: {@link #addParam}. */
    public SWBuilder h(String key, String value) {
        return addParam(key, value);
    }

    public SWBuilder(String eventCode) {
        this.eventCode = eventCode;
    }

    public SWBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return eventCode + params;
    }
}
