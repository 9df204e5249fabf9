/*
 * Picks one of three picture URLs, with fallback when a size is missing.
 */
package com.torsadex.widgetadapter.bean;

import java.io.Serializable;

/**
 * A cover picture in three sizes.
 */
public class Cover implements Serializable {
    public String small;
    public String middle;
    public String large;

    /** 1: middle, 2: large, anything else: small; a missing size falls back to another one. */
    public String get(int size) {
        String first = size == 2 ? large : size == 1 ? middle : small;
        if (first != null && !first.isEmpty()) {
            return first;
        }
        // Fallback tries middle, then large, then small; for example, get(2) with large empty and
        // middle "m" returns "m". When all are empty it returns small, which may be null.
        return middle != null && !middle.isEmpty() ? middle : large != null && !large.isEmpty() ? large : small;
    }
}
