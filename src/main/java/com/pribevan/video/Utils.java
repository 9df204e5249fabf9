/*
 * Holds a process-wide map of playback speeds by path and sorts a video path into a type by its
 * text.
 */
package com.pribevan.video;

import java.util.HashMap;
import java.util.Map;

/**
 * Player state kept for the process.
 */
public class Utils {
    /** The playback speed chosen for each video path. */
    public static final Map<String, Float> speedMap = new HashMap<>();

    /** 2 a live stream (rtmp, flv or m3u8), 1 another video, 0 no address. */
    public static int getVideoType(String path) {
        if (path == null || path.isEmpty()) {
            return 0;
        }
        String p = path.toLowerCase(java.util.Locale.ROOT);
        // The match ignores case and looks at substrings, so "Live.M3U8" gives 2, and any other
        // non-empty path gives 1.
        return p.startsWith("rtmp") || p.contains(".flv") || p.contains(".m3u8") ? 2 : 1;
    }
}
