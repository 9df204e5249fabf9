package com.pribevan.video;

import java.util.HashMap;
import java.util.Map;

/**
 * Player state kept for the process.
 */
public class Utils {
    /** The playback speed chosen for each video path. */
    public static final Map<String, Float> speedMap = new HashMap<>();
}
