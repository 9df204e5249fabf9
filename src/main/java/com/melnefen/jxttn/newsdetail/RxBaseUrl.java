package com.melnefen.jxttn.newsdetail;

import com.melnefen.jxttn.DjhApplication;

/**
 * Bases of the DJH server's request paths.
 */
public class RxBaseUrl {
    /** Topics, circles, dynamics, subscription types and helps. */
    public static final String topics = DjhApplication.HOST + "/topics";
}
