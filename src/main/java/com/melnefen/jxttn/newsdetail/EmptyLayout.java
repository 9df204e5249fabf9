/*
 * A vertical, centred layout with a spinner above a line of text, whose look follows one number,
 * errorType. setErrorType decides whether the whole layout shows, whether the spinner shows, and
 * which message appears. Taps go to the listener given by setOnLayoutClickListener.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The state layout of the DJH detail screens. Types: 1 network error (tap to retry), 2 loading,
 * 4 hidden (content shows), 5 no data, 6 and 7 no data (tap to retry).
 */
public class EmptyLayout extends LinearLayout {
    private final ProgressBar progress;
    private final TextView text;
    private OnClickListener layoutClick;
    private int errorType = 4;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        text = new TextView(context);
        addView(progress);
        addView(text);
        setOnClickListener(v -> {
            // Taps are ignored while loading or when no listener is set. The hidden type 4 can't
            // be tapped because the layout is gone.
            if (errorType != 2 && layoutClick != null) {
                layoutClick.onClick(v);
            }
        });
        // Starts hidden, so the content shows until a caller sets another type.
        setErrorType(4);
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        layoutClick = listener;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int type) {
        errorType = type;
        // Every type but 4 shows the layout, so a type with no case below (3, or any other number)
        // shows an empty area that can still be tapped.
        setVisibility(type == 4 ? View.GONE : View.VISIBLE);
        // The spinner shows only for type 2; every other visible type shows just the text.
        progress.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        if (type == 1) {
            text.setText("网络异常，点击重试");
        } else if (type == 5) {
            text.setText("暂无数据");
        } else if (type == 6 || type == 7) {
            text.setText("暂无数据，点击重试");
        } else {
            text.setText("");
        }
    }
}
