/*
 * Has only public fields, each null or false until parsed in. Nothing here checks or converts
 * them, so bg_color stays a raw string.
 */
package com.pribevan.xsb_news.bean;

/**
 * A focus picture at the head of a channel's list (focus_list): its picture, link and background
 * colour; a video banner plays video_url over its cover_url.
 */
public class NewsBeanBanner {
    public String image_url;
    public String url;
    public String bg_color;
    public String video_url;
    public String cover_url;
    /** The banner shows a shade along its bottom edge. */
    public boolean show_border;
}
