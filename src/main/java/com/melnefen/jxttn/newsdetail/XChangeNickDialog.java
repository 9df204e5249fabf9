/*
 * Shows a centered confirm popup with a text input and a counter view, and hands the trimmed input
 * to a listener on confirm. initPopupContent shows the input and counter and runs the superclass
 * setup. It then attaches a MaxEditTextWatcher built from mNumType and mNum and applies mHintText.
 * So setInputNum, setNumType and setmHintText take effect only if called before the content is
 * initialized. applyPrimaryColor gives the input a two-state underline, and onClick sends cancel
 * and confirm, told apart by view id, to the listeners stored by setListener.
 */
package com.melnefen.jxttn.newsdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.melnefen.jxttn.djh.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;

@SuppressLint("ViewConstructor")
public class XChangeNickDialog extends XConfirmPopupView implements View.OnClickListener {
    AppCompatEditText tv_input;
    OnInputConfirmListener inputConfirmListener;
    OnCancelListener cancelListener;
    /**
     * Limit handed to MaxEditTextWatcher at init; it stays 0 unless setInputNum runs first.
     */
    private int mNum;
    private String mHintText;
    private int mNumType;


    public XChangeNickDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.x_xpopup_center_impl_confirm;
    }

    @Override
    protected void initPopupContent() {
        // tv_input is assigned and shown before the superclass setup runs, so it is non-null for
        // anything that setup calls.
        tv_input = findViewById(R.id.tv_input);
        tv_input.setVisibility(VISIBLE);
        findViewById(R.id.tv_num_id).setVisibility(VISIBLE);
        super.initPopupContent();
        // The watcher gets the type, the limit, the input and the counter view; its completion
        // callback is empty, so nothing more happens here when input completes.
        tv_input.addTextChangedListener(new MaxEditTextWatcher(mNumType, mNum, getContext(), tv_input, (TextView) findViewById(R.id.tv_num_id),
                new InputCompleteListener() {
                    @Override
                    public void inputComplete(Editable editable) {

                    }
                }));
        //设置提示
        if (!TextUtils.isEmpty(mHintText))
            tv_input.setHint(mHintText);
    }

    @Override
    protected void applyPrimaryColor() {
        super.applyPrimaryColor();
        //define color selector for input
        tv_input.post(new Runnable() {
            @Override
            public void run() {
                BitmapDrawable normalDrawable = NXPopupUtils.createBitmapDrawable(getResources(), tv_input.getMeasuredWidth(), Color.parseColor("#888888"));
                BitmapDrawable pressedDrawable = NXPopupUtils.createBitmapDrawable(getResources(), tv_input.getMeasuredWidth(), XPopup.getPrimaryColor());
                tv_input.setBackgroundDrawable(NXPopupUtils.createSelector(normalDrawable, pressedDrawable));
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Cancel always dismisses, while confirm dismisses only when autoDismiss is set and sends
        // trimmed text, e.g. "  Tom " becomes "Tom".
        if (v.getId() == R.id.tv_cancel) {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            if (inputConfirmListener != null) {
                inputConfirmListener.onConfirm(tv_input.getText().toString().trim());
            }
            if (popupInfo.autoDismiss) dismiss();
        }
    }

    public void setListener(OnInputConfirmListener listener, OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.inputConfirmListener = listener;
    }

    /**
     * 设置限制输入的数量
     */
    public void setInputNum(int num) {
        this.mNum = num;
    }

    /**
     * 设置限制输入的类型
     */
    public void setNumType(int numType) {
        this.mNumType = numType;
    }

    /**
     * 设置hint
     */
    public void setmHintText(String hint) {
        this.mHintText = hint;
    }
}
