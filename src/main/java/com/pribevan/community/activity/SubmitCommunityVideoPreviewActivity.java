/*
 * Full-screen video preview screen that plays either a video path and cover taken from intent
 * extras or the video of a parcelled NewsBean, with share buttons and drag-to-close. initView
 * resolves path and cover, then calls initVideoPlayerView, which wires player callbacks and either
 * starts playback or shows a network warning. It then calls addListener and sets up a
 * DragCloseHelper that dispatchTouchEvent feeds. Player callbacks and button clicks all change the
 * overlay through switchPlayVisibility. The isShowNewsBeanVideo flag is shared state: it gates the
 * warning path, the completion layout, and the network receiver that onResume registers and
 * onPause unregisters.
 */
package com.pribevan.community.activity;

import android.content.BroadcastReceiver;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.torvavel.news.listen.AudioPlayer;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.lorvivan.base.utils.SettingConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.community.presenter.SubmitCommunityVideoPreviewPresenter;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.Utils;
import com.pribevan.video.PlayerControlView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.DragCloseHelper;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

@NBSInstrumented
public class SubmitCommunityVideoPreviewActivity extends BaseActivity<SubmitCommunityVideoPreviewPresenter> {
    @BindView(R.id.video_view)
    public VideoPlayerView video_view;
    @BindView(R.id.civ_play)
    View civ_play;
    @BindView(R.id.rtv_error)
    public View rtv_error;
    @BindView(R.id.ll_complete)
    public View ll_complete;
    /**
     * 控制栏区域，在此区域内的触摸不交给拖动关闭处理
     */
    @BindView(R.id.ll_control)
    View ll_control;
    @BindView(R.id.rtv_continue)
    View rtv_continue;
    @BindView(R.id.ll_extra)
    public View ll_extra;
    @BindView(R.id.rtv_msg)
    TextView rtv_msg;
    //分享
    @BindView(R.id.itl_share_QQ)
    View itl_share_QQ;
    @BindView(R.id.itl_share_weiXin)
    View itl_share_weiXin;
    @BindView(R.id.itl_share_friend)
    View itl_share_friend;
    @BindView(R.id.itl_share_qqzone)
    View itl_share_qqzone;
    @BindView(R.id.itl_share_dingding)
    View itl_share_dingding;
    @BindView(R.id.itl_share_weiBo)
    View itl_share_weiBo;
    @BindView(R.id.fl_content)
    View fl_content;//上下滑动父布局

    /**
     * Non-null only when the intent carried a NewsBean; its presence switches the screen into
     * news-video mode.
     */
    NewsBean newsBean;
    /**
     * Built only from the NewsBean, so in plain preview mode it stays null and every share click
     * is ignored.
     */
    UMengToolsInit.ShareBean shareBean;
    String path;//视频播放地址
    String cover;//视频封面地址
    /**
     * Set once in initView and never cleared; it also decides whether onResume registers the
     * network receiver.
     */
    boolean isShowNewsBeanVideo;//是否播放传入的新闻视频
    private DragCloseHelper dragCloseHelper;

    @Override
    public void initView(SubmitCommunityVideoPreviewPresenter presenter) {
        if (titleView != null) {
            Utils.setVisible(titleView.getView_line(), View.GONE);
        }
        // Resets the shared player manager singleton before this screen configures its own player
        // view.
        VideoPlayerViewManager.getInstance().reset();
        if (video_view != null)
            video_view.setShowVoiceButton(false);
        // Pauses any running AudioPlayer playback so it does not play over the video.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().pauseAndFold();
        }
        path = JumpUtils.getString("COMMUNITY_VIDEO_URI_KEY", getIntent());
        cover = JumpUtils.getString("COMMUNITY_VIDEO_COVER_URI_KEY", getIntent());
        // Only an extra equal to -1 shows the left title area, and the same holds for the right
        // one below; any other value hides it.
        int showLift = JumpUtils.getInt("COMMUNITY_VIDEO_URI_SHOW_LEFT_KEY", getIntent());
        Utils.setVisible(titleView.getLl_left(), showLift == -1 ? View.VISIBLE : View.GONE);
        int showRight = JumpUtils.getInt("COMMUNITY_VIDEO_URI_SHOW_RIGHT_KEY", getIntent());
        Utils.setVisible(titleView.getLl_right(), showRight == -1 ? View.VISIBLE : View.GONE);
        newsBean = getIntent().getParcelableExtra("toPreviewVideoActivityNewsBeanKey");
        // A NewsBean overrides the path and cover read above and hides both title areas whatever
        // the show flags said. Cover and share image are the first list picture, or null when the
        // list is empty.
        if (newsBean != null) {
            this.shareBean = new UMengToolsInit.ShareBean(newsBean.list_title, newsBean.share_url, Utils.isEmptyList(newsBean.list_pics) ? null : newsBean.list_pics.get(0), newsBean.summary);
            path = newsBean.video_url;
            cover = Utils.isEmptyList(newsBean.list_pics) ? null : newsBean.list_pics.get(0);
            isShowNewsBeanVideo = true;
            Utils.setVisible(titleView.getLl_left(), View.GONE);
            Utils.setVisible(titleView.getLl_right(), View.GONE);
        }
        // Example: a NewsBean with no pictures leaves cover null, so cover becomes video_url.
        // initVideoPlayerView then loads that address into the cover image.
        if (TextUtils.isEmpty(cover))
            cover = path;//没有封面时使用视频地址作为封面
        // Player setup must run before addListener, because it may already switch to the warning
        // state. addListener then sets the warning text for news videos.
        initVideoPlayerView();
        addListener();
        dragCloseHelper = new DragCloseHelper(this);
        dragCloseHelper.setTouchEnabled(true);
        dragCloseHelper.setViews(fl_content, video_view);
        // Drag start fades the title areas and hides the control bar, a reset brings them back,
        // and only a drag that ends with dismissEnd true closes the screen.
        dragCloseHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {
            @Override
            public void onDragStart() {
               hideOtherView(true);
            }
            @Override
            public void onDragProgress(float progress) {
            }
            @Override
            public void onDragReset() {
                hideOtherView(false);
            }
            @Override
            public void onClose(boolean dismissEnd) {
                if (dismissEnd) {
                    onBackPressed();
                }
            }

            @Override
            public boolean interceptsTouch() {

                return false;
            }
        });
    }

    /**
     * Returns true when the view is null, so without a bound control bar every touch skips the
     * drag helper. Otherwise the event point is tested against the view's hit rectangle.
     */
    private boolean isTouchInView(View view, MotionEvent event) {
        if (view == null) {
            return true;
        }
        Rect frame = new Rect();
        view.getHitRect(frame);
        return frame.contains((int) event.getX(), (int) event.getY());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        // Touches inside the control bar go only to normal dispatch, so seeking and button presses
        // are never taken as a drag-to-close gesture.
        if (isTouchInView(ll_control, ev)) {
            return super.dispatchTouchEvent(ev);
        }
        // Elsewhere the drag helper sees the event first; if it consumes it, child views do not
        // receive it.
        return dragCloseHelper.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onRightOneClick(View v) {
        //确定
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void finishAnim() {
    }

    @Override
    public void onBackPressed() {
        // Hides the player's control bar before the base back handling closes the screen.
        if (video_view != null) {
            video_view.getPlayerControlView().hide();
        }
        super.onBackPressed();
    }

    /**
     * 分享及播放按钮点击监听
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @QtDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Six share ids map to their platforms. The continue button, the error view and the
            // play button all resume playback through playStill(true), which also resets the
            // overlay to the playing state.
            int id = v.getId();
            if (id == R.id.itl_share_weiXin) {
                sharePlatformType(PlatformType.WEIXIN);
            } else if (id == R.id.itl_share_friend) {
                sharePlatformType(PlatformType.WEIXIN_CIRCLE);
            } else if (id == R.id.itl_share_QQ) {
                sharePlatformType(PlatformType.QQ);
            } else if (id == R.id.itl_share_qqzone) {
                sharePlatformType(PlatformType.QZONE);
            } else if (id == R.id.itl_share_dingding) {
                sharePlatformType(PlatformType.DINGDING);
            } else if (id == R.id.itl_share_weiBo) {
                sharePlatformType(PlatformType.SINA);
            } else if (id == R.id.rtv_continue || id == R.id.rtv_error || id == R.id.civ_play) {
                playStill(true);
            }
            ClickTracker.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * 友盟分享
     *
     * @param type 分享平台
     */
    private void sharePlatformType(PlatformType type) {
        if (shareBean == null) return;
        // The type field is set to 1 on every share before it is handed to UMengToolsInit.
        shareBean.type = 1;
        UMengToolsInit.sharePlatformType(this, type, shareBean);
    }

    /**
     * 添加监听
     */
    public void addListener() {
        rtv_error.setOnClickListener(onClickListener);
        itl_share_weiXin.setOnClickListener(onClickListener);
        itl_share_friend.setOnClickListener(onClickListener);
        itl_share_QQ.setOnClickListener(onClickListener);
        itl_share_qqzone.setOnClickListener(onClickListener);
        itl_share_dingding.setOnClickListener(onClickListener);
        itl_share_weiBo.setOnClickListener(onClickListener);
        // Each of these five share buttons is shown only when UMengTools reports the platform as
        // supported. The Weibo button has no such check here and keeps its layout visibility.
        Utils.setVisible(itl_share_weiXin, (UMengTools.isSupported(this, PlatformType.WEIXIN, null) ? View.VISIBLE : View.GONE));
        Utils.setVisible(itl_share_friend, (UMengTools.isSupported(this, PlatformType.WEIXIN_CIRCLE, null) ? View.VISIBLE : View.GONE));
        Utils.setVisible(itl_share_QQ, (UMengTools.isSupported(this, PlatformType.QQ, null) ? View.VISIBLE : View.GONE));
        Utils.setVisible(itl_share_qqzone, (UMengTools.isSupported(this, PlatformType.QZONE, null) ? View.VISIBLE : View.GONE));
        Utils.setVisible(itl_share_dingding, (UMengTools.isSupported(this, PlatformType.DINGDING, null) ? View.VISIBLE : View.GONE));
        // In news mode the message view gets the network-warning string ahead of any warning
        // state.
        if (newsBean != null)
            rtv_msg.setText(R.string.video_net_warning);
        rtv_continue.setOnClickListener(onClickListener);
        civ_play.setOnClickListener(onClickListener);
    }

    /**
     * state: 0 播放中, 1 显示播放按钮, 2 播放完成, 4 播放失败, 5 网络提示
     */
    private void switchPlayVisibility(int state) {
        // Example for state 5: the overlay becomes visible and clickable, the player stops and its
        // controller hides. ll_extra, rtv_msg and rtv_continue show, everything else is gone, and
        // the control view is set GONE. State 0 hides the overlay, the full-overlay image and all
        // the extra views.
        if (video_view == null) return;
        Utils.setVisible(video_view.getOverlayFrameLayout(), state == 1 || state == 0 ? View.GONE : View.VISIBLE);
        // Error and warning both stop playback, so resuming goes through the continue or error
        // button. That path calls playStill and returns to state 0.
        if (state == 4 || state == 5) {
            video_view.getOverlayFrameLayout().setClickable(true);
            video_view.stop();//停止
            video_view.hideController();//隐藏控制栏
        } else {
            Utils.setVisible(video_view.getImg_overlayFull(), View.GONE);
            video_view.getOverlayFrameLayout().setClickable(false);
        }
        Utils.setVisible(civ_play, state == 1 ? View.VISIBLE : View.GONE);
        Utils.setVisible(ll_complete, state == 2 ? View.VISIBLE : View.GONE);
        Utils.setVisible(ll_extra, state == 5 ? View.VISIBLE : View.GONE);
        Utils.setVisible(rtv_msg, state == 5 ? View.VISIBLE : View.GONE);
        Utils.setVisible(rtv_continue, state == 5 ? View.VISIBLE : View.GONE);
        Utils.setVisible(rtv_error, state == 4 ? View.VISIBLE : View.GONE);
        if (state == 4)
            rtv_msg.setText("视频播放失败");
        if (state == 4 || state == 5) {
            video_view.getPlayerControlView().setVisibility(View.GONE);
        }
    }

    public void initVideoPlayerView() {
        // Hides the player's own play button; this screen uses civ_play and its overlay states
        // instead.
        Utils.setVisible(video_view.getCiv_play(), View.GONE);
        ImageView civ_cover = video_view.getCiv_cover();
        // The cover is loaded only when the player has a cover view and a non-empty cover address,
        // with black as the placeholder color.
        if (civ_cover != null && !TextUtils.isEmpty(cover)) {
            civ_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideAppUtils.disPlay(this, cover, video_view.getCiv_cover(), R.color.black);
        }
        // The full-screen button shows a close icon, and a full-screen click below closes the
        // screen instead of entering full screen.
        video_view.getImg_full().setImageResource(R.mipmap.app_navigation_icon_close_white);
        video_view.setControlClickListener(new VideoPlayerView.OnControlClickListener() {
            @Override
            public boolean onControlClick(ImageView img_fullScreen, int state) {
                if (state == VideoPlayerView.CLICK_FULL_SCREEN){
                    onBackPressed();
                }
                return false;
            }
        }).setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
            @Override
            public void onPlayStateChange(int state, VideoPlayerView videoPlayerView) {
                // Play switches to state 0 and pause only hides the completion layout. The end
                // state shows the completion layout only for news videos. Any other state,
                // including the end of a plain preview, hides the ll_complete found inside the
                // player view.
                if (state == VideoPlayerView.STATE_PLAY)
                    switchPlayVisibility(0);
                else if (state == VideoPlayerView.STATE_PAUSE)
                    Utils.setVisible(ll_complete, View.GONE);
                else if (state == VideoPlayerView.STATE_END && isShowNewsBeanVideo) {//新闻视频播放完毕显示完成布局
                    switchPlayVisibility(2);
                } else Utils.setVisible(videoPlayerView.findViewById(R.id.ll_complete), View.GONE);
            }

            @Override
            public void onRenderedFirstFrame(VideoPlayerView videoPlayerView) {
                switchPlayVisibility(0);//播放状态
            }

            @Override
            public void onPlayerError(ExoPlaybackException error, VideoPlayerView videoPlayerView) {
                switchPlayVisibility(4);//播放失败
            }
        }).setOnUpDateProgressListener(new PlayerControlView.onUpDateProgressListener() {
            @Override
            public void upDateProgress(VideoPlayerView videoView, long currentTime, long totalTime) {
            }

            @Override
            public void onScrubStop(VideoPlayerView videoPlayerView, long timeMs) {
                // After the user releases the seek bar, playback resumes if the player was paused.
                if (videoPlayerView != null && !videoPlayerView.isPlaying())
                    videoPlayerView.play();
            }
        });
        // A plain preview always plays at once. A news video with autoplay off and a network type
        // other than 0 or 1 shows the warning overlay and waits for the continue button.
        if (isShowNewsBeanVideo) {
            boolean autoPlay = SettingConfigUtils.isVideoAutoPlay();
            int netType = NetUtils.getNetworkType(this);
            if (autoPlay || netType == 0 || netType == 1) { // 自动播放或网络类型为0/1时直接播放
                play();
            } else {
                showWarning();
            }
        } else play();
        // After 400 ms the title areas and control bar are shown through hideOtherView(false).
        new Handler().postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                hideOtherView(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 400);
        // Keeps the title areas in step with the controller: fully opaque while it is visible,
        // transparent otherwise.
        video_view.getPlayerControlView().setVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {

                titleView.getLl_left().animate().alpha(visibility == View.VISIBLE ? 1f : 0)
                        .start();
                titleView.getLl_right().animate().alpha(visibility == View.VISIBLE ? 1f : 0)
                        .start();
            }
        });
        // Hides the player's full-overlay image after setup.
        Utils.setVisible(video_view.findViewById(R.id.img_overlayFull), View.GONE);
    }

    /**
     * Does nothing until video_view is bound. With hide true both title areas fade to 0 and the
     * controller hides; with false they return to alpha 1 and the controller shows.
     */
    public void hideOtherView(boolean hide){
        if(video_view!=null){
            titleView.getLl_left()
                    .animate()
                    .alpha(hide?0:1)
                    .start();
            titleView.getLl_right()
                    .animate()
                    .alpha(hide?0:1)
                    .start();
            if(hide){
                video_view.getPlayerControlView().hide();
            }else{
                video_view.getPlayerControlView().show();
            }
        }
    }

    /**
     * 开始播放
     */
    public void play() {
        // Playback starts 100 ms later on the view's message queue. path is read when the runnable
        // runs, not when play() is called.
        if (video_view != null) {
            video_view.postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    video_view.play(path);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 100);
        }
    }

    /**
     * 继续播放并切换到播放中的界面状态
     */
    public void playStill(boolean playStill) {
        // The overlay is switched to the playing state even when video_view is null. In that case
        // switchPlayVisibility returns at once.
        if (video_view != null) {
            video_view.play(playStill);
        }
        switchPlayVisibility(0);
    }

    /**
     * 显示网络提示
     */
    public void showWarning() {
        // Skips the warning when playback has already ended, so the completion layout is not
        // replaced by the warning overlay.
        if (video_view == null || video_view.isPlayingEnd()) return;
        switchPlayVisibility(5);
        // Sets the warning text on the rtv_msg found inside the player view, for news videos only.
        if (newsBean != null)
            ((TextView) video_view.findViewById(R.id.rtv_msg)).setText(R.string.video_net_warning);
    }

    @Override
    public boolean isAudioFloatDisable() {
        return true;
    }

    /**
     * 网络更改获取
     */
    BroadcastReceiver networkChangeReceiver;

    @Override
    public void onCreate(Bundle bundle) {
        // The instrumentation begin and end calls bracket the base lifecycle call, here and in
        // onRestart, onResume and onStart.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released after the base destroy, and only when the view was bound.
        if (video_view != null)
            video_view.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (video_view != null) {
            // Playback pauses whenever the screen leaves the foreground; onResume does not restart
            // it.
            video_view.pause();
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException, as on a
        // second pause when the field is still set. The empty catch swallows that and any other
        // failure here.
        try {
            if (networkChangeReceiver != null)
                unregisterReceiver(networkChangeReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Re-registers the network receiver on every resume in news mode, matching the unregister
        // in onPause.
        if (isShowNewsBeanVideo) {
            networkChangeReceiver = presenter.getNetChangeReceiver();
            registerReceiver(networkChangeReceiver, VideoPlayerViewManager.createNetworkFilter());
        }
        NBSAppInstrumentation.activityResumeEndIns();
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
}
