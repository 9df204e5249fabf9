/*
 * Runs on the main looper and keeps one frame request in flight. restartPreviewAndDecode arms the
 * first frame for the decode thread, each decode_failed arms the next, and decode_succeeded clears
 * scanning and reports the Result. Once scanning is false, late failures no longer arm frames.
 */
package com.pribevan.scanner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.pribevan.scanner.decoding.InactivityTimer;
import com.pribevan.scanner.interfaces.OnScanerListener;

/**
 * The scanner screen's side of decoding: asks the camera for frames until one decodes, then tells
 * the listener; restart_preview starts over.
 */
public final class CaptureActivityHandler extends Handler {
    private OnScanerListener listener;
    private InactivityTimer inactivityTimer;
    private DecodeThread decodeThread;
    private boolean scanning;

    public CaptureActivityHandler(Activity activity) {
        super(Looper.getMainLooper());
    }

    public void setListener(OnScanerListener listener) {
        this.listener = listener;
    }

    public void setFinishOig(InactivityTimer inactivityTimer) {
        this.inactivityTimer = inactivityTimer;
    }

    public void setDecodeThread(DecodeThread decodeThread) {
        this.decodeThread = decodeThread;
        // The preview starts only if the camera is already open, so the decode thread is set after
        // openDriver.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            scanning = false;
            if (inactivityTimer != null) {
                // A successful scan restarts the inactivity countdown.
                inactivityTimer.onActivity();
            }
            if (listener != null) {
                listener.onSuccess((Result) message.obj);
            }
        } else if (message.what == R.id.decode_failed) {
            if (scanning && decodeThread != null) {
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            }
        }
    }

    private void restartPreviewAndDecode() {
        // Does nothing while a request is pending, so a restart_preview during scanning arms no
        // second frame.
        if (!scanning && decodeThread != null) {
            scanning = true;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    public void quitSynchronously() {
        scanning = false;
        CameraManager.get().stopPreview();
        if (decodeThread != null) {
            // Stops the decode thread's looper and waits up to 500 ms for the thread to end.
            Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
            try {
                decodeThread.join(500L);
            } catch (InterruptedException ignored) {
            }
        }
        // Drops replies the decode thread already queued, so no result reaches the listener after
        // quitting.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}
