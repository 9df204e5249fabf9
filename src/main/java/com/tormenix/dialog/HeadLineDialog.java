/*
 * Shows a QR code bitmap in a dialog stretched to fill the screen, with a close button. The
 * constructor keeps the bitmap until initOtherView puts it into the qrcode view. A click on the
 * close button dismisses the dialog and reports the click to both analytics trackers.
 */
package com.tormenix.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.view.dialog.XSBBottomDialog;

import pribevan.com.xsb_vip.R;

public class HeadLineDialog extends XSBBottomDialog {

    private android.graphics.Bitmap qrBitmap;
    private ImageView qrCodeView;

    /**
     * Applies the member_dialog style; if qrBitmap is null, the image view is later set to show
     * nothing.
     */
    public HeadLineDialog(Context context, Bitmap qrBitmap) {
        super(context, R.style.member_dialog);
        this.qrBitmap = qrBitmap;
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_dialog_headline;
    }

    @Override
    public void initOtherView() {
        View closeButton = findViewById(R.id.close);
        // The guard keeps a layout without a close view from crashing; the dialog then has no
        // close button.
        if (null != closeButton) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    // The enter and exit hooks surround both the dismiss call and the tracker
                    // call, so both fall inside the recorded click.
                    NBSActionInstrumentation.onClickEventEnter(v);
                    HeadLineDialog.this.dismiss();
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        qrCodeView = findViewById(R.id.qrcode);
        // The same guard applies to the QR view, so a missing view skips showing the image.
        if (null != qrCodeView) {
            qrCodeView.setImageBitmap(qrBitmap);
        }
    }

    @Override
    public void initWindow(Window window) {
        // A null window is skipped; otherwise it is sized to match its parent in both directions.
        if (null != window) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public boolean isInitRecyclerView() {
        return false;
    }
}
