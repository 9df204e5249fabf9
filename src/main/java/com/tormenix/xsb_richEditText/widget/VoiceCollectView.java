package com.tormenix.xsb_richEditText.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pribevan.utils.ToastUtils;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * The voice panel's recorder: start() records from the microphone into the app's cache, and shows
 * the seconds so far; stop(cancel) ends it. A kept recording of a second or more goes to the done
 * callback (path, name, seconds); a cancelled or too short one is deleted and goes to the discard
 * callback (a short one also shows the short message).
 */
public class VoiceCollectView extends TextView {
    private String shortToastMsg;
    private boolean canDirectUpload;
    private Function0<Unit> onStart;
    private Function3<String, String, Integer, Unit> onDone;
    private Function3<String, String, Integer, Unit> onDiscard;
    private MediaRecorder recorder;
    private File file;
    private long startedAt;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setText(String.format("%ds", (SystemClock.elapsedRealtime() - startedAt) / 1000));
            postDelayed(this, 500);
        }
    };

    public VoiceCollectView(Context context) {
        super(context);
    }

    public VoiceCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShortToastMsg(String shortToastMsg) {
        this.shortToastMsg = shortToastMsg;
    }

    /** Whether the recording is sent on by its receiver at once (the editor keeps it in the text instead). */
    public void setCanDirectUpload(boolean canDirectUpload) {
        this.canDirectUpload = canDirectUpload;
    }

    public boolean isCanDirectUpload() {
        return canDirectUpload;
    }

    public void setListener(Function0<Unit> onStart, Function3<String, String, Integer, Unit> onDone,
                            Function3<String, String, Integer, Unit> onDiscard) {
        this.onStart = onStart;
        this.onDone = onDone;
        this.onDiscard = onDiscard;
    }

    public void start() {
        File dir = new File(getContext().getCacheDir(), "voice");
        dir.mkdirs();
        file = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            return;
        }
        startedAt = SystemClock.elapsedRealtime();
        post(tick);
        if (onStart != null) {
            onStart.invoke();
        }
    }

    public void stop(boolean cancel) {
        if (recorder == null) {
            return;
        }
        removeCallbacks(tick);
        int seconds = (int) ((SystemClock.elapsedRealtime() - startedAt) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            cancel = true;
        }
        recorder.release();
        recorder = null;
        String path = file.getAbsolutePath();
        if (!cancel && seconds < 1 && shortToastMsg != null) {
            ToastUtils.showBottomText(getContext(), shortToastMsg);
        }
        if (cancel || seconds < 1) {
            file.delete();
            if (onDiscard != null) {
                onDiscard.invoke(path, path, seconds);
            }
        } else if (onDone != null) {
            onDone.invoke(path, path, seconds);
        }
    }
}
