/*
 * Shows a news article whose header is a video card, playing ordinary videos through the shared
 * VideoPlayerViewManager and panoramic videos through an embedded UVMediaPlayer. The isVrVideo
 * field, set from the intent and again from the detail response, picks the path for clicks,
 * pauses, resumes and back presses. Scrolling the card out of view swaps in a title bar and pauses
 * playback, and tapping that bar scrolls back and resumes it. For panoramic videos the activity
 * builds the player on the first cover tap, receives its setup and state callbacks, saves progress
 * per URL in MediaPlayerInstance, and moves the player layout between the card and the window on
 * orientation changes.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.torvavel.news.listen.AbsPlayerCallbacks;
import cn.torvavel.news.listen.AudioPlayer;
import cn.torvavel.news.listen.IPlayer;

import com.lorvivan.base.utils.SettingConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.utovr.player.UVToolVisibleListener;
import com.utovr.player.UVEventListener;
import com.utovr.player.UVInfoListener;
import com.utovr.player.UVMediaPlayer;
import com.utovr.player.UVMediaType;
import com.utovr.player.UVPlayerCallBack;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.widget.LinearSmoothScroller;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.VideoPlayInterface;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_vr.MediaPlayerInstance;
import com.pribevan.xsb_vr.Utils;
import com.pribevan.xsb_vr.VideoController;

/**
 * 视频详情页
 */
@NBSInstrumented
public class NewsDetailVideoActivity<P> extends NewsDetailActivity<NewsDetailPresenter> implements VideoPlayInterface, UVPlayerCallBack, VideoController.PlayerControl {
    @BindView(R.id.rtv_video_title)
    TextView rtv_video_title;//视频滑出可见区域后显示的标题播放栏
    /**
     * Kept current by the card's attach listener; the scroll handler only trusts the card's
     * visible rectangle while this is true.
     */
    boolean isAttachToWindow = false;//当前视图是否依附于一个window
    /**
     * -1 为普通视频,其他为VR视频
     */
    public int isVrVideo = -1;
    /**
     * Never null after initView, because a missing intent bean is replaced with an empty one; its
     * video_url is the key for saved playback positions.
     */
    NewsBean newsBean;
    /**
     * Only set for ordinary videos (isVrVideo == -1), so any use of it on the panoramic path would
     * hit null.
     */
    VideoPlayerViewManager manager;
    ViewGroup decorView;
    FrameLayout cardView;
    ImageView civ_videoImg;
    ImageView imgBuffer;
    /**
     * Card size in pixels, computed in initVideoView and passed on to the manager when the
     * ordinary player is bound.
     */
    int width, height;
    /**
     * VR部分
     */

    View ll_VR_videoExtra;
    ViewGroup rlv_vrLayout;
    RelativeLayout rlPlayView, rlToolbar;
    ViewGroup fl_timeBar;
    /**
     * Follows the layout orientation set by changeOrientation; back() reads it to decide between
     * leaving the page and returning to portrait.
     */
    protected int curOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    UVMediaPlayer mMediaPlayer;//vr播放器
    TextView rtv_VR_messageTitle, rtv_VR_message;
    TextView rtv_VR_VideoContinue;
    VideoController mCtrl;//控制器
    /**
     * Set when the user confirms playback from the warning overlay, so createEnv no longer stops
     * on the mobile-network check.
     */
    boolean isPlayByNet;

    @Override
    public void initView(NewsDetailPresenter presenter) {
        // The VR flag has to be known before super.initView runs, because the shared manager is
        // only fetched for ordinary videos.
        newsBean = NewsJumpUtils.getNewsBean(getIntent());
        if (newsBean == null) newsBean = new NewsBean();
        if (newsBean.vr && !TextUtils.isEmpty(newsBean.video_url)) {//判断是不是vr视频
            isVrVideo = NewsDetailVerticalVideoActivity.getIsVrVideo(newsBean.video_url);
        }
        if (isVrVideo == -1) manager = VideoPlayerViewManager.getInstance();
        super.initView(presenter);

        // While audio is playing, any ordinary video is paused so the two never play together; the
        // same object is removed again in onDestroy.
        playerCallbacks = new AbsPlayerCallbacks() {
            @Override
            public void onPlayState(boolean isPlaying) {
                if (isPlaying) VideoPlayerViewManager.getInstance().pauseOnLeave();
            }
        };
        AudioPlayer.getInstance().addCallback(playerCallbacks);
    }

    IPlayer.PlayerCallbacks playerCallbacks;

    /**
     * Overridden result handlers carry MvpNetResult request codes (1 detail, 2 collection, 7
     * comments, 6 comment deletion) and otherwise defer to the superclass.
     */
    @Override
    @MvpNetResult(netRequestCode = 1)
    public void getNewsDetailSuccess(NewsDetailResponse newsDetailresponse) {
        if (newsDetailresponse != null && newsDetailresponse.article != null) {
            // The article is marked as page type 2 and, for VR articles with a URL,
            // newsBean.video_url and isVrVideo are refreshed before the superclass handles the
            // response, so everything later keyed on them sees the server's values.
            newsDetailresponse.article.pageType = 2;
            if (newsDetailresponse.article.vr && !TextUtils.isEmpty(newsDetailresponse.article.video_url)) {//判断是不是vr视频
                newsBean.video_url = newsDetailresponse.article.video_url;
                isVrVideo = NewsDetailVerticalVideoActivity.getIsVrVideo(newsDetailresponse.article.video_url);
            }
        }
        super.getNewsDetailSuccess(newsDetailresponse);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsDetailFail(String message, int serial_no) {
        super.getNewsDetailFail(message, serial_no);
    }

    @Override
    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse response) {
        super.newsCollectionSuccess(response);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void newsCollectionFail(String message, int serial_no) {
        super.newsCollectionFail(message, serial_no);
    }

    @Override
    @MvpNetResult(netRequestCode = 7)
    public void getCommentListSuccess(NewsCommentResponse response) {
        super.getCommentListSuccess(response);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 7)
    public void getCommentListFail(String message, int serial_no) {
        super.getCommentListFail(message, serial_no);
    }

    @Override
    @MvpNetResult(netRequestCode = 6)
    public void commentDelSuccess(BaseResponse response, NewsCommentBean commentBean) {
        super.commentDelSuccess(response, commentBean);
    }


    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 6)
    public void commentDelSuccess(String message, int serial_no, NewsCommentBean commentBean) {
        super.commentDelSuccess(message, serial_no, commentBean);
    }

    /**
     * Returning null means the manager is bound with no completion listener; subclasses can
     * override this to react when playback ends.
     */
    public VideoPlayerViewManager.OnPlayCompleteListener getOnOnPlayCompleteListener() {
        return null;
    }

    /**
     * Ordinary videos hand the cover, share data and card size to the manager, which owns the
     * click-to-play behaviour. For panoramic videos the cover's click listener finds the overlay
     * and player views inside the card and calls initVRPlayer, so those view fields stay null
     * until the first tap.
     */
    public void initPlayImage(String video_url, String video_title, long video_size) {
        if (isVrVideo == -1) {
            manager.bindVideoClick(civ_videoImg, shareBean, video_url, video_title, video_size, decorView, width, height, 0, false, getOnOnPlayCompleteListener(), null);
        } else {
            imgBuffer = (ImageView) cardView.findViewById(R.id.vr_imgBuffer);
            com.pribevan.utils.Utils.setVisibility(rlv_vrLayout, View.VISIBLE);
            final ImageView playButton = (ImageView) cardView.findViewById(R.id.civ_playButton);
            civ_videoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Audio is paused and folded first so the panoramic video does not play over
                    // it.
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().pauseAndFold();
                    }
                    com.pribevan.utils.Utils.setVisibility(civ_videoImg, View.GONE);
                    com.pribevan.utils.Utils.setVisibility(playButton, View.GONE);
                    //vr控件
                    ll_VR_videoExtra = cardView.findViewById(R.id.ll_VR_videoExtra);
                    rtv_VR_messageTitle = (TextView) cardView.findViewById(R.id.rtv_VR_messageTitle);
                    rtv_VR_VideoContinue = (TextView) cardView.findViewById(R.id.rtv_VR_VideoContinue);
                    rtv_VR_message = (TextView) cardView.findViewById(R.id.rtv_VR_message);
                    rtv_VR_VideoContinue.setOnClickListener(NewsDetailVideoActivity.this);
                    rlv_vrLayout = (ViewGroup) cardView.findViewById(R.id.rlv_vrLayout);
                    fl_timeBar = (ViewGroup) cardView.findViewById(R.id.fl_timeBar);
                    rlPlayView = (RelativeLayout) cardView.findViewById(R.id.vr_rlPlayView);
                    rlToolbar = (RelativeLayout) cardView.findViewById(R.id.vr_rlToolbar);
                    initVRPlayer();
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * 初始化vr播放器
     */
    public void initVRPlayer() {
        if (mMediaPlayer == null) {
            // The shared position and view holder is reset before a new player is built, so state
            // from an earlier page does not carry over.
            MediaPlayerInstance.getInstance().reset();
            com.pribevan.utils.Utils.setVisibility(civ_videoImg, View.GONE);
            mMediaPlayer = new UVMediaPlayer(this, rlPlayView, this);
            // 设置工具条控件
            mMediaPlayer.setToolbar(rlToolbar, null, null);
            mCtrl = new VideoController(rlToolbar, this, true);
            // Starting in portrait puts rlv_vrLayout inside the card and sets the controller to
            // its small-screen mode.
            changeOrientation(false);
            MediaPlayerInstance.getInstance().attachPlayView(rlv_vrLayout, rlPlayView);
        } else {
            if (!mMediaPlayerSetSource) {
                mMediaPlayerSetSource = true;
                // isVrVideo value 1 selects an MP4 source; any other non-negative value is treated
                // as an M3U8 stream.
                mMediaPlayer.setSource(isVrVideo == 1 ? UVMediaType.UVMEDIA_TYPE_MP4 : UVMediaType.UVMEDIA_TYPE_M3U8, newsBean.video_url);//设置视频源
                seekTo(MediaPlayerInstance.getInstance().getPosition(newsBean.video_url));
            }
            mMediaPlayer.retry();
            mMediaPlayer.play();
        }
    }

    @Override
    public boolean isDualScreenEnabled() {
        return mMediaPlayer != null && mMediaPlayer.isDualScreenEnabled();
    }

    @Override
    public boolean isGyroEnabled() {
        return mMediaPlayer != null && mMediaPlayer.isGyroEnabled();
    }

    @Override
    public void setDualScreenEnabled(boolean enabled) {
        if (mMediaPlayer != null) mMediaPlayer.setDualScreenEnabled(enabled);
    }

    @Override
    public void setGyroEnabled(boolean enabled) {
        if (mMediaPlayer != null) mMediaPlayer.setGyroEnabled(enabled);
    }

    @Override
    protected boolean isVideoDetail() {
        // Tells the superclass that this detail page has a video header.
        return true;
    }

    @Override
    public void initVideoView(ViewStub viewStub, NewsDetailResponse response) {
        // Leaves before inflating anything if the article is missing or the page is already
        // closing, so no card exists in that case.
        if (response.article == null || isDestroyed() || isFinishing()) return;
        decorView = (ViewGroup) getWindow().getDecorView();
        cardView = (FrameLayout) viewStub.inflate();
        // The card fills the screen width minus the left and right margins, with height set from a
        // fixed ratio: for a 1080 px screen, 30 px margins and a 0.5625 fraction, width is 1020
        // and height is 573 after truncation.
        width = (int) (DensityUtil.getScreenWidth(this) - getResources().getDimension(R.dimen.news_detail_video_marginLeftRight) * 2);
        height = (int) (width * getResources().getFraction(R.fraction.news_video_height_width_ratio, 1, 1));
        ViewGroup.LayoutParams params = cardView.getLayoutParams();
        params.width = width;
        params.height = height;
        cardView.setLayoutParams(params);
        civ_videoImg = (ImageView) cardView.findViewById(R.id.civ_videoImg);
        // The first list picture becomes the cover; with no pictures, null is passed to the image
        // loader.
        GlideAppUtils.disPlay(this, response.article.list_pics == null ||
                response.article.list_pics.size() == 0 ? null :
                response.article.list_pics.get(0), civ_videoImg);
        initPlayImage(response.article.video_url, response.article.doc_title, response.article.video_size);
        final Rect videoRect = new Rect();
        cardView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                isAttachToWindow = true;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                isAttachToWindow = false;
            }
        });
        if (cardView != null && xrv_newsDetail != null) {
            // On each scroll the card's on-screen rectangle is measured. A card that is attached
            // with its top at 198 px or lower counts as visible, so the title bar is hidden and
            // playback resumes. Otherwise the title bar is shown and playback pauses, each only
            // when the bar's visibility actually changes.
            xrv_newsDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    cardView.getGlobalVisibleRect(videoRect);
                    int visibilit = rtv_video_title == null ? -1 : rtv_video_title.getVisibility();
                    if (isAttachToWindow && videoRect.top >= 198) {
                        if (visibilit == View.VISIBLE) {//出现title
                            setTitlePlayBtm(View.GONE);//隐藏
                            playState(false);//===>>>播放
                        }
                    } else if (visibilit != View.VISIBLE) {
                        setTitlePlayBtm(View.VISIBLE);
                        playState(true);//====>>>暂停
                    }
                }
            });
        }
        // Taps on the title bar reach onClick below, which scrolls back to the card.
        rtv_video_title.setOnClickListener(this);
    }

    /**
     * 滚动到底部弹出小的视频
     *
     * @param show
     */
    public void setTitlePlayBtm(int show) {
        // The bar view may be absent in a layout, so a null view is ignored.
        if (rtv_video_title == null) return;
        rtv_video_title.setVisibility(show);
    }


    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // The superclass handles its own ids first; only the title bar and the VR continue button
        // are handled here.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.rtv_video_title) {
            if (xrv_newsDetail != null)
                xrv_newsDetail.getLayoutManager().startSmoothScroll(LinearSmoothScroller.getScroller(this, new LinearSmoothScroller.ScrollerListener() {
                    @Override
                    public void onStop() {
                        if (isVrVideo == -1) {
                            // With no active player, or when the player holds a non-vertical
                            // video, tapping the cover starts this page's video through the
                            // manager's click binding; a vertical video already loaded is simply
                            // resumed.
                            VideoPlayerView playerView = manager.playerView;
                            if (playerView == null) {
                                civ_videoImg.performClick();
                            } else {
                                String path = playerView.getPath();
                                if (!VideoPlayerViewManager.getInstance().isVerticalVideo(path))
                                    civ_videoImg.performClick();
                                else manager.playerView.play();
                            }
                        } else {
                            civ_videoImg.performClick();
                        }
                    }
                }));
        } else if (id == R.id.rtv_VR_VideoContinue) {
            // Without a connection the overlay stays up and a toast is shown; with one, the
            // mobile-network gate is bypassed and the already built player gets its source and
            // starts.
            if (!NetUtils.isNetworkConnected(this)) {
                ToastUtils.showBottomText(this, "请检查网络链接");
            } else {
                isPlayByNet = true;
                com.pribevan.utils.Utils.setVisibility(ll_VR_videoExtra, View.GONE);
                initVRPlayer();
            }
        }
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * play == true pauses and play == false resumes. For ordinary videos the playing state is
     * recorded before pausing and a resume only happens if the video was playing then. For
     * panoramic videos a resume is skipped while the title bar is visible, so a card scrolled out
     * of view stays paused after onResume.
     */
    private void playState(boolean play) {
        if (play) {//暂停
            if (isVrVideo == -1) {
                VideoPlayerView playerView = manager.playerView;
                if (playerView != null) {
                    isPlayingBeforePause = playerView.isPlaying();
                    manager.pauseOnLeave();
                }
            } else {
                if (mMediaPlayer != null) mMediaPlayer.pause();//vr视频
            }
        } else {//播放
            if (isVrVideo == -1) {
                VideoPlayerView playerView = manager.playerView;
                if (playerView != null && isPlayingBeforePause) playerView.play();
            } else {
                if (mMediaPlayer != null) {
                    if (rtv_video_title == null || rtv_video_title.getVisibility() != View.VISIBLE)//如果当前title不出现，则继续播放，否则停止播放
                        mMediaPlayer.play();
                    else {
                        mMediaPlayer.pause();
                    }
                }
            }
        }
    }

    /**
     * Written only by playState(true); false by default, so a page that never paused does not
     * auto-play on resume.
     */
    boolean isPlayingBeforePause;

    @Override
    protected void onPause() {
        super.onPause();
        // The panoramic player gets its own pause hook before playback is paused, and the network
        // receiver registered in onResume is removed here.
        if (mMediaPlayer != null) mMediaPlayer.onPause();
        playState(true);
        try {
            if (networkChangeReceiver != null)
                manager.unregisterReceiver(this, networkChangeReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * umedia 加载错误
     *
     * @param errorCode
     */
    public void onPlayerErrorLayout(int errorCode) {
        // Does nothing until the first cover tap has looked up the overlay views. Code -1 shows
        // the play-error title with a try-again button. Any other code shows the network warning
        // text with a continue button, whose tap sets isPlayByNet and retries.
        if (ll_VR_videoExtra == null) return;
        com.pribevan.utils.Utils.setVisibility(ll_VR_videoExtra, View.VISIBLE);
        if (errorCode == -1) {
            com.pribevan.utils.Utils.setVisibility(rtv_VR_messageTitle, View.VISIBLE);
            rtv_VR_messageTitle.setText(R.string.news_commnuityVideo_playError);
            com.pribevan.utils.Utils.setVisibility(rtv_VR_message, View.GONE);
            rtv_VR_VideoContinue.setText(R.string.news_video_play_tryAgain);
        } else {
            com.pribevan.utils.Utils.setVisibility(rtv_VR_messageTitle, View.GONE);
            com.pribevan.utils.Utils.setVisibility(rtv_VR_message, View.VISIBLE);
            rtv_VR_message.setText(R.string.video_net_warning);
            rtv_VR_VideoContinue.setText(R.string.news_video_play_continue);
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        if (isVrVideo == -1) {
            //注册监听网络状态
            networkChangeReceiver = manager.registerReceiver(this);
        } else {
            // A play view with no parent was detached while the page was away. It is added back,
            // re-registered with MediaPlayerInstance after 500 ms, and the player replays.
            if (rlv_vrLayout != null && rlPlayView != null && rlPlayView.getParent() == null) {
                rlv_vrLayout.addView(rlPlayView);
                rlv_vrLayout.postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        MediaPlayerInstance.getInstance().attachPlayView(rlv_vrLayout, rlPlayView);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 500);
                if (mMediaPlayer != null) mMediaPlayer.replay();
            }
            if (mMediaPlayer != null) mMediaPlayer.onResume(this);
        }
        // Ends every resume with a resume attempt, subject to the conditions in playState.
        playState(false);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        // The manager is a process-wide singleton, so its player is only cleared when the card it
        // holds sits in a view created from this activity; a card belonging to another page is
        // left alone.
        if (manager != null && manager.videoCard != null) {
            // The player view reference is dropped only when the card belongs to this page.
            ViewParent parent = manager.videoCard.getParent();
            if (parent instanceof View) {
                View parentView = (View) parent;
                Context context = parentView.getContext();
                //视频卡片属于当前页面时才重置
                if (context == this) {
                    manager.playerView = null;
                    manager.reset();
                }
            }
        }
        // Unregisters the audio callback added in initView, then frees the panoramic player before
        // the superclass tears down.
        AudioPlayer.getInstance().removeCallback(playerCallbacks);
        releasePlayer();
        super.onDestroy();
    }

    /**
     * BroadcastReceiver获取到网络变化的状态
     */
    protected BroadcastReceiver networkChangeReceiver;

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * These controller hooks call the panoramic player only when one exists, and only when its
     * playing state would actually change.
     */
    @Override
    public void play() {
        if (null != mMediaPlayer && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.play();
        }
    }

    @Override
    public void pause() {
        if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public long getBufferedPosition() {
        // Returns 0 before the player is built or after it is released.
        if (mMediaPlayer != null) {
            return mMediaPlayer.getBufferedPosition();
        }
        return 0;
    }

    @Override
    public void updateProgress(long progress) {
        // Called with the current position in milliseconds; the controller refreshes its bar and
        // the position is stored under the video URL, so initVRPlayer and createEnv can seek back
        // to it.
        if (null != mCtrl) {
            mCtrl.updateProgress();
        }
        if (progress >= getDuration()) MediaPlayerInstance.getInstance().clearPosition(newsBean.video_url);
        MediaPlayerInstance.getInstance().savePosition(newsBean.video_url, progress);

    }

    @Override
    public void seekTo(long msec) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(msec);
        }
    }

    /**
     * Once true, initVRPlayer no longer sets the source again.
     */
    boolean mMediaPlayerSetSource;//player只能设置一次视频信息

    /**
     * @Description: 创建播放器
     */
    @Override
    public void createEnv() {
        try {
            //首先设置监听器
            mMediaPlayer.setListener(mListener);
            mMediaPlayer.setInfoListener(mInfoListener);
            mMediaPlayer.setGyroEnabled(true);         //设置是否打开陀螺仪
            mMediaPlayer.setDualScreenEnabled(false);  //设置是否打开全景/双屏
            mMediaPlayer.initPlayer();
            //设置控制条的监听
            mMediaPlayer.setToolVisibleListener(new UVToolVisibleListener() {
                @Override
                public void onVisibilityChanged(int visibility) {
                    if (fl_timeBar != null) {
                        // The time bar is shown exactly while the player's own toolbar is hidden,
                        // so one of the two is visible at a time.
                        fl_timeBar.setVisibility((visibility == View.GONE) ? View.VISIBLE : View.GONE);
                    }
                }
            });
            //设置视频源
            if (!NetUtils.isNetworkConnected(this)) {
                onPlayerErrorLayout(-1);
            } else {
                int netType = NetUtils.getNetworkType(this);
                if (!SettingConfigUtils.isAllowMobileNetPlay() && !isPlayByNet && (netType == 3 || netType == 2)) {
                    onPlayerErrorLayout(0);
                } else {
                    mMediaPlayerSetSource = true;
                    mMediaPlayer.setSource(isVrVideo == 1 ? UVMediaType.UVMEDIA_TYPE_MP4 : UVMediaType.UVMEDIA_TYPE_M3U8, newsBean.video_url);
                    seekTo(MediaPlayerInstance.getInstance().getPosition(newsBean.video_url));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            onPlayerErrorLayout(-1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * In landscape, back only returns to portrait; only from portrait is the player released and
     * the page closed.
     */
    private void back() {
        if (curOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            releasePlayer();
            finish();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * @Description: 释放播放器
     */
    public void releasePlayer() {
        // The shared instance is told first, then the player is released and the field nulled, so
        // later calls do nothing and initVRPlayer would build a new player.
        if (mMediaPlayer != null) {
            MediaPlayerInstance.getInstance().onRelease();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /************************************************************************************/
    /**
     * 播放回调 callback
     */
    @Override
    public void toFullScreen(View view) {
        // These only request an orientation; the layout move happens in onConfigurationChanged
        // through changeOrientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void toSmallScreen(View view) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void toolbarTouch(boolean toolbarMovable) {
        // Touching the toolbar cancels its pending auto-hide.
        if (mMediaPlayer != null) {
            mMediaPlayer.cancelHideToolbar();
        }
    }

    /**
     * bufferResume is true while a loading indicator may be showing; the ready state or load
     * completion hides it once and clears the flag. It starts true so the first ready state hides
     * the initial indicator.
     */
    private boolean bufferResume = true;
    private boolean needBufferAnim = true;
    /**
     * 监听器
     */
    private UVEventListener mListener = new UVEventListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {

        }

        @Override
        public void onError(Exception e, int what) {
            // Every player error shows the generic play-error overlay with a retry button.
            onPlayerErrorLayout(-1);
            LogUtils.log("---------onError----------->" + what);
        }

        @Override
        public void onStateChanged(int playbackState) {
            new StringBuilder().append("+++++++ playbackState:").append(playbackState);
            switch (playbackState) {
                // On playback end the saved position is cleared, so the next play starts from
                // zero.
                case 5:
                    //播放结束
                    MediaPlayerInstance.getInstance().clearPosition(newsBean.video_url);
                    break;
                case 4:
                    //播放准备就续状态
                    mCtrl.onPlayerReady();
                    if (bufferResume) {
                        bufferResume = false;
                        Utils.showLoading(imgBuffer, false);
                    }
                    break;
                case 3:
                    //缓冲中。视频进行seek后会进入buffering状态当mediaplaer已经下载的片段不存在seek进度时触发
                    if (needBufferAnim && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        bufferResume = true;
                        Utils.showLoading(imgBuffer, true);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private UVInfoListener mInfoListener = new UVInfoListener() {
        @Override
        public void onLoadStarted() {
        }

        @Override
        public void onLoadCompleted() {
            // Load completion also hides a pending buffering indicator, covering the case where no
            // ready state follows.
            if (bufferResume) {
                bufferResume = false;
                Utils.showLoading(imgBuffer, false);
            }
            if (null != mCtrl) mCtrl.onLoadCompleted();
        }

        @Override
        public void onBandwidthSample(int elapsedMs, long bytes, long bitratePerSecond) {
        }
    };

    /**
     * Set when leaving landscape turned dual screen off, so the next switch to landscape turns it
     * back on.
     */
    private boolean closeDualScreen = false;

    /**
     * 改变视频的的方向
     *
     * @param land
     */
    private void changeOrientation(boolean land) {
        if (rlv_vrLayout == null) return;
        if (land) {
            curOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            StatusBarUtils.bottomUIMenuVisibility(this, true);
            ((ViewGroup) rlv_vrLayout.getParent()).removeView(rlv_vrLayout);
            ViewGroup content = (ViewGroup) getWindow().getDecorView();
            ViewGroup.LayoutParams rlParmas = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rlv_vrLayout.setLayoutParams(rlParmas);
            content.addView(rlv_vrLayout);
            if (closeDualScreen && mMediaPlayer != null) mCtrl.setDualScreen(true);
            closeDualScreen = false;
            mCtrl.setFullScreen(true, 0);
        } else {
            curOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            StatusBarUtils.bottomUIMenuVisibility(this, false);
            getSmallPlayHeight();
            ((ViewGroup) rlv_vrLayout.getParent()).removeView(rlv_vrLayout);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rlv_vrLayout.setLayoutParams(lp);
            cardView.addView(rlv_vrLayout);
            if (mMediaPlayer != null && mMediaPlayer.isDualScreenEnabled()) {
                mCtrl.setDualScreen(false);
                closeDualScreen = true;
            }
            mCtrl.setFullScreen(false, 0);
        }
    }

    private int smallPlayH = 0;

    private void getSmallPlayHeight() {
        // Computed only once and cached. Width and height are swapped when needed so the result
        // does not depend on orientation: for 1080 by 1920 or 1920 by 1080, 1080 * 1080 / 1920
        // gives 607 after integer division.
        if (smallPlayH != 0) return;
        Display display = getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();
        int displayHeight = display.getHeight();

        //为了保证正确性，这里做了一次数据交换
        if (displayWidth > displayHeight) {
            int temp = displayWidth;
            displayWidth = displayHeight;
            displayHeight = temp;
        }
        //按屏幕宽高比例，通过displayWidth计算小窗播放高度
        smallPlayH = displayWidth * displayWidth / displayHeight;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape is treated as portrait.
        boolean landScape = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        changeOrientation(landScape);
    }

    @Override
    public void onBackPressed() {
        // Ordinary videos use the superclass back handling; panoramic videos go through back() so
        // landscape first returns to portrait.
        if (isVrVideo == -1) {
            super.onBackPressed();
        } else {
            back();
        }
    }

    @Override
    public long getCurrentPosition() {
        // Both report 0 when no player exists, so updateProgress compares against a zero duration
        // in that case.
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // These overrides only add instrumentation hooks around the default touch and key
        // handling.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
