/*
 * Subclasses override the two getters to supply other values; the base class returns empty
 * strings.
 */
package com.quick.qt.analytics.process;

/**
 * Names a prefix and a business name put before the sub-process database file names. The default
 * adapter gives neither.
 */
public class DBPathAdapter {
    public String getPrefix4DBPath() {
        return "";
    }

    public String getBusinessName4DBPath() {
        return "";
    }
}
