/*
 * Controls video playback inside a BaseVideoControl layout and links playback to reporting and
 * point awards. onClick handles fullscreen, replay and pause/resume, and passes other clicks to
 * the base class. setPlayState is the hub. In state 3 it broadcasts an intent to the app's own
 * receiver and reports the play with the id. On the first such state it also schedules
 * addIntegral, either 15 seconds in or at state 5, depending on the video length. In state 5 it
 * shows the stored duration. The setters must be called before playback so the id, type, URL and
 * duration they store are in place for these calls.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.ui.view.litePage.BaseVideoControl;
import com.melnefen.jxttn.djh.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

@NBSInstrumented
public class OrageStandardVideoController extends BaseVideoControl {


    /**
     * Compared with "video" in reportVideo to pick the report prefix, and passed as the type to
     * addUserIntegal.
     */
    private String mVideoType = "video";
    private String v_url;
    private int id;
    private boolean isTouchProgress;
    private boolean isGoType, isAddIntegral;
    private Handler mHandler;
    /**
     * Guards against scheduling the award more than once: setPlayState sets it in state 3, and
     * only setIsPlaying(false) clears it.
     */
    private boolean isPlaying;
    private int video_duration = 0;
    /**
     * Posted on mHandler to award points 15 seconds into a video longer than 15 seconds.
     */
    private Runnable run = () -> {
        addIntegral();
    };
    private boolean visableThumb;

    public OrageStandardVideoController(@NonNull Context context) {
        super(context);
    }

    public OrageStandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrageStandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dkplayer_layout_standard_controller;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    public void setVideo_duration(int video_duration) {
        this.video_duration = video_duration;
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void setId(int id) {
        // Stores the value only in this controller's id field, without calling View.setId, so the
        // view's own id is left unchanged. reportVideo and addIntegral use this value.
        this.id = id;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
        super.onStartTrackingTouch(sb);
    }

    public void setVidoeType(String type) {
        mVideoType = type;
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The fullscreen and replay controls are handled here and never reach the base class;
        // every other click goes to super.onClick first.
        if (v.getId() == R.id.fullscreen) {
            doStartStopFullScreen();
        } else if (v.getId() == R.id.iv_replay || v.getId() == R.id.complete_container) {
            // Hides the completion overlay before restarting playback.
            mControllerView.findViewById(R.id.complete_container).setVisibility(GONE);
            mMediaPlayer.replay(true);
        } else {
            super.onClick(v);
            if (v.getId() == com.dueeeke.videocontroller.R.id.start_play) {
                doPauseResume();
            }
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            case 3:
                Intent intent0 = new Intent();
                // The action is this app's package name plus a fixed suffix, so only a receiver
                // registered for that action gets the message.
                intent0.setAction(XSBCoreApplication.getInstance().getPackageName() + ".PlayTtsServices.playWindowsReceiver");
                intent0.putExtra("msg", 4);
                getContext().sendBroadcast(intent0);
                reportVideo();
                if (!isPlaying) {
                    //videos longer than 15s add integral after 15s of playback, shorter ones on completion
                    if (mMediaPlayer.getDuration() > 15 * 1000) {
                        // The handler is created lazily and shared, so onDetachedFromWindow can
                        // cancel a pending award.
                        if (mHandler == null) {
                            mHandler = new Handler();
                        }
                        // Example: for a 60 s video, addIntegral runs 15 s after state 3. If the
                        // view is detached first, the pending call is removed and nothing is
                        // awarded.
                        mHandler.postDelayed(run, 15 * 1000);
                    } else {
                        // Once set, isGoType stays true, so each later state 5 also calls
                        // addIntegral.
                        isGoType = true;
                    }
                }
                isPlaying = true;
                break;
            case 5:
                if (isGoType) {
                    addIntegral();
                }
                setVideoTime();
                break;
        }
        // When enabled, the thumbnail is hidden after every state change, whatever the new state
        // is.
        if (visableThumb) {
            getThumb().setVisibility(GONE);
        }
    }

    private void setVideoTime() {
        // The duration label appears only when a positive duration was set and the layout contains
        // the label's container.
        if (video_duration > 0 && findViewById(R.id.video_time_root_id) != null) {
            findViewById(R.id.video_time_root_id).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.video_time_id)).setText(AppconfigBase.stringForTime(video_duration));
        }
    }

    public void setVisableThumb(boolean visableThumb) {
        this.visableThumb = visableThumb;
    }

    public void resetStartImage() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            // Removes both the pending award runnable and any queued messages; the next state 3
            // creates a fresh handler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


    private void reportVideo() {
        String video;
        // Default type "video" gives an id such as "to_42"; any other type gives "tt_42". The
        // context has to be a BaseActivity.
        if (mVideoType.equals("video")) {
            video = "to_";
        } else {
            video = "tt_";
        }
        ((BaseActivity) getContext()).listVideoPlayReporting(video + id, "", v_url);
    }


    private void addIntegral() {
        if (getContext() == null) {
            return;
        }
        if (getContext() != null) {
            // A non-zero "id" extra in the hosting activity's intent takes precedence. Only when
            // it is 0 or absent is the id set through setId used.
            int finalId = ((BaseActivity) getContext()).getIntent().getIntExtra("id", 0);
            finalId = finalId == 0 ? id : finalId;
            ((BaseActivity) getContext()).addUserIntegal(finalId, mVideoType);
        }
    }

    public void setV_url(String v_url) {
        this.v_url = v_url;
    }

    @Override
    protected void slideToChangeBrightness(float deltaY) {
        super.slideToChangeBrightness(deltaY);
    }

    public String getV_url() {
        return v_url;
    }
}
