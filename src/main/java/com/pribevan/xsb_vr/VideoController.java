/*
 * Binds the VR toolbar's views by id and forwards taps and seeks to PlayerControl, keeping the
 * selected states of the buttons in step. playing and fullScreen are the controller's own copies,
 * changed by onPlayerReady, play taps and setFullScreen, and never read back from the player. The
 * gyro and dual states are asked of control each time. Nothing here schedules itself, so the host
 * calls updateProgress to move the bar and the time.
 */
package com.pribevan.xsb_vr;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * VR 播放工具栏：播放/暂停、进度条与时间、陀螺仪、双屏、全屏按钮，操作交给 PlayerControl
 */
public class VideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public interface PlayerControl {
        void play();

        void pause();

        void seekTo(long time);

        long getBufferedPosition();

        long getCurrentPosition();

        long getDuration();

        boolean isDualScreenEnabled();

        boolean isGyroEnabled();

        void setDualScreenEnabled(boolean flag);

        void setGyroEnabled(boolean flag);

        void toFullScreen(View view);

        void toSmallScreen(View view);

        /** 用户正在操作工具栏（click 为 true 时是点击），工具栏不自动隐藏 */
        void toolbarTouch(boolean click);
    }

    private final PlayerControl control;
    private final ImageView playView;
    private final ImageView gyroView;
    private final ImageView dualView;
    private final ImageView fullScreenView;
    private final SeekBar seekBar;
    private final TextView timeView;
    private boolean playing;
    private boolean fullScreen;
    /**
     * True while the user drags the seek bar, so that updateProgress leaves the thumb where the
     * finger put it.
     */
    private boolean tracking;

    public VideoController(View toolbar, PlayerControl control, boolean canFullScreen) {
        this.control = control;
        playView = toolbar.findViewById(R.id.video_tool_imgPlay);
        gyroView = toolbar.findViewById(R.id.video_tool_imgGyro);
        dualView = toolbar.findViewById(R.id.video_tool_imgDual);
        fullScreenView = toolbar.findViewById(R.id.video_tool_imgFullscreen);
        seekBar = toolbar.findViewById(R.id.video_tool_seekBar);
        timeView = toolbar.findViewById(R.id.video_tool_tvTime);
        playView.setOnClickListener(this);
        gyroView.setOnClickListener(this);
        dualView.setOnClickListener(this);
        fullScreenView.setOnClickListener(this);
        // Hidden entirely when the host cannot go full screen, so onClick never receives that id.
        fullScreenView.setVisibility(canFullScreen ? View.VISIBLE : View.GONE);
        seekBar.setOnSeekBarChangeListener(this);
        // The starting selected states come from control, so it must already know the gyro and
        // dual settings when this constructor runs.
        gyroView.setSelected(control.isGyroEnabled());
        dualView.setSelected(control.isDualScreenEnabled());
    }

    /** 准备好后开始播放 */
    public void onPlayerReady() {
        playing = true;
        playView.setSelected(true);
        updateProgress();
    }

    public void onLoadCompleted() {
        updateProgress();
    }

    /** 进度条（含缓冲）和“当前/总时长” */
    public void updateProgress() {
        long duration = control.getDuration();
        long position = control.getCurrentPosition();
        // A zero or negative duration means none is known yet. The bar is then left alone, which
        // avoids dividing by zero, and the time text still shows 00:00 as the total.
        if (duration > 0) {
            if (!tracking) {
                // Multiplying before dividing keeps long precision. With max 1000, position 30000
                // and duration 120000 give 30000*1000/120000 = 250.
                seekBar.setProgress((int) (position * seekBar.getMax() / duration));
            }
            seekBar.setSecondaryProgress((int) (control.getBufferedPosition() * seekBar.getMax() / duration));
        }
        timeView.setText(formatTime(position) + "/" + formatTime(Math.max(duration, 0)));
    }

    public void setDualScreen(boolean enabled) {
        control.setDualScreenEnabled(enabled);
        dualView.setSelected(enabled);
    }

    /** 切换全屏图标；visibility 为双屏按钮在该状态下的可见性 */
    public void setFullScreen(boolean fullScreen, int visibility) {
        this.fullScreen = fullScreen;
        fullScreenView.setSelected(fullScreen);
        // The dual button appears only in full screen, where it takes the given visibility. In
        // small screen it is always GONE.
        dualView.setVisibility(fullScreen ? visibility : View.GONE);
    }

    static String formatTime(long ms) {
        // Example: 3725000 ms is 3725 s, which gives 1:02:05, while 125000 ms gives 02:05.
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        return hours > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        control.toolbarTouch(true);
        int id = v.getId();
        if (id == R.id.video_tool_imgPlay) {
            // Flips the controller's own flag without asking the player. The host keeps the flag
            // in step through onPlayerReady.
            playing = !playing;
            if (playing) {
                control.play();
            } else {
                control.pause();
            }
            playView.setSelected(playing);
        } else if (id == R.id.video_tool_imgGyro) {
            boolean enabled = !control.isGyroEnabled();
            control.setGyroEnabled(enabled);
            gyroView.setSelected(enabled);
        } else if (id == R.id.video_tool_imgDual) {
            setDualScreen(!control.isDualScreenEnabled());
        } else if (id == R.id.video_tool_imgFullscreen) {
            // The actual switch is left to control. fullScreen changes only when the host then
            // calls setFullScreen.
            if (fullScreen) {
                control.toSmallScreen(v);
            } else {
                control.toFullScreen(v);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // While dragging, the time previews the target without moving the player. Progress 250
            // of 1000 on a 120000 ms video shows 00:30/02:00.
            timeView.setText(formatTime(control.getDuration() * progress / seekBar.getMax()) + "/" + formatTime(Math.max(control.getDuration(), 0)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
        control.toolbarTouch(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        // Seeks once, on release. With max 1000, progress 500 on a 120000 ms video seeks to 60000.
        control.seekTo(control.getDuration() * seekBar.getProgress() / seekBar.getMax());
    }
}
