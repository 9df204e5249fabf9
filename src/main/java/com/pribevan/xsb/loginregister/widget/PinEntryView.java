package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SMS code entry: six boxes showing the digits typed into one hidden field (its last child).
 * The listener gets the text each time it changes, and the code once all digits are in.
 */
public class PinEntryView extends LinearLayout {
    public static final int DIGITS = 6;
    private final EditText input;
    private OnPinEnteredListener listener;

    public interface OnPinEnteredListener {
        /** All the digits are in. */
        void onPinEntered(String pin);

        default void onPinChanged(CharSequence pin) {
        }
    }

    public PinEntryView(Context context) {
        this(context, null);
    }

    public PinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < DIGITS; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DIGITS)});
        input.setAlpha(0);
        addView(input, new LayoutParams(1, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < DIGITS; i++) {
                    ((TextView) getChildAt(i)).setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (listener != null) {
                    listener.onPinChanged(s);
                    if (s.length() == DIGITS) {
                        listener.onPinEntered(s.toString());
                    }
                }
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        this.listener = listener;
    }

    public void setText(CharSequence text) {
        input.setText(text);
    }

    public String getText() {
        return input.getText().toString();
    }

    public void clearText() {
        input.setText("");
    }
}
