/*
 * Hosts a UVMediaPlayer VR player in a fragment and serves it to VideoController through the
 * PlayerControl methods. Path, stream type and toolbar visibility come from the arguments bundle.
 * onCreateView releases any earlier player, resets the shared MediaPlayerInstance and builds a new
 * player whose callback createEnv sets listeners and the source, then seeks to the position saved
 * for this path. Progress ticks keep that position current, state changes drive the loading
 * indicator through loadingFirst, and events go on to the optional VRPlayerEventListener.
 */
package com.pribevan.xsb_vr;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.utovr.player.UVToolVisibleListener;
import com.utovr.player.UVEventListener;
import com.utovr.player.UVInfoListener;
import com.utovr.player.UVMediaPlayer;
import com.utovr.player.UVMediaType;
import com.utovr.player.UVPlayerCallBack;

/**
 * VR 播放器组合
 */
@NBSInstrumented
public class PlayerFragment extends Fragment implements VideoController.PlayerControl {

    ViewGroup rootView;
    /**
     * 播放view
     */
    RelativeLayout playViewLayout;
    View progressLine;
    public TextView timeText;
    OnViewCrateListener viewCreateListener;
    VRPlayerEventListener eventListener;
    private UVMediaPlayer mediaPlayer = null;
    private VideoController controller = null;
    private ImageView bufferImage;
    public boolean hideBufferImage;
    /**
     * True while the loading indicator may still be up; buffering sets it, and whichever of the
     * ready state or onLoadCompleted comes next clears it, so the indicator is hidden once per
     * buffering spell.
     */
    private boolean loadingFirst = true;
    private boolean resumeEnabled = true;
    //参数key
    public static String videoPathArgKey = "videoPathKey";
    public static String videoTypeArgKey = "videoTypeKey";
    public static String showControllerArgKey = "showControllerTypeKey";
    View timeBarLayout;

    /**
     * 创建
     */
    public static PlayerFragment create() {
        // Has no arguments, so the path is null, the type is 1 (MP4) and the toolbar is shown
        // until setArguments supplies values.
        return new PlayerFragment();
    }

    private UVPlayerCallBack playerCallBack = new UVPlayerCallBack() {
        //创建SDK环境
        @Override
        public void createEnv() {
            try {
                // Any exception in this setup is only logged, so a failed init leaves the player
                // without a source and nothing reaches eventListener.
                mediaPlayer.initPlayer();
                mediaPlayer.setListener(uvEventListener);//设置播放事件监听
                mediaPlayer.setInfoListener(infoListener);//设置加载事件监听

                int videoType = getVideoType();
                mediaPlayer.setDualScreenEnabled(false);//双屏
                mediaPlayer.setGyroEnabled(true);//陀螺仪

                mediaPlayer.setToolVisibleListener(new UVToolVisibleListener() {
                    @Override
                    public void onVisibilityChanged(int visible) {
                        if (eventListener != null) {
                            eventListener.onToolbarVisibilityChanged(visible);
                        }
                    }
                });
                //设置播放源路径
                boolean toReset = true;
                if (eventListener != null) {
                    // A listener returning false skips setSource below; without a listener the
                    // source is always set.
                    toReset = eventListener.shouldSetSource(mediaPlayer);
                }
                if (toReset) {
                    // Type 1 maps to MP4 and any other value to M3U8; a type of 2, say, plays as
                    // an M3U8 stream.
                    mediaPlayer.setSource(videoType == 1 ? UVMediaType.UVMEDIA_TYPE_MP4 : UVMediaType.UVMEDIA_TYPE_M3U8, getVideoPath());
                }
                seekTo(MediaPlayerInstance.getInstance().getPosition(getVideoPath()));

            } catch (Exception e) {
                Log.e("utovr", e.getMessage(), e);
            }
        }


        @Override
        public void updateProgress(long progress) {

            if (eventListener != null) {
                // Each tick is forwarded and then stored under the path, which is what createEnv
                // seeks back to in a recreated player.
                eventListener.updateProgress(progress);
            }

            if (controller != null) {
                controller.updateProgress();
            }
            if (progress >= getDuration()) {
                MediaPlayerInstance.getInstance().clearPosition(getVideoPath());
            }
            MediaPlayerInstance.getInstance().savePosition(getVideoPath(), progress);

        }
    };

    private UVEventListener uvEventListener = new UVEventListener() {

        @Override
        public void onError(Exception error, int errorCode) {
            // The sixth argument of onPlayerEvent marks the kind: 1 here for an error, 0 for a
            // state change, 2 for a size change, with slots that do not apply passed as -1.
            Toast.makeText(getActivity(), Utils.getErrorMessage(errorCode), Toast.LENGTH_SHORT).show();
            if (eventListener != null) {
                eventListener.onPlayerEvent(error, errorCode, -1, -1, -1, 1, mediaPlayer);
            }
        }

        @Override
        public void onStateChanged(int state) {
            if (eventListener != null) {
                eventListener.onPlayerEvent(null, -1, state, -1, -1, 0, mediaPlayer);
            }

            switch (state) {
                // Loading is only shown while the player reports playing; with hideBufferImage
                // set, the thin progressLine stands in for the buffer image.
                case 3:
                    //缓冲中，显示加载动画
                    if (resumeEnabled) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            loadingFirst = true;
                            if (hideBufferImage) {
                                if (progressLine != null) {
                                    progressLine.setVisibility(View.VISIBLE);
                                }

                                Utils.showLoading(bufferImage, false);
                            } else {
                                Utils.showLoading(bufferImage, true);
                            }
                        }
                    }
                    break;
                case 4:
                    //准备就绪，隐藏加载动画
                    controller.onPlayerReady();
                    if (loadingFirst) {
                        loadingFirst = false;
                        if (hideBufferImage) {
                            progressLine.setVisibility(View.GONE);
                        }
                        Utils.showLoading(bufferImage, false);
                    }
                    break;
                case 5:
                    //播放结束
                    MediaPlayerInstance.getInstance().clearPosition(getVideoPath());
                    break;
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            if (eventListener != null) {
                eventListener.onPlayerEvent(null, -1, -1, width, height, 2, mediaPlayer);
            }
        }

    };

    private UVInfoListener infoListener = new UVInfoListener() {
        @Override
        public void onLoadStarted() {

        }

        @Override
        public void onLoadCompleted() {
            // Same one-time hide as the ready state, so the indicator goes away on whichever of
            // the two events arrives first.
            if (loadingFirst) {
                loadingFirst = false;
                if (hideBufferImage) {
                    if (progressLine != null) {
                        progressLine.setVisibility(View.GONE);
                    }
                }
                Utils.showLoading(bufferImage, false);
            }
            if (controller != null) {
                controller.onLoadCompleted();
            }
        }

        @Override
        public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {

        }
    };

    private void initView(View root) {
        bufferImage = root.findViewById(R.id.vr_imgBuffer);
        progressLine = root.findViewById(R.id.vr_exo_lineProgress);

        if (progressLine != null) {
            // The line starts hidden and appears only while buffering; setHideBufferImage must be
            // called before the view is created for the image to start hidden.
            progressLine.setVisibility(View.GONE);
        }
        if (hideBufferImage) {
            bufferImage.setVisibility(View.GONE);
        }

        timeBarLayout = root.findViewById(R.id.fl_timeBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.vr_player_layout, container, false);

        initView(rootView);
        playViewLayout = rootView.findViewById(R.id.vr_rlPlayView);
        // Drops any player from an earlier view before the shared instance is reset and a new
        // player is built on the new layout.
        releasePlayer();
        MediaPlayerInstance.getInstance().reset();

        mediaPlayer = new UVMediaPlayer(getActivity(), playViewLayout, playerCallBack, 180, 0, 96);// 创建UVMediaPlayer对象

        RelativeLayout toolBarView = rootView.findViewById(R.id.vr_rlToolbar);
        mediaPlayer.setToolbar(toolBarView, null, null);// 设置UVMediaPlayer的toolbar
        //控制按钮Controller
        controller = new VideoController(toolBarView, this, false);
        boolean shownController = isControllerShown();
        ViewGroup.LayoutParams layoutParams = toolBarView.getLayoutParams();
        // A hidden controller collapses the toolbar to height 0 and only then shows the separate
        // time bar, so one of the two is visible.
        layoutParams.height = shownController ? (int) getResources().getDimension(R.dimen.vr_tool_barHeight) : 0;
        toolBarView.setLayoutParams(layoutParams);
        //播放工具是否显示
        mediaPlayer.setToolbarShow(shownController);
        timeBarLayout.setVisibility(shownController ? View.GONE : View.VISIBLE);

        MediaPlayerInstance.getInstance().bindViews(rootView, playViewLayout);

        if (viewCreateListener != null) {
            // timeText is looked up only after this callback, so inside onRootViewCreated the
            // field still holds its earlier value, null on first creation.
            viewCreateListener.onRootViewCreated(rootView);
        }


        timeText = rootView.findViewById(R.id.video_tool_tvTime);

        return rootView;
    }

    public interface OnViewCrateListener {
        void onRootViewCreated(View root);
    }

    public void setViewCreateListener(OnViewCrateListener viewCreateListener) {
        this.viewCreateListener = viewCreateListener;
    }

    public boolean isControllerShown() {
        //默认选true
        Bundle bundle = getArguments();
        // Only a missing bundle gives true; a bundle lacking this key yields false, as getBoolean
        // defaults to false.
        return bundle != null ? bundle.getBoolean(showControllerArgKey) : true;
    }

    public void setHideBufferImage(boolean hideBufferImage) {
        this.hideBufferImage = hideBufferImage;
    }

    public void setEventListener(VRPlayerEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * 恢复播放
     */
    public void retry() {
        if (mediaPlayer != null) {
            mediaPlayer.retry();
        }
    }

    @Override
    public void pause() {
        // Guarded by isPlaying, so pausing a paused player, or playing a playing one in play, does
        // nothing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }

    }

    public void stopPlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            //停止
            mediaPlayer.stop();
        }
    }

    public void release() {
        releasePlayer();
    }

    @Override
    public void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            //开始播放
            mediaPlayer.play();
        }
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null)
            mediaPlayer.seekTo(time);
    }

    @Override
    public long getBufferedPosition() {
        // After release these getters report 0 or false instead of touching the player.
        return mediaPlayer != null ? mediaPlayer.getBufferedPosition() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public boolean isDualScreenEnabled() {
        return mediaPlayer != null ? mediaPlayer.isDualScreenEnabled() : false;
    }

    @Override
    public boolean isGyroEnabled() {
        return mediaPlayer != null ? mediaPlayer.isGyroEnabled() : false;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void setDualScreenEnabled(boolean flag) {
        if (mediaPlayer != null) {
            mediaPlayer.setDualScreenEnabled(flag);
        }
    }

    @Override
    public void setGyroEnabled(boolean flag) {
        if (mediaPlayer != null)
            mediaPlayer.setGyroEnabled(flag);
    }

    @Override
    public void toFullScreen(View view) {

    }

    @Override
    public void toSmallScreen(View view) {

    }

    @Override
    public void toolbarTouch(boolean click) {
        if (mediaPlayer != null) {
            // Any toolbar touch, click or not, cancels the toolbar's pending auto-hide.
            mediaPlayer.cancelHideToolbar();
        }
    }

    public String getVideoPath() {
        Bundle bundle = getArguments();
        // Null with no arguments or no path key; that null is passed on unchanged to setSource and
        // the saved-position store.
        return bundle != null ? bundle.getString(videoPathArgKey) : null;
    }

    public int getVideoType() {
        Bundle bundle = getArguments();
        // Defaults to 1 (MP4) both without arguments and without the key.
        return bundle != null ? bundle.getInt(videoTypeArgKey, 1) : 1;
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            // The shared instance is told before the player goes; nulling the field makes repeat
            // releases and all guarded controls no-ops.
            MediaPlayerInstance.getInstance().onRelease();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            releasePlayer();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the play layout has no parent at resume, it is put back, rebound to the shared
        // instance after 500 ms, and playback restarts with replay.
        if (rootView != null && playViewLayout != null && playViewLayout.getParent() == null) {
            rootView.addView(playViewLayout);
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MediaPlayerInstance.getInstance().bindViews(rootView, playViewLayout);
                }
            }, 500);
            if (mediaPlayer != null) {
                mediaPlayer.replay();
            }
        }
        if (mediaPlayer != null) {
            // The player gets onResume on every resume, whether or not the layout was re-added.
            mediaPlayer.onResume(getActivity());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.onPause();
        }
    }

}
