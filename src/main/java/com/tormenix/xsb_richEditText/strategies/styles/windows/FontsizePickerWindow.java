/*
 * Popup with a seek bar that picks a font size and previews it. Progress is offset by the 12sp
 * minimum, applied to the preview text in sp and reported to the listener on each change. The
 * window is screen-wide and 100dp tall, and setFontSize maps a size back to progress, which runs
 * the same preview and listener path when the value differs.
 */
package com.tormenix.xsb_richEditText.strategies.styles.windows;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.utils.Util;

public class FontsizePickerWindow extends PopupWindow {
    private static final int MIN_FONT_SIZE = 12;

    private Context context;
    private SeekBar seekBar;
    private TextView previewText;
    private View contentView;
    private FontSizeChangeListener listener;

    public FontsizePickerWindow(Context context, FontSizeChangeListener listener) {
        this.context = context;
        this.listener = listener;

        contentView = inflateContentView();
        setContentView(contentView);
        
        setWidth(Util.getScreenWidthAndHeight(context)[0]);
        setHeight(Util.getPixelByDp(context, 100));
        
        // A background is set together with outside-touchable and focusable so that a tap outside
        // or a back press can dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        // Must run after the content view is set and before the listener is attached, because
        // setupSeekBarListener dereferences seekBar.
        bindViews();
        setupSeekBarListener();
    }

    private void updateFontSize(int progress) {
        // Progress 0 maps to 12sp; e.g. progress 6 gives 18sp and the preview text "18sp:
        // Preview".
        int realSize = progress + MIN_FONT_SIZE;

        previewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, realSize);
        previewText.setText(realSize + "sp: Preview");

        // 通知监听器
        if (listener != null) {
            listener.onFontSizeChange(realSize);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findContentView(int resId) {
        return (T) contentView.findViewById(resId);
    }

    private View inflateContentView() {
        return LayoutInflater.from(context).inflate(R.layout.are_fontsize_picker, null);
    }

    private void bindViews() {
        previewText = findContentView(R.id.are_fontsize_preview);
        seekBar = findContentView(R.id.are_fontsize_seekbar);
    }

    private void setupSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so a programmatic setProgress from setFontSize also
                // notifies the listener.
                updateFontSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @QtDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ClickTracker.trackViewOnClick(seekBar);
            }
        });
    }

    public void setFontSize(int fontSize) {
        // Inverse of updateFontSize: 18 becomes progress 6, while a size below 12 gives a negative
        // progress, which the seek bar clamps to its minimum.
        int progress = fontSize - MIN_FONT_SIZE;
        seekBar.setProgress(progress);
    }
}
