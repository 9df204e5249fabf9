/*
 * Read from app_start_page_list. SplashActivity keeps only the cold start operation pages, sums
 * duration into its countdown and shows pic_url or video_url according to start_page_type.
 */
package com.pribevan.xsb_splash.bean;

/**
 * One start page as the server lists it: a picture (start_page_type 1) or a video (2), shown for
 * duration milliseconds. launchType says on which start it may show: 1 cold start, 2 return from
 * the background, 3 both. page_type 2 marks a slot filled by the ad platform (hongze_id).
 */
public class SplashBean {
    public String id;
    public String mlf_id;
    public String title;
    public String url;
    public String pic_url;
    public String video_url;
    public int start_page_type;
    public int page_type;
    public String hongze_id;
    public int launchType;
    /**
     * Milliseconds; a video page still advances when its playback ends.
     */
    public long duration;
    public String op_jump_type;
    public String op_jump_address;
    /**
     * Set by the screen, not by the server: the ad data of an ad page, null for operation pages.
     */
    public transient Object tag;
}
