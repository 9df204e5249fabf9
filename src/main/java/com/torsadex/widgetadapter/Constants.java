/*
 * Normalizes link strings for the router.
 */
package com.torsadex.widgetadapter;

/**
 * Links of the study platform's data.
 */
public class Constants {
    /** A link as the app's router takes it: a path gets its leading "/", a url stays. */
    public static String getJumpUrl(String link) {
        // Null, "/a" and anything holding "://" come back unchanged; "course/3" becomes
        // "/course/3".
        if (link == null || link.contains("://") || link.startsWith("/")) {
            return link;
        }
        return "/" + link;
    }
}
