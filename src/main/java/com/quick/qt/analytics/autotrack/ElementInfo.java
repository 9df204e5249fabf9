/*
 * Holds what identifies a view element. The four descriptive fields are fixed at construction.
 * eventId and properties are package fields written later by ElementInfoCache and read by
 * ClickTracker.
 */
package com.quick.qt.analytics.autotrack;

import java.util.Map;

/**
 * What identifies a view element in the automatic events: its path from the window's root, its
 * position in a list, its text and its type; plus the event id and properties the app set on it.
 */
public class ElementInfo {
    private final String path;
    private final String position;
    private final String content;
    private final String type;
    /**
     * Null until the app sets it through ElementInfoCache; ClickTracker then treats an empty value
     * like null.
     */
    String eventId;
    Map<String, Object> properties;

    public ElementInfo(String path, String position, String content, String type) {
        this.path = path;
        this.position = position;
        this.content = content;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getPosition() {
        return position;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
