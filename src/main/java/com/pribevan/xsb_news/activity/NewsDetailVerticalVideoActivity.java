package com.pribevan.xsb_news.activity;

/**
 * The vertical VR video page's class, for the rule the video pages ask of it: the video's type by its
 * address (its page's binding, NewsDetailVerticalVideoActivity_ViewBinding, is left out).
 */
public class NewsDetailVerticalVideoActivity {
    /** m3u8 0, mp4 1, other -1: the vertical video page's rule. */
    public static int getIsVrVideo(String videoUrl) {
        return NewsDetailVerticalVideoFragment.getIsVrVideo(videoUrl);
    }
}
