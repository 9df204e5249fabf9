/*
 * Shows a bottom-anchored dialog that records up to 180 seconds of microphone audio to an AAC
 * file, plays the recording back, and reports start, submit or cancel to a JsAudioCallback. The
 * text of the description label serves as the state: the play/pause click handler reads it to
 * choose between recording, stopping, playing and pausing. Recorder and player setup run on a
 * single-thread executor. Timer tasks send numbered messages to MyHandler, which posts view
 * updates through a weak reference to the fragment. One timer field is shared by recording and
 * playback, and both release methods cancel it.
 */
package com.pribevan.web;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Dialog fragment holding the recorder, player, timer and executor for one recording session;
 * onCreateDialog must run before any other method here, because it creates the handler and
 * executor and binds the views.
 */
@NBSInstrumented
public class AudioDialogFragment extends DialogFragment {
    public AudioDialogFragment() {
    }

    /**
     * Written only in newInstance, with the fragment that call returns.
     */
    private static AudioDialogFragment instance;
    /**
     * Built in onCreateDialog, then replaced in onStart with the dialog the framework reports, so
     * dismissAndCancel works on the one actually shown.
     */
    protected Dialog dialog;

    /**
     * MyHandler created in onCreateDialog; the timer tasks send it message codes 1 to 4.
     */
    private Handler handler;

    @BindView(R2.id.v_top_container)
    RelativeLayout mVTopContainer;
    @BindView(R2.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R2.id.iv_play_pause)
    ImageView mIvPlayPause;
    @BindView(R2.id.tv_time1)
    TextView mTvTime1;
    @BindView(R2.id.tv_time2)
    TextView mTvTime2;
    @BindView(R2.id.pb_bar)
    SeekBar mPbBar;
    @BindView(R2.id.tv_des_text)
    TextView mTvDesText;
    @BindView(R2.id.tv_submit)
    TextView mTvSubmit;

    private MediaPlayer mediaPlayer;
    /**
     * Total length in milliseconds from the prepared player; message 3 uses it as the seek bar
     * maximum, so playback progress is measured in milliseconds.
     */
    private int durationMs;
    private int durationSeconds;
    /**
     * Latest playback position in milliseconds, sampled by the 50 ms timer task and read by
     * pausePlayback and message 2.
     */
    private int positionMs;
    private MediaRecorder recorder;
    /**
     * Current recording, named from the time of day in milliseconds with an .aac suffix; cleared
     * when recording fails to start.
     */
    private File audioFile;
    String voiceId;
    private String audioDir = Utils.getDirPath(XSBCoreApplication.getInstance(), "audio");
    private String audioFileName = "";
    private ExecutorService executor;
    JsAudioCallback callback;
    public static final int REQUEST_CODE = 1020;
    /**
     * Lets only one startPlayer task be queued at a time; only stopPlayback clears it, and that
     * can run on the executor thread when startPlayer fails, hence volatile.
     */
    private volatile boolean playPending = false;

    /**
     * Notifies onCancel at most once and only if nothing was submitted; nulling the callback stops
     * a second call, such as the close button followed by onStop, from reporting again.
     */
    private void dismissAndCancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!submitted && callback != null) {
            callback.onCancel();
            callback = null;
        }
    }

    /**
     * The voice id goes into the arguments under the key onCreateDialog reads, so it survives
     * fragment re-creation.
     */
    public static AudioDialogFragment newInstance(String voiceId) {
        AudioDialogFragment fragment = new AudioDialogFragment();
        instance = fragment;
        Bundle args = new Bundle();
        args.putString("start_voice_id", voiceId);
        fragment.setArguments(args);
        return instance;
    }

    /**
     * A missing file shows a toast and queues nothing; while playPending is set, further clicks
     * are ignored until stopPlayback clears the flag.
     */
    private void queuePlayback(File mFile) {
        if (!mFile.exists()) {
            ToastUtils.showToast(getActivity(), "播放文件不存在");
            return;
        }
        if (!playPending) {
            playPending = true;
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    startPlayer(mFile);
                }
            });
        }
    }

    /**
     * Called by the completion and error listeners and by startPlayer failures. It returns the UI
     * to the ready-to-play state with the recorded length shown, and removes the listeners before
     * stop, reset and release so the discarded player fires no callbacks; releasePlayer then
     * cancels the timer.
     */
    private void stopPlayback() {
        playPending = false;
        if (mediaPlayer != null) {
            mTvTime1.setText(formatTime(recordSeconds));
            mediaPlayer.seekTo(0);
            mPbBar.setProgress(0);
            if (mTvSubmit.getVisibility() == View.GONE) {
                mTvSubmit.setVisibility(View.VISIBLE);
            }
            if (mTvTime2.getVisibility() == View.VISIBLE) {
                mTvTime2.setVisibility(View.GONE);
            }
            mTvDesText.setText(R.string.module_core_audio_start_play);
            mIvPlayPause.setImageResource(R.mipmap.module_core_audio_play);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            handler.sendEmptyMessage(4);
            releasePlayer();
        }
    }

    /**
     * Sets paused so the next play click resumes rather than reloading the file. purge only
     * removes cancelled tasks, so the 50 ms task keeps running but skips its updates while
     * isPlaying is false. The time shown is whole seconds, e.g. 65400 ms gives 65 and "01:05".
     */
    private void pausePlayback() {
        if (mTvSubmit.getVisibility() == View.GONE) {
            mTvSubmit.setVisibility(View.VISIBLE);
        }
        mTvTime1.setText(formatTime(positionMs / 1000));
        if (mTvTime2.getVisibility() == View.VISIBLE) {
            mTvTime2.setVisibility(View.GONE);
        }
        mTvDesText.setText(R.string.module_core_audio_start_play);
        mIvPlayPause.setImageResource(R.mipmap.module_core_audio_play);
        paused = true;
        if (mediaPlayer != null && timer != null && mediaPlayer.isPlaying()) {
            timer.purge();
            mediaPlayer.pause();
        }
    }

    /**
     * If start throws IllegalStateException, the player is in a state that cannot resume, so
     * playback is torn down completely instead.
     */
    private void resumePlayback() {
        if (mTvSubmit.getVisibility() == View.GONE) {
            mTvSubmit.setVisibility(View.VISIBLE);
        }
        if (mTvTime2.getVisibility() == View.GONE) {
            mTvTime2.setVisibility(View.VISIBLE);
        }
        mTvDesText.setText(R.string.module_core_audio_play_pause);
        mIvPlayPause.setImageResource(R.mipmap.module_core_audio_playing);
        paused = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                stopPlayback();
            }
        }
    }

    /**
     * Submit works only when a callback is set: it passes the voice id and the file path, then
     * sets submitted before dismissAndCancel so no cancel is reported.
     */
    @OnClick({R2.id.iv_arrow, R2.id.tv_submit, R2.id.iv_play_pause})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_arrow) {
            releaseRecorder();
            releasePlayer();
            dismissAndCancel();
        } else if (view.getId() == R.id.tv_submit) {
            if (callback != null) {
                callback.onSubmitVoice(voiceId, new File(audioDir, audioFileName).getAbsolutePath());
                submitted = true;
                releaseRecorder();
                releasePlayer();
                dismissAndCancel();
            }
        } else if (view.getId() == R.id.iv_play_pause) {
            // The branch is picked by comparing the label with fixed literals, so the resource
            // strings this class sets on the label must equal these texts for the button to react.
            if (mTvDesText.getText().equals("点击播放")) {
                if (paused) {
                    resumePlayback();
                } else {
                    // Both SDK branches end in queuePlayback, and both recording branches below
                    // end in beginRecording.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        playAudioFile(audioFile);
                    } else {
                        queuePlayback(audioFile);
                    }
                }
            } else if (mTvDesText.getText().equals("点击录音")) {
                callback.onStartVoice(voiceId);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    beginRecordingCompat();
                } else {
                    beginRecording();
                }
            } else if (mTvDesText.getText().equals("点击结束")) {
                stopRecording();
            } else if (mTvDesText.getText().equals("点击暂停")) {
                pausePlayback();
            }
        }
    }

    private void clearAudioFile() {
        audioFile = null;
    }

    /**
     * Runs on the executor thread so prepare and start do not block the UI. A new file is made for
     * each recording, and its directory is created first if missing.
     */
    private void startRecording() {
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        audioFileName = System.currentTimeMillis() + ".aac";
        audioFile = new File(audioDir, audioFileName);
        if (audioFile.getParentFile() != null && !audioFile.getParentFile().exists()) {
            audioFile.getParentFile().mkdirs();
        }
        try {
            audioFile.createNewFile();
            // MediaRecorder needs its source set before the output format, and the format before
            // the encoder settings and prepare; start is valid only after prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 将输出格式设置为AAC_ADTS
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioSamplingRate(44100);
            // 设置音频的编码为aac
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioEncodingBitRate(96000);
            // 设置录音文件输出的位置
            recorder.setOutputFile(audioFile.getAbsolutePath());
            // 录制的准备
            recorder.prepare();
            // 开始录制
            recorder.start();

            // 180 is the recording cap in seconds; MyHandler stops recording when the counter
            // reaches it, and "03:00" is the matching total label.
            mPbBar.setMax(180);
            if (timer == null) {
                timer = new Timer();
            }
            // The first tick fires at once, so the counter reaches 1 immediately and then rises
            // once a second; each tick sends message 1.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    recordSeconds++;
                    handler.sendEmptyMessage(1);
                }
            }, 0, 1000);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // Failure handling runs on the executor thread, so the UI reset is posted to the
            // label's thread; it releases the recorder, hides submit and returns to the record
            // prompt.
            mTvDesText.post(new Runnable() {
                @Override
                public void run() {
                    releaseRecorder();
                    if (mTvSubmit.getVisibility() == View.VISIBLE) {
                        mTvSubmit.setVisibility(View.GONE);
                    }
                    mTvDesText.setText(R.string.module_core_audio_start_record);
                    mIvPlayPause.setImageResource(R.mipmap.module_core_audio_unrecord);
                    clearAudioFile();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mTvDesText.post(new Runnable() {
                @Override
                public void run() {
                    releaseRecorder();
                    if (mTvSubmit.getVisibility() == View.VISIBLE) {
                        mTvSubmit.setVisibility(View.GONE);
                    }
                    mTvDesText.setText(R.string.module_core_audio_start_record);
                    mIvPlayPause.setImageResource(R.mipmap.module_core_audio_unrecord);
                    clearAudioFile();
                }
            });
        }
    }

    /**
     * A cancelled Timer cannot schedule new tasks, so it is set to null and the next recording or
     * playback makes a fresh one.
     */
    private void releasePlayer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Only releases the recorder; stopRecording calls stop first so the file is finalized.
     */
    private void releaseRecorder() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 开始播放音频
     *
     * @param file 要播放的音频文件
     */
    private void startPlayer(File file) {
        // Releasing first frees any earlier player and its timer; initPlayer then makes a new
        // player with the completion listener installed. Preparation is asynchronous, and playback
        // starts in onPrepared.
        try {
            releasePlayer();
            initPlayer();
            mediaPlayer.setDataSource(file.getAbsolutePath());
            // Called when an error occurs during streaming
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopPlayback();
                    return true;
                }
            });
            mediaPlayer.setLooping(false);
            // Don’t call prepare() – this will freeze your interface.
            mediaPlayer.prepareAsync();
            // called when the MediaPlayer is ready to start
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mp.setVolume(1.0f, 1.0f);
                    // Message 3 sets this as the seek bar maximum; e.g. with 12500 ms, a position
                    // of 6250 fills half the bar.
                    durationMs = mediaPlayer.getDuration();
                    handler.sendEmptyMessage(3);
                    if (timer == null) {
                        timer = new Timer();
                    }
                    // Polls every 50 ms while the player is playing and sends message 2 to refresh
                    // the time labels and the bar.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                // Integer division drops the fraction, so 12500 ms shows as 12
                                // seconds, "00:12".
                                durationSeconds = mediaPlayer.getDuration() / 1000;
                                positionMs = mediaPlayer.getCurrentPosition();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }, 0, 50);
                }
            });
        } catch (IOException e) {
            // On a bad data source or a wrong player state, stopPlayback resets the UI and clears
            // playPending so playback can be tried again.
            e.printStackTrace();
            stopPlayback();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            stopPlayback();
        }
    }

    /**
     * Delegates straight to queuePlayback.
     */
    private void playAudioFile(File mFile) {
        queuePlayback(mFile);
    }

    /**
     * Static, holding only a weak reference, so queued messages do not keep a closed fragment
     * alive; each case and each posted Runnable re-reads the reference and returns if it is gone.
     */
    public static class MyHandler extends Handler {
        WeakReference<AudioDialogFragment> fragmentRef;

        public MyHandler(WeakReference<AudioDialogFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AudioDialogFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            switch (msg.what) {
                // 设置时间和seekBar
                case 1:// 录音定时
                    // Recording tick: e.g. 75 seconds shows "01:15/" beside a fixed "03:00", and
                    // at 180 recording stops on the UI thread.
                    fragment.mTvTime1.post(new Runnable() {
                        @Override
                        public void run() {
                            AudioDialogFragment fragment = fragmentRef.get();
                            if (fragment == null) return;
                            fragment.mPbBar.setProgress(fragment.recordSeconds);
                            if (fragment.recordSeconds == 180) {
                                fragment.stopRecording();
                            }
                            fragment.mTvTime1.setText(fragment.formatTime(fragment.recordSeconds) + "/");
                            fragment.mTvTime2.setVisibility(View.VISIBLE);
                            fragment.mTvTime2.setText("03:00");
                        }
                    });
                    break;
                case 2:// 播放定时
                    // Playback tick: the bar progress is the position in milliseconds, matching
                    // the millisecond maximum set by message 3.
                    if (fragment.mediaPlayer != null) {
                        fragment.mTvTime1.post(new Runnable() {
                            @Override
                            public void run() {
                                AudioDialogFragment fragment = fragmentRef.get();
                                if (fragment == null) return;
                                fragment.mTvTime1.setText(fragment.formatTime(fragment.positionMs / 1000) + "/");
                                fragment.mTvTime2.setVisibility(View.VISIBLE);
                                fragment.mTvTime2.setText(fragment.formatTime(fragment.durationSeconds));
                                fragment.mPbBar.setProgress(fragment.positionMs);
                            }
                        });
                    }
                    break;
                // 播放初始化
                case 3:// 播放
                    // Sent once per prepared playback; it resets the bar to the file's length and
                    // switches the controls to the playing state.
                    if (fragment.mediaPlayer != null) {
                        fragment.mTvTime2.post(new Runnable() {
                            @Override
                            public void run() {
                                AudioDialogFragment fragment = fragmentRef.get();
                                if (fragment == null) return;
                                fragment.mPbBar.setProgress(0);
                                fragment.mPbBar.setMax(fragment.durationMs);
                                if (fragment.mTvSubmit.getVisibility() == View.GONE) {
                                    fragment.mTvSubmit.setVisibility(View.VISIBLE);
                                }
                                if (fragment.mTvTime2.getVisibility() == View.GONE) {
                                    fragment.mTvTime2.setVisibility(View.VISIBLE);
                                }
                                fragment.mTvDesText.setText(R.string.module_core_audio_play_pause);
                                fragment.mIvPlayPause.setImageResource(R.mipmap.module_core_audio_playing);
                            }
                        });
                    }
                    break;
                case 4:// 播放结束重置
                    // Rewinds to the start and restores the ready-to-play controls, only while a
                    // player exists.
                    if (fragment.mediaPlayer != null) {
                        fragment.mTvTime2.post(new Runnable() {
                            @Override
                            public void run() {
                                AudioDialogFragment fragment = fragmentRef.get();
                                if (fragment == null) return;
                                fragment.mediaPlayer.seekTo(0);
                                fragment.mPbBar.setProgress(0);
                                if (fragment.mTvSubmit.getVisibility() == View.GONE) {
                                    fragment.mTvSubmit.setVisibility(View.VISIBLE);
                                }
                                if (fragment.mTvTime2.getVisibility() == View.VISIBLE) {
                                    fragment.mTvTime2.setVisibility(View.GONE);
                                }
                                fragment.mTvDesText.setText(R.string.module_core_audio_start_play);
                                fragment.mIvPlayPause.setImageResource(R.mipmap.module_core_audio_play);
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Created eagerly, then recreated on demand by startRecording and onPrepared after a release
     * sets it to null.
     */
    private Timer timer = new Timer();
    /**
     * Incremented on the timer thread and read on the UI thread for the labels, the bar and the
     * 180-second cap.
     */
    private int recordSeconds = 0;

    /**
     * Deletes any earlier recording so a new take replaces it. The label switches to the stop
     * prompt at once, and the recorder start is handed to the executor.
     */
    private void beginRecording() {
        if (audioFile != null && audioFile.exists()) {
            audioFile.delete();
        }
        if (mTvTime2.getVisibility() == View.GONE) {
            mTvTime2.setVisibility(View.VISIBLE);
        }
        mTvDesText.setText(R.string.module_core_audio_record_stop);
        mIvPlayPause.setImageResource(R.mipmap.module_core_audio_record);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                startRecording();
            }
        });
    }

    private void beginRecordingCompat() {
        beginRecording();
    }

    /**
     * Reached from the stop click and from the 180-second cap; it shows the final recorded length
     * and switches to the play prompt before stopping the recorder.
     */
    private void stopRecording() {
        if (mTvSubmit.getVisibility() == View.GONE) {
            mTvSubmit.setVisibility(View.VISIBLE);
        }

        mTvTime1.setText(formatTime(recordSeconds));
        if (mTvTime2.getVisibility() == View.VISIBLE) {
            mTvTime2.setVisibility(View.GONE);
        }
        mTvDesText.setText(R.string.module_core_audio_start_play);
        mIvPlayPause.setImageResource(R.mipmap.module_core_audio_play);

        // The recorder must be stopped before release to finalize the file. stop() is called on
        // whatever recorder exists and can fail when no data was recorded yet.
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        releaseRecorder();
    }

    /**
     * 初始化Window
     */
    private void initWindow() {
        Window window;
        // Needs the dialog from builder.create, so it is called only after the dialog is built; it
        // anchors the window at the bottom at full width.
        window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.gravity = Gravity.BOTTOM;//可以改变这个属性，使其在不同的位置显示
        //设置Window宽
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //应用属性设置
        window.setAttributes(lp);
    }

    /**
     * @param time(秒)
     * @return mm:ss 格式的时间
     */
    public String formatTime(int time) {
        // Converts seconds to mm:ss: 125 gives m=2, s=5 and "02:05"; 45 gives "00:45". Inputs of
        // 240 or more fail the minute check and return null.
        String atime = null;
        if (time >= 60) {
            int m = time / 60;
            int s = time % 60;
            if (m >= 0 && m <= 3) {
                if (s >= 0 && s < 10) {
                    atime = "0" + m + ":" + "0" + s;
                } else {
                    atime = "0" + m + ":" + s;
                }
            }
        } else if (time < 60) {
            int s = time;
            if (s >= 0 && s < 10) {
                atime = "00" + ":" + "0" + s;
            } else {
                atime = "00" + ":" + s;
            }
        }

        return atime;
    }

    public void initPlayer(){
        // Completion calls stopPlayback, which resets the UI and releases the player and timer.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayback();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The handler and executor are made here, so every click, timer and playback path depends
        // on the dialog having been created.
        voiceId = getArguments().getString("start_voice_id");
        handler = new MyHandler(new WeakReference<>(this));
        executor = Executors.newSingleThreadExecutor();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.xsb_view_dialog_bottom);
        View view = View.inflate(getContext(), R.layout.module_core_dialog_audio, null);
        // Binding must come before any view access in this class, including the labels set just
        // below.
        ButterKnife.bind(this, view);
        //添加录音界面布局
        builder.setView(view);
        //创建对话框
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        initWindow();
        mTvTime1.setText("03:00");
        // Consuming every touch makes the seek bar display-only, so the user cannot drag it.
        mPbBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseRecorder();
        releasePlayer();
        executor.shutdownNow();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 正在播放时暂停播放
        if (mTvDesText.getText().equals("点击暂停")) {
            pausePlayback();
        }
    }

    /**
     * Set by pausePlayback and cleared by resumePlayback; it picks between resuming and reloading
     * on a play click.
     */
    private boolean paused = false;
    /**
     * Set only by a successful submit; it stops dismissAndCancel from reporting a cancel.
     */
    private boolean submitted = false;

    /**
     * Returns this so it can be chained after newInstance.
     */
    public AudioDialogFragment setCallback(JsAudioCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseRecorder();
        releasePlayer();
        dismissAndCancel();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // 通过反射设置父类的显示状态，再以 commitAllowingStateLoss 添加
            Field dismissed = getClass().getSuperclass().getSuperclass().getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shownByMe = getClass().getSuperclass().getSuperclass().getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);

            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                super.show(manager, tag);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

}
