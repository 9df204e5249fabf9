/*
 * Shows a scan error prompt whose only control is an OK button. The constructor inflates the
 * layout and wires the button. onCreate later installs that view and sizes the window. A click
 * passes the event to an optional callback and then always dismisses the dialog.
 */
package com.pribevan.scanner.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.scanner.R;

/**
 * 扫码的一些错误信息提示框
 */
@NBSInstrumented
public class ScanerErrorDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Inflated in the constructor, long before onCreate, so it already exists when setContentView
     * runs.
     */
    private View contentView;
    private TextView okButton;
    /**
     * Optional; while it is null, OK only dismisses the dialog.
     */
    private OnClickCallback callback;

    public ScanerErrorDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
        initViews();
    }

    /**
     * Runs from onCreate after the content view is set. Touches outside the window do not close
     * it, but cancelable is left at its default.
     */
    private void configureWindow() {
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Fixed width of 170dp converted to pixels; the height follows the inflated content.
        lp.width = dpToPx(170);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // A transparent window background leaves only the inflated layout visible on screen.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 防止虚拟键盘遮挡底部文字
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel. For example, 170dp at density 2.75 gives 467.5 + 0.5, which becomes 468.
     */
    private int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initViews() {
        // With a null parent, the layout's root layout params are not applied, so the window
        // settings in configureWindow decide the size.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.module_scaner_dialog_scaner_error, null);
        okButton = contentView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
    }

    public void setOnClickCallback(OnClickCallback callback) {
        this.callback = callback;
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The callback fires only for btn_ok and only when one is set; dismissal happens either
        // way.
        if (v.getId() == R.id.btn_ok && callback != null) {
            callback.onOkClick(v);
        }
        dismiss();
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces AlertDialog's built-in layout with the custom view.
        setContentView(contentView);
        configureWindow();
    }

    public interface OnClickCallback {
        void onOkClick(View v);
    }
}
