/*
 * Declares the vertical video page's view fields as a plain holder for its binding to write into.
 * It routes the video-type check to NewsDetailVerticalVideoFragment, so both classes share one
 * rule.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.widget.VrVideoExtraLayout;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;

/**
 * The vertical VR video page's class, for the rule the video pages ask of it: the video's type by its
 * address; and the views its binding (NewsDetailVerticalVideoActivity_ViewBinding) sets. The page
 * itself is not in the app.
 */
public abstract class NewsDetailVerticalVideoActivity extends NewsDetailActivity<NewsDetailPresenter> {
    /**
     * These fields carry no binding annotations; they are filled by direct assignment from outside
     * the class.
     */
    public VideoPlayerView vp_video;
    public ImgTextLayout civ_share;
    public TextView tv_title;
    public ImageView img_thumb;
    public View ll_videoExtra;
    public VrVideoExtraLayout vr_layout;
    public ImageView img_play;
    public TextView rtv_messageTitle;
    public TextView rtv_message;
    public TextView rtv_VideoContinue;
    public FrameLayout fl_VrVideo;
    public View ll_zanPingLunShare;
    public View ll_videoTextContent;
    public TextView tv_Time;
    public TextView rtv_detail;

    /** m3u8 0, mp4 1, other -1: the vertical video page's rule. */
    public static int getIsVrVideo(String videoUrl) {
        // Delegating means the activity and the fragment return the same code for the same
        // address, for example 0 for an m3u8 url.
        return NewsDetailVerticalVideoFragment.getIsVrVideo(videoUrl);
    }
}
