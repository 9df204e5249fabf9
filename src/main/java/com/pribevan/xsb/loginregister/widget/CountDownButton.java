/*
 * A text button that disables itself while a CountDownTimer runs and may re-enable when the count
 * ends. startCountDown replaces any running timer, and each tick shows the whole seconds left.
 * onFinish clears the timer, shows the retry text, and enables the button only if enableCountDown
 * is set and delayDisenable is not. Detaching from the window cancels the timer.
 */
package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "get code" button: after a code is sent it counts down ("59s") and can't be tapped until the
 * count ends, then shows "重新获取". Enabled only while enableCountDown is set (a number typed).
 */
public class CountDownButton extends AppCompatTextView {
    public static final long DEFAULT_MILLIS = 60 * 1000L;
    private CountDownTimer timer;
    private long millisUntilFinished;
    private boolean enableCountDown = true;
    private boolean delayDisenable;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        startCountDown(DEFAULT_MILLIS, 1000);
    }

    public void startCountDown(long millisInFuture, long interval) {
        // Keeps one timer at a time, so an old timer's ticks cannot keep overwriting the text.
        cancel();
        setEnabled(false);
        timer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long left) {
                millisUntilFinished = left;
                // Integer division truncates, so 59 400 ms left shows "59s".
                setText((left / 1000) + "s");
            }

            @Override
            public void onFinish() {
                millisUntilFinished = 0;
                timer = null;
                setText("重新获取");
                setEnabled(enableCountDown && !delayDisenable);
            }
        }.start();
    }

    public boolean isCounting() {
        return timer != null;
    }

    public long getMillisUntilFinished() {
        return millisUntilFinished;
    }

    /** Whether the button may be tapped (a number is typed); a running count keeps it off. */
    public void setEnableCountDown(boolean enable) {
        enableCountDown = enable;
        // While counting, only the flag changes; onFinish applies it when the count ends.
        if (timer == null) {
            setEnabled(enable);
        }
    }

    /** When set, the button stays off after the count ends. */
    public void setDelayDisenable(boolean delayDisenable) {
        this.delayDisenable = delayDisenable;
    }

    public void cancel() {
        if (timer != null) {
            // CountDownTimer.cancel does not run onFinish. A cancelled count leaves the button
            // disabled with its last text, and getMillisUntilFinished keeps the last tick's value.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks once the view leaves the window.
        cancel();
        super.onDetachedFromWindow();
    }
}
