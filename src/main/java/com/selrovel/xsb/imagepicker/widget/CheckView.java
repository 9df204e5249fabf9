/*
 * A centered badge that marks an item as picked, with a check mark or with its pick number, and
 * mirrors that state in setSelected. Once setCheckedNum has been called, it stays in counting mode
 * until setCountable(false).
 */
package com.selrovel.xsb.imagepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 选中标记：可计数时显示选中序号，否则显示勾选状态（selected）
 */
public class CheckView extends AppCompatTextView {
    /**
     * Means no number. Any other value, 0 included, counts as checked and is shown as text.
     */
    public static final int UNCHECKED = Integer.MIN_VALUE;

    private boolean countable;
    private boolean checked;
    private int checkedNum = UNCHECKED;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setCountable(boolean countable) {
        this.countable = countable;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        setText(checked ? "\u2713" : "");
    }

    public boolean isChecked() {
        return countable ? checkedNum != UNCHECKED : checked;
    }

    public void setCheckedNum(int checkedNum) {
        // From here on, isChecked reads the number, not the boolean set by setChecked.
        this.countable = true;
        this.checkedNum = checkedNum;
        setSelected(checkedNum != UNCHECKED);
        setText(checkedNum == UNCHECKED ? "" : String.valueOf(checkedNum));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
