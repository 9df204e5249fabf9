/*
 * Holds one recording at a time in the recorder and file fields. start() creates the file and the
 * recorder and starts a tick that writes the elapsed time into the centred text view once a
 * second. stop() ends the tick, finishes the recorder and decides what happens to the clip. The
 * callbacks and options are plain fields set beforehand through the setters, and any callback may
 * be null. Elapsed time comes from elapsedRealtime, so it is counted even when the recorder could
 * not start.
 */
package com.pribevan.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_uploader_image.response.UploadFileResponse;
import com.pribevan.xsb_uploader_media.IMediaUploadNewListener;
import com.pribevan.xsb_uploader_media.MediaUploader;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import java.io.File;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * The voice comment recorder of the comment input: start() records from the microphone and counts the
 * seconds, stop(cancel) ends it; a clip that is kept (one second or longer) is uploaded and its
 * address handed on (content, text, seconds), a failed upload or recording calls the fail function
 * (the clip's path, the reason, seconds). The rich-text editor's voice panel records with it too: without direct
 * upload a kept clip's path goes to the success function (path, path, seconds), and a too short one shows its
 * short message.
 */
public class VoiceRecordView extends FrameLayout {
    TextView timeView;
    MediaRecorder recorder;
    File file;
    /**
     * An elapsed-realtime mark shared by the tick and stop(), so both count from the same instant.
     */
    long startTime;
    /**
     * Called just before an upload starts, with no arguments.
     */
    Function0<Unit> onSubmit;
    Function3<String, String, Integer, Unit> onSuccess;
    Function3<String, String, Integer, Unit> onFail;
    String shortToastMsg;
    /**
     * Defaults to uploading; only setCanDirectUpload(false) hands the local path out instead.
     */
    boolean canDirectUpload = true;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            timeView.setText(NewsCommonUtils.getStringForTime((SystemClock.elapsedRealtime() - startTime) / 1000));
            // Reposts itself every second until stop() or detaching removes it.
            postDelayed(this, 1000);
        }
    };

    public VoiceRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        timeView = new TextView(context);
        timeView.setTextColor(0xFF9CA1A7);
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setShortToastMsg(String shortToastMsg) {
        this.shortToastMsg = shortToastMsg;
    }

    /** Whether a kept clip is uploaded here (the editor keeps it in its text and uploads it with the post). */
    public void setCanDirectUpload(boolean canDirectUpload) {
        this.canDirectUpload = canDirectUpload;
    }

    public void setListener(Function0<Unit> onSubmit, Function3<String, String, Integer, Unit> onSuccess,
                            Function3<String, String, Integer, Unit> onFail) {
        this.onSubmit = onSubmit;
        this.onSuccess = onSuccess;
        this.onFail = onFail;
    }

    public void start() {
        // The millisecond time in the name gives each recording its own file in the app cache.
        file = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        startTime = SystemClock.elapsedRealtime();
        try {
            // MediaRecorder needs this order: source, then format, then encoder and output file,
            // then prepare and start.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // A recorder that fails to set up is dropped; stop() then sees null and treats the
            // clip as not recorded.
            recorder = null;
        }
        // Posting at once writes the first time value without waiting a second.
        post(tick);
    }

    /** Ends the recording; cancel drops it, else a clip of a second or more is sent. */
    public void stop(boolean cancel) {
        removeCallbacks(tick);
        timeView.setText("");
        // Whole seconds, truncated: 1.9 s counts as 1 and is kept, while 0.9 s counts as 0 and is
        // rejected.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        boolean recorded = recorder != null;
        if (recorder != null) {
            try {
                // stop() throws when no usable audio was captured, for example right after start,
                // and the clip is then treated as not recorded.
                recorder.stop();
            } catch (RuntimeException e) {
                recorded = false;
            }
            // Released on both paths so the microphone is freed.
            recorder.release();
            recorder = null;
        }
        if (cancel) {
            // Cancel deletes the file and fires no callback at all.
            file.delete();
            return;
        }
        // A failed recording and one shorter than a second both take this path, with the same
        // reason text.
        if (!recorded || seconds < 1) {
            file.delete();
            if (shortToastMsg != null) ToastUtils.showBottomText(getContext(), shortToastMsg);
            if (onFail != null) onFail.invoke(file.getAbsolutePath(), "说话时间太短", seconds);
            return;
        }
        if (!canDirectUpload) {
            // The local path fills both slots because nothing has been uploaded.
            if (onSuccess != null) onSuccess.invoke(file.getAbsolutePath(), file.getAbsolutePath(), seconds);
            return;
        }
        if (onSubmit != null) onSubmit.invoke();
        // Kept in a local because a later start() replaces the file field before this upload calls
        // back.
        String path = file.getAbsolutePath();
        // The clip goes up as a one-item list and is answered through the video callbacks; the
        // image callbacks do nothing.
        new MediaUploader().upload_new(null, Collections.singletonList(path), new IMediaUploadNewListener() {
            @Override
            public void onUploadImageCanceled(String msg, int errorCode) {
            }

            @Override
            public void onUploadImageSingleResult(UploadFileResponse response, boolean success, String msg, int errorCode) {
            }

            @Override
            public void onUploadImageSuccess(List<UploadFileResponse> successList, List<UploadFileResponse> errorList) {
            }

            @Override
            public void onUploadVideoCanceled(String msg, int errorCode) {
                // A cancel passes on the uploader's message as the reason.
                if (onFail != null) onFail.invoke(path, msg, seconds);
            }

            @Override
            public void onUploadVideoProgress(long perLoad, long totalSize, boolean isDone, String curFileName) {
            }

            @Override
            public void onUploadVideoSingleResult(UploadedVideo uploadedVideo, boolean success, String msg, int errorCode) {
                if (success) {
                    // On success the first value is the uploaded address and the second is empty.
                    if (onSuccess != null) onSuccess.invoke(uploadedVideo.videoUrl, "", seconds);
                } else if (onFail != null) {
                    onFail.invoke(path, msg, seconds);
                }
            }

            @Override
            public void onUploadVideoSuccess(List<UploadedVideo> successInfo, List<UploadedVideo> errorInfo) {
            }
        }, 0);
    }

    /** A short message in the middle of the screen, drawn by the binding's layout. */
    public void showMiddleToast(ViewBinding binding) {
        // The binding's root becomes the toast's view, centred with no offset.
        Toast toast = new Toast(getContext());
        toast.setView(binding.getRoot());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the tick first keeps it from reposting once the view has left the window.
        removeCallbacks(tick);
        if (recorder != null) {
            // Released without stop, so the unfinished clip gets no callback.
            recorder.release();
            recorder = null;
        }
        super.onDetachedFromWindow();
    }
}
