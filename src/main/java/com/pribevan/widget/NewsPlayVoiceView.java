/*
 * A small audio player for a single voice clip URL. It has a play/pause button, elapsed and total
 * time labels and a display-only progress bar on top of an ExoPlayer. setBean has to come before
 * setPath, because setPath reads bean.voiceTime to fill in the total duration, either from the
 * bean or by preparing a separate MediaPlayer. The first click builds the media source through
 * initMediaSource, and later clicks toggle playWhenReady. The listener from initPlayer swaps the
 * button icon, starts or stops a one-second progress tick, and on playback end resets everything
 * through release(). Detaching frees the player and attaching again rebuilds it.
 */
package com.pribevan.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.video.VideoCacheUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailLiveInformationBean;
import com.pribevan.xsb_news.listener.SimpleExoPlayerVoiceListener;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.io.IOException;

public class NewsPlayVoiceView extends FrameLayout {
    TextView tv_progressTime, rtv_totalTime;
    ImageView img_playVoice;
    SeekBar video_tool_SeekBar;
    MediaSource mediaSource;
    SimpleExoPlayer player;
    String path;//播放路径
    SimpleExoPlayerVoiceListener listener;
    /**
     * 音频总时长，未知时为-1
     */
    public long voiceTotalTime = -1;
    /**
     * 当前播放进度
     */
    long currentPosition;
    OnPlayVoiceListener onPlayVoiceListener;
    /**
     * Set when the listener reports that playback ended; cleared by release() and by a click that
     * starts loading anew.
     */
    public boolean isEnd;
    NewsDetailLiveInformationBean bean;
    /**
     * Set when onDetachedFromWindow has released the player, so onAttachedToWindow knows it has to
     * build a new one.
     */
    private boolean playerReleased;

    //定时刷新进度条
    private final Runnable updateProgressAction = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            updateProgress();
            // The runnable reposts itself, so the tick repeats every second until
            // playOrPause(false) or release() removes it; the elapsed time shown is counted here,
            // not read from the player.
            postDelayed(NewsPlayVoiceView.this.updateProgressAction, 1000);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };


    public NewsPlayVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before initView looks up its children, and initPlayer's
        // listener uses those views.
        inflate(context, R.layout.news_layout_play_voice, this);
        initView();
        initPlayer();
    }

    void initView() {
        img_playVoice = findViewById(R.id.img_playVoice);
        tv_progressTime = findViewById(R.id.tv_progressTime);
        rtv_totalTime = findViewById(R.id.rtv_totalTime);
        video_tool_SeekBar = findViewById(R.id.video_tool_SeekBar);
        img_playVoice.setOnClickListener(clickListener);
        // The seek bar only displays progress; updateProgress sets its value on a 0 to 100 scale.
        video_tool_SeekBar.setEnabled(false);
    }

    /**
     * 初始化媒体资源
     */
    public void initMediaSource() {
        // The source is built from the path stored by setPath, and the player is prepared before
        // the event listener below is attached, on a Handler for the calling thread's looper.
        mediaSource = VideoCacheUtils.getMediaSource(getContext(), path);
        player.prepare(mediaSource, false, false);
        mediaSource.addEventListener(new Handler(), new MediaSourceEventListener() {
            @Override
            public void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

            }

            @Override
            public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                //使用上报的mediaEndTimeMs作为音频时长
                bean.voiceTime=voiceTotalTime= mediaLoadData.mediaEndTimeMs;
                setTotalTime( mediaLoadData.mediaEndTimeMs);
            }

            @Override
            public void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

            }

            @Override
            public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException e, boolean wasCanceled) {
                // Clearing mediaSource makes the next click rebuild the source instead of toggling
                // a player with nothing loaded; the UI reset in the listener's error callback does
                // not use the null arguments.
                mediaSource = null;
                listener.error(null,null);
            }

            @Override
            public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

            }

            @Override
            public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

            }
        });

    }

    /**
     * 初始化播放器
     */
    public void initPlayer() {
        // Each call creates a new player and a new listener attached to it; the listener reads the
        // player field when it runs, so onPlayStateChange always receives whichever player is
        // current.
        player = VideoCacheUtils.createPlayer(getContext(), false, true);
        listener = new SimpleExoPlayerVoiceListener() {
            @Override
            public void error(@Nullable AnalyticsListener.EventTime eventTime, String error) {
                ToastUtils.showBottomText(getContext(), "语音播放失败，请重试");
                tv_progressTime.setText(NewsCommonUtils.getStringForTime(0));
                video_tool_SeekBar.setProgress(0);
            }

            @Override
            public void playEnd() {
                isEnd = true;
                img_playVoice.setImageResource(R.mipmap.newsdetailspage_live_infor_voice_play_btn);
                // After this reset the next click starts again from zero with a new media source.
                release();
            }

            @Override
            public void playOrPause(boolean playOrPause) {
                if (onPlayVoiceListener != null) {
                    onPlayVoiceListener.onPlayStateChange(playOrPause, player);
                }
                if (playOrPause) {
                    img_playVoice.setImageResource(R.mipmap.newsdetailspage_live_infor_voice_pause_btn);
                    // The first tick comes one second after playback starts, which matches the
                    // one-second step in updateProgress.
                    postDelayed(updateProgressAction, 1000);
                } else {
                    img_playVoice.setImageResource(R.mipmap.newsdetailspage_live_infor_voice_play_btn);
                    removeCallbacks(updateProgressAction);
                }
            }
        };
        player.addListener(listener);
        player.addAnalyticsListener(listener);
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        // Counts as playing only while the player is buffering or ready and set to play, so after
        // the end or while idle a click sets playWhenReady to true.
        return player.getPlaybackState() != Player.STATE_ENDED && player.getPlaybackState() != Player.STATE_IDLE && player.getPlayWhenReady();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @QtDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // An empty or null path only shows a toast.
            if (TextUtils.isEmpty(path)) {
                ToastUtils.showBottomText(getContext(), "地址无效");
            } else {
                // A null mediaSource means first play, or a reset after end, error or release, so
                // progress is zeroed before loading.
                if (mediaSource == null) {
                    isEnd = false;
                    tv_progressTime.setText(NewsCommonUtils.getStringForTime(0));
                    video_tool_SeekBar.setProgress(0);
                    currentPosition = 0;
                    initMediaSource();
                } else {
                    if (isPlaying()) {
                        player.setPlayWhenReady(false);
                    } else {
                        player.setPlayWhenReady(true);
                    }
                }

            }
            ClickTracker.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
        }
    };


    @Override
    protected void onDetachedFromWindow() {
        // release() resets the UI and swaps in a fresh player, and that fresh player is released
        // here as well, so there is no live player until onAttachedToWindow calls initPlayer.
        img_playVoice.setImageResource(R.mipmap.newsdetailspage_live_infor_voice_play_btn);
        super.onDetachedFromWindow();
        release();
        player.release();
        playerReleased = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playerReleased) {
            playerReleased = false;
            initPlayer();
        }
    }

    /**
     * 重置播放器
     */
    public void release() {
        // Besides resetting the counters and UI, this replaces the player with a new one so the
        // view can play again; a caller that wants no player afterwards has to release it again,
        // as onDetachedFromWindow does.
        isEnd = false;
        player.release();
        player = null;
        initPlayer();
        mediaSource = null;
        removeCallbacks(updateProgressAction);
        tv_progressTime.setText(NewsCommonUtils.getStringForTime(0));
        video_tool_SeekBar.setProgress(0);
        currentPosition = 0;
    }

    public void setBean(NewsDetailLiveInformationBean bean) {
        this.bean = bean;
        // The stored duration shows at once; bean must be non-null here, in setPath and in
        // onLoadCompleted, which writes back into it.
        setTotalTime(bean.voiceTime);
    }

    public interface OnPlayVoiceListener {
        /**
         * Called from the player listener on every play or pause change, together with the current
         * player.
         */
        public void onPlayStateChange(boolean isPlaying, SimpleExoPlayer player);
    }

    public void setOnPlayVoiceListener(OnPlayVoiceListener onPlayVoiceListener) {
        this.onPlayVoiceListener = onPlayVoiceListener;
    }

    /**
     * 设置媒体资源
     */
    public void setPath(String path) {
        this.path = path;
        if (TextUtils.isEmpty(path)) {
            // An empty path shows a zero total and leaves voiceTotalTime as it was.
            setTotalTime(0);
            return;
        }
        try {
            //已带有语音时长的数据，无需获取。
            if (bean.voiceTime==0) {
                // Only a bean without a duration triggers this asynchronous probe; the MediaPlayer
                // is released once it is prepared.
                final MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
                //监听资源是否准备完毕
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The probed duration is kept only if the path still equals the bean's
                        // first extraUrl, so a late result for a clip that has since changed
                        // doesn't overwrite it; otherwise the bean's value is shown, or 0 with
                        // voiceTotalTime at -1 for unknown.
                        if (TextUtils.equals(Utils.isEmpty(bean.extraUrl) ? null : bean.extraUrl.get(0), path)) {
                            bean.voiceTime=voiceTotalTime = mp.getDuration();
                            setTotalTime(mp.getDuration());
                        } else {
                            if (bean.voiceTime != 0) {
                                setTotalTime(bean.voiceTime);
                            } else {
                                voiceTotalTime = -1;
                                setTotalTime(0);
                            }
                        }
                        mp.release();

                    }
                });
            }else{
                // The bean already carries the duration in milliseconds, so no probe is needed.
                voiceTotalTime = bean.voiceTime;
                setTotalTime(bean.voiceTime);
            }

        } catch (IOException ex) {
            // If setDataSource throws, the total time label keeps whatever it showed before.
            ex.printStackTrace();
        }
    }


    /**
     * 设置总时长
     */
    public void setTotalTime(long totalTime) {
        // Takes milliseconds and formats whole seconds; for example, 95,500 ms is shown as 95 s.
        rtv_totalTime.setText(NewsCommonUtils.getStringForTime(totalTime / 1000));
    }

    /**
     * 更新进度显示
     */
    public void updateProgress() {
        // Adds one second per tick and caps at the total; for a 3,500 ms clip the ticks give 1000,
        // 2000, 3000 and then 3500, with the bar at 28, 57, 85 and 100.
        currentPosition += 1000;
        if (currentPosition >= voiceTotalTime) {
            currentPosition = voiceTotalTime;
        }
        tv_progressTime.setText(NewsCommonUtils.getStringForTime(currentPosition / 1000));
        // A zero total shows 0 rather than dividing by zero.
        video_tool_SeekBar.setProgress(voiceTotalTime == 0 ? 0 : (int) (currentPosition * 100 / voiceTotalTime));
    }
}
