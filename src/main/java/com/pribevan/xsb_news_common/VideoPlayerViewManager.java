/*
 * Runs one shared video card for news screens. Clicking a bound thumbnail reuses or inflates a
 * single CardView that holds a VideoPlayerView. The click wires up the share, continue and retry
 * buttons and starts playback, or first shows a mobile-data warning. The card moves between its
 * list or detail parent and the activity's decor view to enter and leave full screen, changing the
 * corner radius, system bars and sometimes orientation. Playback positions are cached per URL so a
 * restart resumes, and a connectivity receiver registered per activity either warns or resumes
 * when the network changes. The completion, error and data-warning overlays are switched by the
 * codes passed to setPlayState, and all of this state lives in the one singleton instance.
 */
package com.pribevan.xsb_news_common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import cn.torvavel.news.listen.AudioPlayer;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.lorvivan.base.utils.SettingConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qttraking.QtAnalytics;
import com.qttraking.TrackEventEnum;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseTaskRequest;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.video.PlayerControlView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.selrovel.core.common.glide.GlideApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Every caller shares this single instance, so its card, player and overlay fields always describe
 * the most recently clicked video.
 */
public class VideoPlayerViewManager {
    //是否为全频状态
    private boolean fullScreen = false;
    /**
     * The static singleton holds this view and, through it, its activity context until it is
     * released or replaced. A click in a destroyed activity releases it and sets it to null.
     */
    @SuppressLint("StaticFieldLeak")
    public VideoPlayerView playerView;
    /**
     * This player is only ever paused here, by pauseBackground. That happens when the main player
     * starts, on scrub resume, on leaving the page, and on resets that do not clear.
     */
    public VideoPlayerView backgroundPlayer;
    /**
     * The card is inflated lazily once and then reused. moveCardTo and detachVideoCard move it
     * between parents instead of creating new cards.
     */
    public CardView videoCard;
    private CircleImageView backButton;
    /**
     * The value -1 means no radius has been captured yet. toggleFullScreen only touches the radius
     * once bindVideoCard has recorded a real value.
     */
    private float originalRadius = -1;
    /**
     * Keys are video paths and values are the last progress reported by upDateProgress. playVideo
     * passes these values to seekTo, and a finished video has its entry removed.
     */
    private Map<String, Long> positionCache = new HashMap<>();
    /**
     * These are looked up again from the card on every bindVideoCard, so they always point at the
     * current card's children.
     */
    public RoundTextView titleView, msgView, continueButton, errorButton;
    LinearLayout completeLayout, extraLayout;
    private View shareWeixinView, shareFriendView, shareQQView, shareQzoneView, shareDingdingView;
    /**
     * Set from the size argument on each bind; it holds the size the thumbnail tag carried.
     */
    public long videoSize;

    private VideoPlayerViewManager() {
    }

    private static class SingletonHolder {
        /**
         * The holder class is initialised on the first getInstance call, so the JVM's
         * class-initialisation guarantee creates exactly one instance lazily.
         */
        private static final VideoPlayerViewManager instance = new VideoPlayerViewManager();
    }

    public static VideoPlayerViewManager getInstance() {
        return VideoPlayerViewManager.SingletonHolder.instance;

    }

    /**
     * Used by registerReceiver, so every registered receiver hears only connectivity-change
     * broadcasts.
     */
    public static IntentFilter createNetworkFilter() {
        IntentFilter filter = new IntentFilter();
        //添加 网络动作string为"android.net.conn.CONNECTIVITY_CHANGE"
        //网络状态变化时可以收到
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        return filter;
    }

    /**
     * Each returned receiver keeps its own firstReceive and changeCount, so separate registrations
     * do not share toast throttling. The connectivity broadcast is sticky, so registering delivers
     * the current state at once; that is why the first delivery is skipped.
     */
    private BroadcastReceiver createNetworkReceiver(final VideoPlayInterface playInterface) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            boolean firstReceive = true;
            int changeCount = 0;

            @Override
            public void onReceive(Context context, Intent intent) {
                //忽略注册后收到的第一次广播
                if (firstReceive) {
                    firstReceive = false;
                    return;
                }
                // netTypeName only names codes 1, 2 and 3. Any other code gives null and is
                // dropped by the empty check below.
                int netType = NetUtils.getNetType(context);
                String nameNetType = netTypeName(netType);
                if (!TextUtils.isEmpty(nameNetType)) {
                    // The receiver reacts only while the card is attached to some parent and a
                    // player exists. A detached or released card ignores network changes.
                    if (videoCard != null && videoCard.getParent() != null) {
                        if (getInstance().playerView != null) {
                            //根据网络类型的变化来决定是否继续播放视频
                            if (playInterface.getActivity() != context) {
                                return;
                            }
                            // changeCount counts consecutive wifi broadcasts and drops to 0 on any
                            // other type. For example, wifi, wifi, wifi gives 1, 2, 3, so only the
                            // first shows a toast, while a later mobile broadcast resets it to 0
                            // and toasts again.
                            changeCount = netType == 1 ? changeCount + 1 : 0;
                            //wifi过程中波动导致的切换可以直接忽略
                            if (changeCount < 2) {
                                ToastUtils.showTopText(playInterface.getActivity(), String.format("切换至%s", nameNetType));
                            }

                            // On codes 2 or 3, when NetUtils says mobile data should be warned
                            // about, showNetWarning calls setPlayState(5), which stops the player
                            // and shows the continue overlay.
                            if ((netType == 2 || netType == 3) && NetUtils.shouldWarnMobileData()) {
                                setBackgroundColor(context.getResources().getColor(R.color.xsb_videoBg));
                                showNetWarning();
                            } else {
                                //流量提示或播放出错状态下，自动点击"继续播放"
                                if ((extraLayout != null && extraLayout.getVisibility() == View.VISIBLE)
                                        || (errorButton != null && errorButton.getVisibility() == View.VISIBLE)) {
                                    // Overlays are reset to the playing state first, then the
                                    // continue button is clicked. Its shared listener replays the
                                    // tagged URL from its saved position.
                                    setPlayState(0);
                                    if (getInstance().continueButton != null) {
                                        getInstance().continueButton.performClick();
                                    }
                                }
                            }

                        }
                    }
                }
            }
        };
        return receiver;
    }

    /**
     * Code 1 maps to the wifi label and codes 2 and 3 to the mobile-data label. Any other code,
     * including 0, returns null.
     */
    public static String netTypeName(int value) {
        String p = null;
        switch (value) {
            case 2:
            case 3:
                p = "流量";
                break;
            case 1:
                p = "wi-fi";
                break;
        }
        return p;
    }

    /**
     * Returns false for a null context, for any orientation other than landscape, and if reading
     * the configuration throws.
     */
    public static boolean isLandscape(Context context) {
        try {
            if (context == null) {
                return false;
            }
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The activity must not be null. A finishing activity counts as destroyed, so clicks during
     * finish do not start playback.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            LogUtils.log("-------------isActivityDestroy---true----->");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checking for a null value before returning avoids an unboxing NullPointerException. A
     * missing or null entry yields 0, which playVideo treats as "do not seek".
     */
    public long getSavedPosition(String path) {
        if (positionCache.containsKey(path) && positionCache.get(path) != null) {
            return positionCache.get(path);
        }
        return 0;
    }

    /**
     * Returns the live map rather than a copy, so upDateProgress writes through it and later
     * getSavedPosition calls see the update.
     */
    public Map<String, Long> getPositionCache() {
        return positionCache;
    }

    private boolean isNotFullScreen() {
        return !fullScreen;
    }

    /**
     * Prepares the shared card for a new video. It inflates the card once, finds its children
     * again, detaches it from any previous parent and sets list or detail mode. It then rewires
     * the share, continue and retry listeners and releases the player before a new path is played.
     * bindVideoClick calls this only after setting playerView to null, so the player is looked up
     * from the card each time.
     */
    private void bindVideoCard(final ViewGroup rootParent, final Context context, String title, long size, String videoUrl, UMengToolsInit.ShareBean shareBean) {
        if (videoCard == null) {
            // Inflating with rootParent but without attaching gives the card layout params of
            // rootParent's type. moveCardTo later casts these to MarginLayoutParams and adds the
            // card itself.
            videoCard = (CardView) LayoutInflater.from(context).inflate(R.layout.news_layout_news_detail_video,
                    rootParent, false);
        }
        backButton = videoCard.findViewById(R.id.civ_videoBack);
        // The back button sends the same full-screen control click as the player's own icon, so
        // leaving full screen always goes through toggleFullScreen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                //退出全频
                if (playerView != null) {
                    VideoPlayerView.OnControlClickListener onControlClickListener = playerView.getOnControlClickListener();
                    if (onControlClickListener != null) {
                        onControlClickListener.onControlClick(playerView.getImg_full(), VideoPlayerView.CLICK_FULL_SCREEN);
                    }
                }
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleView = videoCard.findViewById(R.id.rtv_videoTitle);
        completeLayout = videoCard.findViewById(R.id.ll_complete);
        extraLayout = videoCard.findViewById(R.id.ll_extra);
        msgView = videoCard.findViewById(R.id.rtv_msg);
        continueButton = videoCard.findViewById(R.id.rtv_continue);
        errorButton = videoCard.findViewById(R.id.rtv_error);
        shareWeixinView = videoCard.findViewById(R.id.itl_share_weiXin);
        shareFriendView = videoCard.findViewById(R.id.itl_share_friend);
        shareQQView = videoCard.findViewById(R.id.itl_share_QQ);
        shareQzoneView = videoCard.findViewById(R.id.itl_share_qqzone);
        shareDingdingView = videoCard.findViewById(R.id.itl_share_dingding);

        if (videoCard != null) {
            // Captured on every bind so toggleFullScreen can restore this radius after full screen
            // sets it to 0.
            originalRadius = videoCard.getRadius();
            if (videoCard.getParent() != null) {
                ((ViewGroup) videoCard.getParent()).removeView(videoCard);
            }
        }
        // Only runs when playerView is null. That is always true when called from the thumbnail
        // click, which clears playerView just before.
        if (playerView == null) {
            playerView = videoCard.findViewById(R.id.pv_playerView);
            playerView.setPath(videoUrl);
            playerView.isDetachedFromWindow(false);

            // onControlClick reads the URL back from this tag to decide the icon and orientation
            // handling.
            playerView.getImg_full().setTag(R.id.videoUrl, videoUrl);
            // In full screen the title and back button follow the controller's visibility. Outside
            // full screen they are always hidden.
            playerView.getPlayerControlView().setVisibilityListener(new PlayerControlView.VisibilityListener() {
                @Override
                public void onVisibilityChange(int visibility) {
                    if (!isNotFullScreen()) {
                        NewsCommonUtils.setVisibility(titleView, visibility);
                        NewsCommonUtils.setVisibility(backButton, visibility);
                    } else {
                        NewsCommonUtils.setVisibility(titleView, View.GONE);
                        NewsCommonUtils.setVisibility(backButton, View.GONE);
                    }
                }
            });
        }
        // 视频列表中隐藏控制栏，点击事件透传给列表项
        Object viewTag = rootParent.getTag(R.id.news_list_video_tag);
        // bindVideoClick copies this tag from the clicked thumbnail onto rootParent. The value 1
        // selects list mode: no controller and a voice toggle at the top.
        if (viewTag instanceof Integer && (Integer) viewTag == 1) {
            playerView.setBottomControlHeight(0);
            playerView.setNeverShowControl(true);
            playerView.hideController();
            playerView.showTopVoice(true);

            // Taps on the picture are forwarded to the list item view stored in a tag, so in list
            // mode the row's own click handler runs.
            playerView.getPlayAndBufferingParent().setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    //点击视频画面时
                    NBSActionInstrumentation.onClickEventEnter(v);
                    Object listView = rootParent.getTag(R.id.news_list_video_item_tag);
                    if (listView instanceof View) {
                        ((View) listView).performClick();
                    }
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // Detail mode restores the controller and takes away the list click-through. Otherwise
            // taps would still be consumed by the play and buffering area.
            playerView.setBottomControlHeight(-3);
            playerView.setNeverShowControl(false);
            playerView.showController(true);
            playerView.showTopVoice(false);

            playerView.getPlayAndBufferingParent().setOnClickListener(null);
            playerView.getPlayAndBufferingParent().setClickable(false);
        }

        playerView.initSpeed();
        // Clearing the rendered-first-frame flag makes setPlayState keep the cover visible until
        // onRenderedFirstFrame fires for the new video.
        playerView.setOnRenderedFirstFrame(false);

        NewsCommonUtils.setVisibility(playerView.getCiv_cover(), View.VISIBLE);

        // The shared listener reads the URL from these tags, so retry and continue replay exactly
        // the bound video.
        continueButton.setTag(R.id.videoUrl, videoUrl);
        errorButton.setTag(R.id.videoUrl, videoUrl);
        // One listener handles all five share targets and the continue and retry buttons by
        // switching on the view id. The share branches cast the card's context to Activity, so the
        // card must be inflated from an activity context.
        final View.OnClickListener shareListener = new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                int i = v.getId();
                if (i == R.id.itl_share_weiXin) {
                    shareVideo((Activity) context, v, PlatformType.WEIXIN);
                } else if (i == R.id.itl_share_friend) {
                    shareVideo((Activity) context, v, PlatformType.WEIXIN_CIRCLE);
                } else if (i == R.id.itl_share_QQ) {
                    shareVideo((Activity) context, v, PlatformType.QQ);
                } else if (i == R.id.itl_share_qqzone) {
                    shareVideo((Activity) context, v, PlatformType.QZONE);
                } else if (i == R.id.itl_share_dingding) {
                    shareVideo((Activity) context, v, PlatformType.DINGDING);
                } else if (i == R.id.rtv_continue) {
                    //防流量播放
                    setBackgroundColor(playerView.getResources().getColor(R.color.xsb_videoBg));
                    String tag = (String) v.getTag(R.id.videoUrl);
                    // Resumes from the cached position, or from 0 when nothing is cached, because
                    // playVideo seeks only for positions above 0.
                    playVideo(tag, true, getSavedPosition(tag));
                } else if (i == R.id.rtv_error) {
                    //重试播放
                    setBackgroundColor(playerView.getResources().getColor(R.color.xsb_videoBg));
                    String tag = (String) v.getTag(R.id.videoUrl);
                    playVideo(tag, true, getSavedPosition(tag));
                }
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        shareWeixinView.setOnClickListener(shareListener);
        shareFriendView.setOnClickListener(shareListener);
        shareQQView.setOnClickListener(shareListener);
        shareQzoneView.setOnClickListener(shareListener);
        shareDingdingView.setOnClickListener(shareListener);

        // shareVideo reads the ShareBean back from the tapped view and does nothing when it is
        // null.
        shareWeixinView.setTag(R.id.shareBean, shareBean);
        shareFriendView.setTag(R.id.shareBean, shareBean);
        shareQQView.setTag(R.id.shareBean, shareBean);
        shareQzoneView.setTag(R.id.shareBean, shareBean);
        shareDingdingView.setTag(R.id.shareBean, shareBean);
        continueButton.setOnClickListener(shareListener);
        errorButton.setOnClickListener(shareListener);

        videoSize = size;
        // showPlayError replaces this text, so each bind puts the data-warning message back.
        msgView.setText(R.string.video_net_warning);
        titleView.setText(title);
        // Clears the path and releases the player now held in playerView, so nothing from a
        // previous video is still loaded when playback starts.
        releasePlayer();
        //显示支持分享图标
        NewsCommonUtils.setVisibility(shareWeixinView, UMengTools.isSupported(context, PlatformType.WEIXIN, null) ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(shareFriendView, UMengTools.isSupported(context, PlatformType.WEIXIN_CIRCLE, null) ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(shareQQView, UMengTools.isSupported(context, PlatformType.QQ, null) ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(shareQzoneView, UMengTools.isSupported(context, PlatformType.QZONE, null) ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(shareDingdingView, UMengTools.isSupported(context, PlatformType.DINGDING, null) ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets type to 1 on the tagged bean itself before sharing, so the change stays on the bean.
     * When sharing starts, a link whose path equals the video path resource and that carries an id
     * query parameter triggers a share-task request. For example, a matching link ending in id=42
     * sends target_id "42". The other callbacks apply the system-bar state for the current
     * fullScreen value again once the share flow ends.
     */
    private void shareVideo(final Activity activity, View view, PlatformType type) {
        final UMengToolsInit.ShareBean shareBean = (UMengToolsInit.ShareBean) view.getTag(R.id.shareBean);
        if (shareBean == null) {
            return;
        }
        shareBean.type = 1;
        UMengToolsInit.sharePlatformType(activity, type, shareBean, new UMengShareSimpleListener() {
            @Override
            public void onStart(PlatformType platformType) {
                //分享视频稿件时完成分享任务
                if (!TextUtils.isEmpty(shareBean.link)) {
                    Uri uri = Uri.parse(shareBean.link);
                    String path = uri.getPath();
                    if (TextUtils.equals(activity.getString(R.string.news_type_VIDEO_Path), path)) {
                        String id = uri.getQueryParameter("id");
                        if (!TextUtils.isEmpty(id)) {
                            BaseTaskRequest request = new BaseTaskRequest();
                            // Both member type fields receive the same integer resource value.
                            request.member_type = request.memberType = activity.getResources()
                                    .getInteger(R.integer.xsb_mvp_task_share_name);
                            request.target_id = id;
                            UMengToolsInit.doTask(activity.getApplicationContext(), request);
                        }
                    }
                }
            }

            @Override
            public void onCancel(PlatformType platformType) {
                LogUtils.log("----------------onCancel------------>" + fullScreen);
                StatusBarUtils.bottomUIMenuVisibility(activity, fullScreen);
            }

            @Override
            public void onError(PlatformType platformType, String message) {
                LogUtils.log("-----------------onError----------->" + fullScreen);
                StatusBarUtils.bottomUIMenuVisibility(activity, fullScreen);
            }

            @Override
            public void onResult(PlatformType platformType) {
                LogUtils.log("------------onResult---------------->" + fullScreen);
                StatusBarUtils.bottomUIMenuVisibility(activity, fullScreen);
            }
        });
    }

    /**
     * Returns false only when the isVertical query parameter is exactly "1". A missing parameter,
     * any other value, or an opaque URI such as a mailto: link, which has no query to read,
     * returns true. toggleFullScreen changes orientation only when this returns true.
     */
    public boolean isVerticalVideo(String url) {
        Uri uri = Uri.parse(url);
        String isVertical = !uri.isOpaque() ? uri.getQueryParameter("isVertical") : null;
        return !"1".equals(isVertical);
    }

    /**
     * Returns false when no card has been inflated yet, so it means "inflated and currently not
     * attached".
     */
    public boolean isCardDetached() {
        return videoCard != null && videoCard.getParent() == null;
    }

    /**
     * The && operators bind before ||, so this is true when either the completion layout or the
     * warning/extra layout is visible.
     */
    public boolean isExtraVisible() {
        return completeLayout != null && completeLayout.getVisibility() == View.VISIBLE
                || extraLayout != null && extraLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Consumes the back press only while in full screen with the card sitting directly in the
     * decor view. Leaving full screen goes through the control listener, just as the on-screen
     * icon does.
     */
    public boolean handleBackPressed(Activity activity) {
        if (fullScreen && videoCard != null && videoCard.getParent() == activity.getWindow().getDecorView()) {
            if (playerView != null) {
                VideoPlayerView.OnControlClickListener onControlClickListener = playerView.getOnControlClickListener();
                //退出全频
                if (onControlClickListener != null) {
                    onControlClickListener.onControlClick(playerView.getImg_full(), VideoPlayerView.CLICK_FULL_SCREEN);
                }
            }
            return true;
        }
        return false;
    }

    public void resetIfDetached() {
        if (playerView != null) {
            isCardDetached();
        }
    }

    public void pauseOnLeave() {
        if (playerView != null) {
            isLandscape(AppManager.getAppManager().currentActivity());
        }
        // A player that has reached the end is not paused, while the background player is always
        // paused.
        if (playerView != null && !getInstance().playerView.isPlayingEnd()) {
            playerView.pause();
        }
        pauseBackground();
    }

    public void pauseBackground() {
        if (getInstance().backgroundPlayer != null) {
            getInstance().backgroundPlayer.pause();
        }
    }

    /**
     * Once the entry is removed, the next playback of this path starts from 0.
     */
    public void removeSavedPosition(String path) {
        positionCache.remove(path);
    }

    /** a banner's video plays in the list's background (backgroundPlayer), paused with the page. */
    public boolean playInBackground;

    public void setPlayInBackground(boolean playInBackground) {
        this.playInBackground = playInBackground;
    }

    /**
     * Detaches the card, releases the player and pauses the background player.
     */
    public void reset() {
        resetView(false);
    }

    /** The playing list video stops (its card is released), as on leaving its page. */
    public void stopPlay() {
        reset();
    }

    /**
     * Clears the fullScreen flag, removes the card from its parent and releases the player.
     * Passing true leaves the background player untouched.
     */
    public void resetView(boolean shouldClear) {
        fullScreen = false;
        getInstance().detachVideoCard();
        if (!shouldClear) {
            //不用清除时暂停背景
            pauseBackground();
        }
    }

    /**
     * fullScreen flips only at the very end, so every !fullScreen test in this method means
     * "entering full screen". Entering sets the radius to 0 and moves the card from rootParent
     * into the decor view at MATCH_PARENT with no margin. Leaving restores the radius and moves it
     * back with the given width, height and top margin.
     */
    private void toggleFullScreen(BaseActivity context, final ViewGroup rootParent,
                                  final int width, final int high, final int marginTop, String videoUrl) {
        final ViewGroup decorView = (ViewGroup) context.getWindow().getDecorView();
        boolean verticalVideo = isVerticalVideo(videoUrl);
        if (!fullScreen) {
            //进入全频
            if (originalRadius != -1) {
                //全频时将背景圆角设为0
                videoCard.setRadius(0);
            }

            VideoPlayerViewManager.getInstance().moveCardTo(rootParent, decorView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            NewsCommonUtils.setVisibility(titleView, View.VISIBLE);
            NewsCommonUtils.setVisibility(backButton, View.VISIBLE);
        } else {
            //退出全频
            if (originalRadius != -1) {
                //非全频时将背景圆角还原
                videoCard.setRadius(originalRadius);
            }
            VideoPlayerViewManager.getInstance().moveCardTo(decorView, rootParent, width, high, marginTop);
            NewsCommonUtils.setVisibility(titleView, View.GONE);
            NewsCommonUtils.setVisibility(backButton, View.GONE);
        }
        LogUtils.log("-------onFullScreenClick---------->" + playerView + "-->" + verticalVideo);

        //更新全频按钮图标
        if (playerView != null) {
            try {
                View playerControlView = playerView.getPlayerControlView();
                if (playerControlView != null) {
                    ImageView full = playerView.getImg_full();
                    ImageView overlayFull = playerView.getImg_overlayFull();
                    if (overlayFull != null) {
                        // Entering full screen shows the small-screen icon when isVerticalVideo is
                        // true and the white close icon when the URL has isVertical=1. Leaving
                        // shows the full-screen icon again. The same choice is applied to the main
                        // icon below.
                        overlayFull.setImageResource(!fullScreen
                                ? (!verticalVideo ? R.mipmap.app_navigation_icon_close_white
                                : R.mipmap.newsdetailspage_video_icon_smallscreen)
                                : R.mipmap.newsdetailspage_video_icon_fullscreen);
                    }
                    full.setImageResource(!fullScreen
                            ? (!verticalVideo ? R.mipmap.app_navigation_icon_close_white
                            : R.mipmap.newsdetailspage_video_icon_smallscreen)
                            : R.mipmap.newsdetailspage_video_icon_fullscreen);
                    // Receives true while entering full screen and false while leaving.
                    playerView.initSpeedWidthAndText(!fullScreen);
                    playerControlView.requestLayout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Passes true when entering and false when leaving. The share callbacks pass fullScreen
        // after it has flipped, which gives the same value for the current state.
        StatusBarUtils.bottomUIMenuVisibility(context, !fullScreen);
        // Orientation changes only when isVerticalVideo is true: sensor landscape on entering,
        // portrait on leaving.
        if (verticalVideo) {

            if (!fullScreen) {
                StatusBarUtils.convertActivityFromTranslucent(context);
            }
            context.setRequestedOrientation(!fullScreen ?
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Flipped last so that every branch above could read the state from before the toggle.
        fullScreen = !fullScreen;
    }


    /**
     * Acts only when both the card and the player exist. The card is removed from whatever parent
     * it has and the player is released.
     */
    private void detachVideoCard() {
        if (videoCard != null && getInstance().playerView != null) {

            if (videoCard.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoCard.getParent()).removeView(getInstance().videoCard);
            }
            releasePlayer();
        }
    }

    /**
     * Resets the overlays to the playing state, starts the path and pauses the background player.
     * The value -100 means "use the cached position". A seek happens only for a position above 0,
     * a tenant id other than "216" and an existing player. For example, -100 with 5000 cached
     * seeks to 5000, and 0 never seeks.
     */
    private void playVideo(String path, boolean immediately, long position) {
        setPlayState(0);
        if (playerView != null) {
            playerView.play(path);
            pauseBackground();
        }
        if (position == -100) {
            position = getSavedPosition(path);
        }
        if (!TextUtils.equals("216", XSBCoreApplication.getInstance().getTENANT_ID()) && position > 0
                && playerView != null && playerView.getPlayer() != null) {
            playerView.getPlayer().seekTo(position);
        }
    }

    /**
     * Same steps as playVideo, but starts through playNoCache. The thumbnail click calls it with
     * the position already read from the cache.
     */
    private void playVideoNoCache(String path, boolean immediately, long position) {
        setPlayState(0);
        if (playerView != null) {
            playerView.playNoCache(path);
            pauseBackground();
        }
        if (position == -100) {
            position = getSavedPosition(path);
        }
        if (!TextUtils.equals("216", XSBCoreApplication.getInstance().getTENANT_ID()) && position > 0
                && playerView != null && playerView.getPlayer() != null) {
            playerView.getPlayer().seekTo(position);
        }
    }

    /**
     * Changes only the flag; the card, radius and orientation stay where they are.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setBackgroundColor(int color) {
    }

    /**
     * Stores every per-video value as a tag on the thumbnail so the click handler reads what is
     * current when it is clicked. Binding again to the same view replaces these values without
     * adding another listener.
     */
    public void bindVideoClick(final ImageView videoView, final UMengToolsInit.ShareBean shareBean, final String fileUrl, final String title,
                               final long size, final ViewGroup decorView,
                               final int width, final int high, final int marginTop, final boolean needBindDecorView, final OnPlayCompleteListener listener, final NewsBean news) {
        // A size of 0 or less is derived from the URL by NewsCommonUtils, so the tag always holds
        // a long.
        long sizeBytes = (size <= 0) ? NewsCommonUtils.getVideoSizeBytes(fileUrl) : size;
        //先设置tag再绑定事件，点击时从tag读取当前状态
        videoView.setTag(R.id.videoUrl, fileUrl);
        videoView.setTag(R.id.videoTitle, title);
        videoView.setTag(R.id.video_size, sizeBytes);
        videoView.setTag(R.id.shareBean, shareBean);
        videoView.setTag(R.id.decorView, decorView);
        videoView.setTag(R.id.width, width);
        videoView.setTag(R.id.height, high);
        // The tag is always 0, and the click handler reads it as the top margin for the
        // small-screen position.
        videoView.setTag(R.id.marginTop, 0);
        // With a null listener, any listener tag left by an earlier bind on this view stays in
        // place.
        if (listener != null) {
            videoView.setTag(R.id.onPlayCompleteListener, listener);
        }
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(final View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                //页面已销毁时点击视频
                if (v.getContext() instanceof Activity && isActivityDestroyed((Activity) v.getContext())) {
                    if (playerView != null) {
                        // A click in a destroyed or finishing activity only releases and drops the
                        // player; no playback starts.
                        playerView.release();
                    }
                    playerView = null;
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Audio playback is paused and folded before video starts so the two do not play
                // together.
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().pauseAndFold();
                }
                //清除除本视频以外的视频
                if (playerView != null) {
                    playerView.release();
                }
                // Setting this to null makes bindVideoCard look up the player from the card again.
                playerView = null;
                String videoUrl = (String) v.getTag(R.id.videoUrl);
                //防止videoUrl为空
                if (TextUtils.isEmpty(videoUrl)) {
                    ToastUtils.showTopText(v.getContext(), "视频地址为空");
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                String videoTitle = (String) v.getTag(R.id.videoTitle);
                // The cast needs the video_size tag to be a Long, which the bind above always
                // stores.
                long videoSize = (long) v.getTag(R.id.video_size);
                final UMengToolsInit.ShareBean videoShareBean = (UMengToolsInit.ShareBean) v.getTag(R.id.shareBean);
                // The play button and buffering indicator are found in the card parent of the
                // clicked view and are toggled as playback state changes.
                final View playButton = getCardParent(v).findViewById(R.id.civ_playButton);
                final View buffering = getCardParent(v).findViewById(R.id.exo_buffering);
                // The detach watcher is added on each click when requested. It removes itself
                // after the first detach.
                if (needBindDecorView) {
                    watchDetach(getCardParent(v), v);
                }
                final ViewGroup decorGroup = (ViewGroup) v.getTag(R.id.decorView);
                ViewGroup tagParent = getCardParent(v);
                // Copies the list-mode tags from the thumbnail to the card parent, where
                // bindVideoCard reads them.
                tagParent.setTag(R.id.news_list_video_tag, v.getTag(R.id.news_list_video_tag));
                tagParent.setTag(R.id.news_list_video_item_tag, v.getTag(R.id.news_list_video_item_tag));
                VideoPlayerViewManager.getInstance().bindVideoCard(tagParent,
                        getCardParent(v).getContext(), videoTitle, videoSize, videoUrl, videoShareBean);
                //隐藏播放按钮，显示缓冲
                NewsCommonUtils.setVisibility(playButton, View.GONE);
                NewsCommonUtils.setVisibility(buffering, View.VISIBLE);
                final int width = (int) v.getTag(R.id.width);
                final int high = (int) v.getTag(R.id.height);
                final int marginTop = (int) v.getTag(R.id.marginTop);
                // Views other than civ_pic_with_tag always play with sound. civ_pic_with_tag uses
                // the app-wide mute flag and is muted when that flag is not a Boolean.
                if (v.getId() != R.id.civ_pic_with_tag) {
                    playerView.setNoVoice(false);
                } else {
                    //获取全局标签，是否处于静音状态
                    Object global = XSBCoreApplication.getInstance().getTag(R.id.news_list_video_voice, false);
                    if (global instanceof Boolean) {
                        playerView.setNoVoice((Boolean) global);

                    } else {
                        playerView.setNoVoice(true);
                    }
                }

                //设置全频按钮点击时的方法
                VideoPlayerView.OnControlClickListener controlClickListener = new VideoPlayerView.OnControlClickListener() {
                    @Override
                    public boolean onControlClick(ImageView view, int type) {
                        switch (type) {
                            case VideoPlayerView.CLICK_FULL_SCREEN:
                                //全频和退出全频
                                BaseActivity context = (BaseActivity) getCardParent(v).getContext();
                                //获取videoUrl
                                String videoUrl = (String) view.getTag(R.id.videoUrl);
                                // When the URL carries isVertical=1, the play button is shown and
                                // buffering hidden around the toggle.
                                if (!isVerticalVideo(videoUrl)) {
                                    NewsCommonUtils.setVisibility(playButton, View.VISIBLE);
                                    NewsCommonUtils.setVisibility(buffering, View.GONE);
                                }
                                VideoPlayerViewManager.getInstance().toggleFullScreen(context, getCardParent(v), width, high,
                                        marginTop, videoUrl);
                                break;
                            case VideoPlayerView.CLICK_NO_VOICE:
                                playerView.voiceClick();
                                if (v.getId() == R.id.civ_pic_with_tag) {
                                    //点击后静音状态保存，每个静音按钮共用
                                    XSBCoreApplication.getInstance().setTag(R.id.news_list_video_voice, playerView.isNoVoice());
                                }
                                return true;
                        }
                        return false;
                    }
                };
                playerView.setControlClickListener(controlClickListener).setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {

                    boolean watchEnabled = true;

                    @Override
                    public void onPlayerError(ExoPlaybackException error, VideoPlayerView player) {
                        NewsCommonUtils.setVisibility(playButton, View.VISIBLE);
                        NewsCommonUtils.setVisibility(buffering, View.GONE);
                        getInstance().showPlayError(error);
                        if (watchEnabled) {
                            // Moves the card back to the place that matches the current mode. In
                            // small screen it goes from the decor view into the card parent with
                            // the bound size and margin. In full screen it goes from the card
                            // parent into the decor view at full size.
                            getInstance().moveCardTo(getInstance().isNotFullScreen() ? decorGroup : getCardParent(v),
                                    getInstance().isNotFullScreen() ? getCardParent(v) : decorGroup,
                                    getInstance().isNotFullScreen() ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                                    getInstance().isNotFullScreen() ? high : ViewGroup.LayoutParams.MATCH_PARENT,
                                    getInstance().isNotFullScreen() ? marginTop : 0
                            );
                        }
                        if (isExtraVisible()) {
                            NewsCommonUtils.setVisibility(player.getCiv_play(), View.GONE);
                        }
                    }

                    @Override
                    public void onPlayStateChange(int state, VideoPlayerView player) {
                        // This local shadows the method argument. It defaults to whether a share
                        // bean exists, and a tagged listener, re-read on every change, can
                        // override it. It decides whether the completion layout appears on
                        // STATE_END.
                        boolean needBindDecorView = videoShareBean != null;
                        //每次监听播放状态后都重新获取监听器。
                        if (v.getTag(R.id.onPlayCompleteListener) instanceof OnPlayCompleteListener) {
                            OnPlayCompleteListener listener = (OnPlayCompleteListener) v.getTag(R.id.onPlayCompleteListener);
                            if (listener != null) {
                                needBindDecorView = listener.onPlayStateChange(state, player);
                            }

                        }
                        if (state == VideoPlayerView.STATE_PLAY) {
                            //播放时移动卡片
                            if (watchEnabled) {
                                // Entering play re-places the card the same way as the error path,
                                // so it is attached before frames show.
                                getInstance().moveCardTo(getInstance().isNotFullScreen() ? decorGroup : getCardParent(v),
                                        getInstance().isNotFullScreen() ? getCardParent(v) : decorGroup,
                                        getInstance().isNotFullScreen() ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                                        getInstance().isNotFullScreen() ? high : ViewGroup.LayoutParams.MATCH_PARENT,
                                        getInstance().isNotFullScreen() ? marginTop : 0
                                );

                            }
                            NewsCommonUtils.setVisibility(playButton, View.VISIBLE);
                            NewsCommonUtils.setVisibility(buffering, View.GONE);
                            //开始播放
                            setPlayState(0);
                            if (AudioPlayer.getInstance().isPlaying()) {
                                AudioPlayer.getInstance().pauseAndFold();
                            }
                        } else if (state == VideoPlayerView.STATE_PAUSE) {
                            //暂停时隐藏播放完成布局
                            NewsCommonUtils.setVisibility(getInstance().completeLayout, View.GONE);
                        } else if (state == VideoPlayerView.STATE_END) {
                            if (needBindDecorView) {
                                //显示播放完成布局
                                getInstance().showCompleteLayout();
                            }
                            // The controller is shown at the end whether or not the completion
                            // layout appears.
                            player.showController(true);
                        }

                        // While the completion or warning layout is visible, the player's own play
                        // icon stays hidden so the overlay buttons are not covered.
                        if (isExtraVisible()) {
                            NewsCommonUtils.setVisibility(player.getCiv_play(), View.GONE);
                        }

                        /***********************多媒体播放事件上报**************************/
                        if (state == VideoPlayerView.STATE_PLAY) {
                            TrackEventEnum event = TrackEventEnum.PAGE_ARTICLE_DETAILS;
                            QtAnalytics.builder(event.getEventCode(), event.getEventName())
                                    .build().pageStart();
                        } else {
                            TrackEventEnum event = TrackEventEnum.PAGE_ARTICLE_DETAILS;
                            QtAnalytics analytics = QtAnalytics.builder(event.getEventCode(), event.getEventName())
                                    .pageName(event.getEventName())
                                    .pageCode(event.getEventCode())
                                    .eventCode(event.getEventCode())
                                    .eventType("pageview")
                                    .title(news != null ? news.doc_title : "无标题")
                                    .contentId(news != null ? (!TextUtils.isEmpty(news.mlf_id) ? news.mlf_id : news.id_2) : "未知")
                                    .source("无")
                                    .contentType("新闻稿件")
                                    .isOriginal(news != null && news.is_original == 1 ? "是" : "否")
                                    .publishTime(news != null ? news.published_at + "" : "未知")
                                    .build();
                            analytics.pageEnd();
                            analytics.send();
                        }
                        /***********************多媒体播放事件上报**************************/
                    }

                    @Override
                    public void onRenderedFirstFrame(VideoPlayerView player) {
                        // Runs setPlayState(0) again so the cover follows the rendered-frame flag
                        // and disappears once the first frame is drawn.
                        getInstance().setPlayState(0);
                        if (isExtraVisible()) {
                            NewsCommonUtils.setVisibility(player.getCiv_play(), View.GONE);
                        }
                    }
                }).setOnUpDateProgressListener(new PlayerControlView.onUpDateProgressListener() {
                    @Override
                    public void onScrubStop(VideoPlayerView videoPlayer, long progress) {
                        // Releasing the scrubber resumes a paused player and pauses the background
                        // one.
                        if (videoPlayer != null && !videoPlayer.isPlaying()) {
                            videoPlayer.play();
                            pauseBackground();
                        }
                    }

                    @Override
                    public void upDateProgress(VideoPlayerView videoPlayer, long progress, long max) {

                        // A progress below max is stored for the path, so a restart resumes there.
                        // Once progress reaches max, the cache entry is removed, so a later replay
                        // begins at 0.
                        if (max > progress) {
                            // A max of 0 stores nothing. For example, progress 3000 of max 60000
                            // stores 3000, and progress 60000 of max 60000 removes the entry.
                            if (videoPlayer.getPath() != null && max != 0) {
                                getInstance().getPositionCache().put(videoPlayer.getPath(), progress);
                            }
                        } else {
                            getInstance().getPositionCache().remove(videoPlayer.getPath());
                        }
                    }
                });

                // The controller's mute icon is hidden for all videos bound through this click.
                NewsCommonUtils.setVisibility(playerView.getPlayerControlView().getCiv_noVoice(), View.GONE);
                // Read before playback starts, so the seek uses the position cached from the last
                // session of this URL.
                long savedPosition = getInstance().getSavedPosition(videoUrl);
                final ImageView iv_cover = playerView.getCiv_cover();
                NewsCommonUtils.setVisibility(iv_cover, View.VISIBLE);
                if (playerView.getCiv_cover() != null) {
                    playerView.getCiv_cover().setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Loads the share image into the cover, or a null model when there is no share
                // bean.
                GlideApp.with(v.getContext()).load(videoShareBean == null ? null : videoShareBean.imgUrl).into(playerView.getCiv_cover());

                // With mobile-data autoplay enabled, playback always starts. Otherwise codes 0 and
                // 1 play at once, and any other code plays only when NetUtils does not want a
                // mobile-data warning.
                if (!SettingConfigUtils.isAutoPlayOnMobileData()) {
                    //读取网络类型
                    int netType = NetUtils.getNetType(XSBCoreApplication.getInstance());
                    if (!(netType != 0 && netType != 1) || !NetUtils.shouldWarnMobileData()) {
                        playVideoNoCache(videoUrl, false, savedPosition);
                    } else {
                        //先显示为视频布局，再显示提示
                        getInstance().moveCardTo(getInstance().isNotFullScreen() ? decorGroup : getCardParent(v),
                                getInstance().isNotFullScreen() ? getCardParent(v) : decorGroup,
                                getInstance().isNotFullScreen() ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                                getInstance().isNotFullScreen() ? high : ViewGroup.LayoutParams.MATCH_PARENT,
                                getInstance().isNotFullScreen() ? marginTop : 0
                        );


                        //显示防流量播放提示
                        showNetWarning();
                    }
                } else {
                    playVideoNoCache(videoUrl, false, savedPosition);
                }
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void bindVideo(final ImageView videoView, final UMengToolsInit.ShareBean shareBean, final String fileUrl, final String title,
                          final long size, final ViewGroup decorView,
                          final int width, final int high, final int marginTop, final boolean needBindDecorView, NewsBean news) {


        bindVideoClick(videoView, shareBean, fileUrl, title, size, decorView, width, high, marginTop, needBindDecorView, null, news);

    }


    /**
     * @param playState 0 播放，2 播放完成，4 播放出错，5 流量提示
     */
    public void setPlayState(int playState) {
        // The cover stays visible until the first frame has rendered. Codes 4 and 5 stop the
        // player, hide the controller and make the overlay frame catch taps, and they show the
        // overlay full-screen icon only in full screen. Any other code hides that icon and lets
        // taps pass through.
        if (playerView != null) {
            NewsCommonUtils.setVisibility(playerView.getCiv_cover(), playerView.isOnRenderedFirstFrame() ? View.GONE : View.VISIBLE);
            if (playState == 4 || playState == 5) {
                playerView.getOverlayFrameLayout().setClickable(true);
                playerView.stop();
                playerView.hideController();
                NewsCommonUtils.setVisibility(playerView.getImg_overlayFull(), fullScreen ? View.VISIBLE : View.GONE);

            } else {
                NewsCommonUtils.setVisibility(playerView.getImg_overlayFull(), View.GONE);
                playerView.getOverlayFrameLayout().setClickable(false);
            }

        }

        // Exactly one overlay group follows the code: completion for 2, message plus continue for
        // 5, retry for 4. Code 0 hides them all.
        NewsCommonUtils.setVisibility(completeLayout, playState == 2 ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(extraLayout, playState == 5 ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(msgView, playState == 5 ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(continueButton, playState == 5 ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(errorButton, playState == 4 ? View.VISIBLE : View.GONE);
        // Every code except 1 hides the player's play icon; no caller here passes 1.
        if (playState != 1) {
            if (playerView != null) {
                NewsCommonUtils.setVisibility(playerView.getCiv_play(), View.GONE);
            }

        }

    }

    /**
     * Shows the completion overlay through setPlayState(2).
     */
    private void showCompleteLayout() {
        if (playerView != null) {
            setBackgroundColor(playerView.getResources().getColor(R.color.xsb_videoBg));
        }
        setPlayState(2);
    }

    /**
     * Stops playback and shows the retry button. The message text changed here is set back to the
     * data warning by the next bindVideoCard or showNetWarning.
     */
    private void showPlayError(ExoPlaybackException e) {
        e.printStackTrace();
        if (playerView != null) {
            setBackgroundColor(playerView.getResources().getColor(R.color.xsb_videoBg));
        }
        //显示重试按钮
        setPlayState(4);
        if (msgView != null) {
            msgView.setText("视频播放失败");
        }
    }

    /**
     * Stops the player and shows the continue overlay with the data-warning text.
     */
    public void showNetWarning() {
        setPlayState(5);
        if (msgView != null) {
            msgView.setText(R.string.video_net_warning);
        }
    }

    /**
     * The path is cleared before release, so a later play needs a path passed in again.
     */
    private void releasePlayer() {
        if (playerView != null) {
            playerView.setPath(null);
            playerView.release();
        }
    }

    /**
     * Returns the parent when the view itself or its parent is a CardView, and otherwise the
     * grandparent. A null view, a null parent or a failed cast yields null. For example, an image
     * inside a FrameLayout inside a row returns the row.
     */
    private ViewGroup getCardParent(View view) {
        if (view == null) {
            return null;
        }
        try {
            ViewParent parent = view.getParent();
            return view instanceof CardView || parent instanceof CardView ? (ViewGroup) parent : (ViewGroup) parent.getParent();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Registers on the interface's activity and returns the receiver. The caller keeps it to pass
     * to unregisterReceiver later.
     */
    public BroadcastReceiver registerReceiver(VideoPlayInterface playInterface) {
        Context activity = playInterface.getActivity();
        BroadcastReceiver receiver = createNetworkReceiver(playInterface);
        activity.registerReceiver(receiver, VideoPlayerViewManager.createNetworkFilter());
        return receiver;
    }

    /**
     * Errors such as unregistering a receiver that was never registered are caught and printed, so
     * a double unregister does not crash.
     */
    public void unregisterReceiver(VideoPlayInterface playInterface, BroadcastReceiver receiver) {
        try {
            playInterface.getActivity().unregisterReceiver(receiver);
        } catch (Exception vp) {
            vp.printStackTrace();
        }
    }

    /**
     * @param card    要移除卡片的父组件
     * @param dstView 目标添加的父组件
     */
    private void moveCardTo(ViewGroup card, final ViewGroup dstView,
                            int width, int high, int marginTop) {
        if (card != null && card.indexOfChild(videoCard) > 0) {
            card.removeView(videoCard);
        }
        if (dstView != null) {
            // If the card already sits in the target, only its size and margin change, and the
            // method returns without animating or touching the cover.
            if (dstView.indexOfChild(videoCard) > 0) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) videoCard.getLayoutParams();
                lp.width = width;
                lp.height = high;
                lp.topMargin = marginTop;
                videoCard.setLayoutParams(lp);
                return;
            } else {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) videoCard.getLayoutParams();
                lp.width = width;
                lp.height = high;
                lp.topMargin = marginTop;
                videoCard.setLayoutParams(lp);
            }
            if (dstView != null) {
                dstView.addView(videoCard);
            }
        }
        //添加移动动画
        if (dstView != null) {
            Animation anim = videoCard.getAnimation();
            if (anim != null) {
                anim.cancel();
            }
            videoCard.clearAnimation();
            // Any running animation is cancelled and cleared first, so each move restarts the
            // fade-in from the beginning.
            anim = AnimationUtils.loadAnimation(dstView.getContext(), R.anim.news_video_alpha_in);
            videoCard.setAnimation(anim);
            anim.start();
        }
        //播放结束时重新显示封面
        if (playerView != null) {
            // After a video has finished, the cover is shown again and the first-frame flag is
            // cleared so the next play hides it only after a new frame.
            if (playerView.isPlayingEnd()) {
                playerView.setOnRenderedFirstFrame(false);
                NewsCommonUtils.setVisibility(playerView.getCiv_cover(), View.VISIBLE);
            }
        }
    }

    /**
     * Adds a one-shot listener to the list parent. On detach it resets the buffering and play
     * button in the card's current parent. It then resets the manager when that parent is the
     * detached view or the card has no parent.
     */
    private void watchDetach(final ViewGroup rootParent, final View v) {
        rootParent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                //被移出视图
                ViewGroup parent = getCardParent(getInstance().videoCard);
                if (parent != null) {
                    NewsCommonUtils.setVisibility(parent.findViewById(R.id.exo_buffering), View.GONE);
                    View playButton = parent.findViewById(R.id.civ_playButton);

                    if (playButton != null) {
                        // A missing news_list_show_playBtn tag shows the play button again; any
                        // value keeps it hidden.
                        if (playButton.getTag(R.id.news_list_show_playBtn) == null) {
                            //未点击时设置为可见,点击后设置为不可见
                            NewsCommonUtils.setVisibility(playButton, View.VISIBLE);
                        } else {
                            NewsCommonUtils.setVisibility(playButton, View.GONE);
                        }
                    }

                }
                if (parent == view || parent == null) {
                    getInstance().reset();
                }
                rootParent.removeOnAttachStateChangeListener(this);
            }
        });
    }

    /**
     * Its return value decides whether the completion layout is shown when playback reaches
     * STATE_END.
     */
    public interface OnPlayCompleteListener {
        boolean onPlayStateChange(int state, VideoPlayerView v);
    }
}
