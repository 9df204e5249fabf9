/*
 * Bottom sheet that shows a QR bitmap under a title built from the app name, with a cancel control
 * that closes it.
 */
package com.tormenix.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.view.dialog.XSBBottomDialog;

import pribevan.com.xsb_vip.R;

/**
 * 邀请好友弹窗
 */
public class InviteQRDialog extends XSBBottomDialog {

    private ImageView qrImageView;
    private Bitmap qrBitmap;
    /**
     * The bitmap is stored until initOtherView places it in the qrcode view; a null bitmap leaves
     * that view empty.
     */
    public InviteQRDialog(Context context,Bitmap bitmap) {
        super(context, R.style.member_dialog2);
        this.qrBitmap = bitmap;
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_dialog_invite_qr;
    }

    /**
     * Returns false to tell the base dialog not to set up a recycler view for this layout.
     */
    @Override
    public boolean isInitRecyclerView() {
        return false;
    }

    @Override
    public void initOtherView() {
        TextView title = (TextView) findViewById(R.id.title);
        if(title!=null){
            // The member_share_invite string is used as a format string, with the app name as its
            // single argument.
            title.setText(String.format(getContext().getResources().getString(R.string.member_share_invite),getContext().getString(R.string.member_app_name)));
        }
        View cancelView = findViewById(R.id.cancel_action);
        if(cancelView!=null){
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        qrImageView = findViewById(R.id.qrcode);
        if(qrImageView!=null){
            qrImageView.setImageBitmap(qrBitmap);
        }
    }

}
