package com.pribevan.xsb_news.bean;

/** A focus picture at the head of a channel's list (focus_list): its picture, link and background colour. */
public class NewsBeanBanner {
    public String image_url;
    public String url;
    public String bg_color;
}
