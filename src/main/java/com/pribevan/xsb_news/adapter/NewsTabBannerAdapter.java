/*
 * Fills banner pages for a looping pager. Each page shows either a still image or, when the banner
 * has a video_url, a video player with a cover. A full-page click target opens the banner URL and
 * reports a click event for the current tab. Every page bind also inspects the page the pager
 * currently shows: if that banner has a video, playback starts, the dots are hidden and
 * auto-looping stops until the video ends or fails; otherwise the last player is paused and the
 * dots are shown. The videoPlayer field carries the last started player between binds so it can be
 * paused later.
 */
package com.pribevan.xsb_news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsBeanBanner;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

/**
 * banner view pager
 */
public class NewsTabBannerAdapter extends BasePagerAdapter<NewsBeanBanner> {
    public NewsTabBannerAdapter(List<NewsBeanBanner> data, int resourceLayoutId, MyViewPager viewPager) {
        super(data, resourceLayoutId);
        this.viewPager = viewPager;
    }

    MyViewPager viewPager;

    @Override
    protected void initViewData(View inflateView, NewsBeanBanner banner, int position) {
        //banner
        inflateView.setTag(position);
        ImageView imgBanner = inflateView.findViewById(R.id.img_banner);
        // Video banners use cover_url for the still image, and plain banners use image_url.
        GlideAppUtils.disPlay(inflateView.getContext(), TextUtils.isEmpty(banner.video_url) ? banner.image_url : banner.cover_url, imgBanner);
        VideoPlayerView videoPlayerView = inflateView.findViewById(R.id.video_banner);
        ImageView civ_cover = videoPlayerView.getCiv_cover();
        if (!TextUtils.isEmpty(banner.video_url)) {//有播放地址
            Utils.setVisibility(videoPlayerView, View.VISIBLE);
            Utils.setVisibility(imgBanner, View.GONE);
            GlideAppUtils.disPlay(inflateView.getContext(), banner.cover_url, civ_cover);
        } else {
            Utils.setVisibility(videoPlayerView, View.GONE);
            Utils.setVisibility(imgBanner, View.VISIBLE);
        }

        //是否显示器底部边沿
        Utils.setVisibility(inflateView.findViewById(R.id.ninb_bottom_shader), banner.show_border ? View.VISIBLE : View.GONE);

        inflateView.findViewById(R.id.view_ClickView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tab is read at click time, so setTab may be called after pages are bound; the
                // jump happens before the click event is reported.
                JumpUtils.activityJump(v.getContext(), banner.url);
                NewsFragmentPresenter.bannerClickEvent(tab, banner);
            }
        });

        View dotsView = ((ViewGroup) viewPager.getParent()).findViewById(R.id.ll_dots);
        // getCount reports 1000000 pages when there are several banners, so the pager index is
        // folded back onto the data; with 3 banners, item 7 maps to banner 1.
        int currentIndex = viewPager.getCurrentItem() % data.size();
        NewsBeanBanner currentBanner = null;
        if (currentIndex < data.size()) {
            currentBanner = data.get(currentIndex);
        }
        View currentBannerView = viewPager.findViewWithTag(currentIndex);
        if (currentBannerView != null && currentBanner != null) {
            if (!TextUtils.isEmpty(currentBanner.video_url)) {
                videoPlayer = currentBannerView.findViewById(R.id.video_banner);
                ImageView imgCurrentBanner = currentBannerView.findViewById(R.id.img_banner);
                Utils.setVisibility(imgCurrentBanner, View.GONE);
                Utils.setVisibility(videoPlayer, View.VISIBLE);
                // Looping and dots are turned off so the pager does not slide away while the video
                // plays.
                videoPlayer.play(currentBanner.video_url);

                Utils.setVisibility(dotsView, View.GONE);
                viewPager.stopLoop();

                // A zero control height together with never-show-control leaves the player without
                // visible controls.
                videoPlayer.setBottomControlHeight(0);
                videoPlayer.setNeverShowControl(true);
                videoInfoListener = new VideoPlayerView.VideoInfoListener() {
                    @Override
                    public void onRenderedFirstFrame(VideoPlayerView videoPlayerView) {
                    }

                    @Override
                    public void onPlayerError(@NonNull ExoPlaybackException error, VideoPlayerView videoPlayerView) {
                        // On a playback error, looping resumes so the pager does not stay stuck on
                        // a failed video.
                        viewPager.startLoop();
                    }

                    @Override
                    public void onPlayStateChange(int playState, VideoPlayerView videoPlayerView) {
                        if (playState == VideoPlayerView.STATE_END) {
                            // When the video ends, looping restarts immediately through
                            // startLoopNow(0).
                            viewPager.startLoopNow(0);
                        }
                    }
                };
                videoPlayer.setVideoInfoListener(videoInfoListener);
            } else {
                // The current page is not a video, so any player started by an earlier bind is
                // detached from its listener and paused.
                if (videoPlayer != null) {
                    videoPlayer.setVideoInfoListener(null);
                    videoPlayer.pause();
                }
                Utils.setVisibility(dotsView, View.VISIBLE);
            }
        } else {
            // The current page's view was not found or has no banner, so the last player is
            // stopped in the same way.
            if (videoPlayer != null) {
                videoPlayer.setVideoInfoListener(null);
                videoPlayer.pause();
            }
        }
    }

    VideoPlayerView.VideoInfoListener videoInfoListener;

    /**
     * The last player started by initViewData; it stays null until a video banner has been the
     * current page.
     */
    public VideoPlayerView videoPlayer;

    NewsTab tab;

    public void setTab(NewsTab tab) {
        this.tab = tab;
    }

    @Override
    public int getCount() {
        int size = data == null ? 0 : data.size();
        // 0 banners give 0 pages, 1 gives a single page with no looping, and 2 or more give
        // 1000000 so the pager can keep sliding forward.
        return size == 0 ? 0 : size == 1 ? size : 1000000;
    }

    private OnBannerClickListener<NewsBeanBanner> bannerClickListener;

    public NewsTabBannerAdapter setBannerClickListener(OnBannerClickListener<NewsBeanBanner> bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
        return this;
    }

    public interface OnBannerClickListener<T> {
        void onBannerClick(View view, T value);
    }
}
