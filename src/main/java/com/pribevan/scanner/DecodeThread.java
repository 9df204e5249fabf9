/*
 * Runs its own looper. getHandler blocks on a latch until run has created the handler, so it may
 * be called right after start but waits for good if the thread is never started. Each decode
 * message rotates the frame, crops the scan box through CameraManager and runs the reader,
 * answering with exactly one message per frame.
 */
package com.pribevan.scanner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.concurrent.CountDownLatch;

/**
 * Decodes camera preview frames off the main thread and reports each result to the screen's
 * handler (decode_succeeded with the Result, or decode_failed).
 */
public final class DecodeThread extends Thread {
    private final Handler resultHandler;
    private final CountDownLatch ready = new CountDownLatch(1);
    private final MultiFormatReader reader = new MultiFormatReader();
    private Handler handler;

    public DecodeThread(Handler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public Handler getHandler() {
        try {
            ready.await();
        } catch (InterruptedException ignored) {
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == R.id.quit) {
                    Looper.myLooper().quit();
                }
            }
        };
        ready.countDown();
        Looper.loop();
    }

    /** The frame is landscape; it is turned upright first, as the screen shows it. */
    private void decode(byte[] data, int width, int height) {
        // Only the first width*height bytes, the luminance plane, are rotated; the rest of the
        // copy stays zero and the crop does not read it.
        byte[] rotated = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Turns the frame 90 degrees clockwise: pixel (x, y) lands in row x, column
                // height-1-y, so a 1920x1080 frame becomes 1080 wide and 1920 high.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        Result result = null;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    CameraManager.get().buildLuminanceSource(rotated, height, width)));
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException ignored) {
        } finally {
            // Clears the reader's state after every attempt, whether it succeeded or not.
            reader.reset();
        }
        if (result != null) {
            Message.obtain(resultHandler, R.id.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(resultHandler, R.id.decode_failed).sendToTarget();
        }
    }
}
