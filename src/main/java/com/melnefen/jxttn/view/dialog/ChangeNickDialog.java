/*
 * A confirm popup that reuses the XPopup confirm layout with its input field shown; cancel and
 * confirm clicks go to optional listeners, and confirm hands over the trimmed text.
 */
package com.melnefen.jxttn.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.melnefen.jxttn.newsdetail.OnInputConfirmListener;
import com.lxj.xpopup.R;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

/**
 * description: 带输入框的确认dialog
 */
@NBSInstrumented
public class ChangeNickDialog extends ConfirmPopupView implements View.OnClickListener {
    OnCancelListener cancelListener;
    OnInputConfirmListener inputConfirmListener;
    AppCompatEditText tv_input;
    private int mNum;
    private int mNumType;
    private String mHintText;

    public ChangeNickDialog(@NonNull Context context) {
        super(context, 0);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout._xpopup_center_impl_confirm;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // Runs after the superclass setup so the layout's views already exist; the input field is
        // then made visible.
        tv_input = findViewById(R.id.et_input);
        tv_input.setVisibility(VISIBLE);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // Every click on any view is wrapped in the instrumentation enter and exit calls and
        // tracked before the exit call.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.tv_cancel) {
            // Cancel always dismisses the popup, whether or not a listener is set.
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            if (inputConfirmListener != null)
                inputConfirmListener.onConfirm(tv_input.getText().toString().trim());
            // If autoDismiss is off, the popup stays open after confirm and the caller must
            // dismiss it.
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Either listener may be null; onClick skips a null one.
     */
    public void setListener(OnInputConfirmListener inputConfirmListener, OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.inputConfirmListener = inputConfirmListener;
    }
    /**
     * @param num 多少字
     */
    public void setInputNum(int num) {
        this.mNum = num;
    }
    /**
     * @param numType 输入行数
     */
    public void setNumType(int numType) {
        this.mNumType = numType;
    }

    public void setmHintText(String mHintText) {
        this.mHintText = mHintText;
    }
}
