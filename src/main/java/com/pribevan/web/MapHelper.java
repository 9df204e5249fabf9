/*
 * Fluent builder for JS parameters. build returns the live map, so later puts on the same helper
 * still change it.
 */
package com.pribevan.web;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds the parameter map handed to a page's JS function, in insertion order. */
public class MapHelper {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public static MapHelper create() {
        return new MapHelper();
    }

    public MapHelper put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return map;
    }
}
