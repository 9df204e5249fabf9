/*
 * Shows a centered confirm popup whose text input can be capped at mNum characters, with a live
 * counter and a toast once the cap is reached, and hands the trimmed input to a listener on
 * confirm. initPopupContent reads mNum once, so setInputNum must run before the content is
 * initialized. With mNum of 0 or less, no filter or watcher is attached and the counter text is
 * never set. applyPrimaryColor tints the cursor and gives the input a two-state underline. onClick
 * tells cancel from confirm by comparing the clicked view with the superclass's button views.
 */
package com.melnefen.jxttn.newsdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.melnefen.jxttn.djh.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

@SuppressLint("ViewConstructor")
public class XInputConfirmPopupView extends XConfirmPopupView implements View.OnClickListener {
    AppCompatEditText tv_input;
    OnInputConfirmListener inputConfirmListener;
    OnCancelListener cancelListener;
    private int mNum;


    public XInputConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.x_xpopup_center_impl_confirm;
    }

    @Override
    protected void initPopupContent() {
        tv_input = findViewById(R.id.tv_input);
        tv_input.setVisibility(VISIBLE);
        findViewById(R.id.tv_num_id).setVisibility(VISIBLE);
        super.initPopupContent();
        if (!TextUtils.isEmpty(hint)) tv_input.setHint(hint);
        // For mNum = 10 the LengthFilter rejects an 11th character and the counter starts at
        // "0/10".
        if (mNum > 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(mNum)};
            ((EditText) findViewById(R.id.tv_input)).setFilters(filters);
            ((TextView) findViewById(R.id.tv_num_id)).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.tv_num_id)).setText("0/" + mNum);
            tv_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    ((TextView) findViewById(R.id.tv_num_id)).setText(editable.length() + "/" + getNum(XInputConfirmPopupView.this));
                    // The filter keeps the length at or below the limit, so this holds only at
                    // exactly the limit, and the toast shows again on any edit that leaves the
                    // text full.
                    if (editable.length() >= getNum(XInputConfirmPopupView.this)) {
                        Toast.makeText(getContext(), String.format("最多输入%d个字符", getNum(XInputConfirmPopupView.this)), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    // 供内部类读取输入上限
    static int getNum(XInputConfirmPopupView XInputConfirmPopupView) {
        // Reads the field at call time, so a later setInputNum changes the counter and toast limit
        // but not the LengthFilter already installed.
        return XInputConfirmPopupView.mNum;
    }

    @Override
    protected void applyPrimaryColor() {
        super.applyPrimaryColor();
        NXPopupUtils.setCursorDrawableColor(tv_input, XPopup.getPrimaryColor());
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
        // Cancel always dismisses, while confirm dismisses only when autoDismiss is set.
        if (v == tv_cancel) {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        } else if (v == tv_confirm) {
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

    public void setInputNum(int num) {
        this.mNum = num;
    }

}
