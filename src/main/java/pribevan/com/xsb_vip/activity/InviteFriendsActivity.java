/*
 * Shows the user's invitation page. initView starts a loading indicator, requests the invite
 * count, styles the title bar, wires the share and QR buttons, and hands this activity to the
 * presenter for the QR image and the invite code. The request-code-1 handlers show the server
 * count, or fall back to the cached account's invitation_number. setQrCode keeps the QR bitmap.
 * showShareDialog renders an off-screen share card containing that bitmap into shareBitmap, then
 * opens InviteFriendsDialog with both images. Permission results with code 9101 go on to that
 * dialog.
 */
package pribevan.com.xsb_vip.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tormenix.bean.InviteCountBean;
import com.tormenix.dialog.InviteFriendsDialog;
import com.tormenix.dialog.InviteQRDialog;
import com.tormenix.presenter.FriendPresenter;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.xrecyclerview.XRecycleViewFlashView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.R2;

public class InviteFriendsActivity extends BaseActivity<FriendPresenter> implements InviteFriendsInterface {
    @BindView(R2.id.xfl_load)
    XRecycleViewFlashView xfl_load;
    @BindView(R2.id.tvTip)
    TextView tvTip;
    @BindView(R2.id.ll_des)
    View ll_des;
    @BindView(R2.id.ll_invite_code)
    View ll_invite_code;
    @BindView(R2.id.invite_byQr)
    TextView inviteByQr;
    @BindView(R2.id.share)
    TextView share;
    @BindView(R2.id.xsb_view_title)
    TitleView xsb_view_title;
    @BindView(R2.id.inviteCode)
    TextView inviteCode;
    /**
     * The share dialog shown most recently; it is kept so permission results can be forwarded to
     * it.
     */
    InviteFriendsDialog inviteFriendsDialog;
    /**
     * Null until setQrCode runs; before that, both dialogs receive null as the QR image.
     */
    private Bitmap qrCodeBitmap;
    private Bitmap shareBitmap;


    /**
     * Satisfies InviteFriendsInterface by returning this activity itself.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @MvpNetResult(netRequestCode = 1)
    public void getInviteCountSuccess(InviteCountBean bean) {
        goneInviteCountLoading();
        // A null bean counts as a miss and shows the fallback number, the same as a failed
        // request.
        if (null != bean) {
            tvTip.setText(String.valueOf(bean.invited_count));
        } else {
            setDefaultInviteNumber();
        }
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void getInviteCountFailed(String msg, int errorCode) {
        goneInviteCountLoading();
        setDefaultInviteNumber();
    }

    public void goneInviteCountLoading() {
        // The indicator is stopped and hidden only if the view was bound.
        if (xfl_load != null) {
            xfl_load.stop();
            xfl_load.setVisibility(View.GONE);
        }
    }


    @Override
    public void setQrCode(Bitmap bitmap) {
        this.qrCodeBitmap = bitmap;
    }

    @Override
    public void initView(FriendPresenter presenter) {
        if (xfl_load != null) {
            xfl_load.start();
        }
        // The count request goes out before the listeners are wired; its result comes back through
        // the request-code-1 handlers.
        presenter.getInviteCount();
        // These styling calls go to the base class's titleView, while the right-click listener is
        // set on the bound xsb_view_title.
        titleView.getTv_right_one().setTextColor(getResources().getColor(R.color.white));
        titleView.getXsb_title_text().setTextColor(getResources().getColor(R.color.white));
        titleView.getTv_right_one().setTextSize(17f);
        titleView.getView_line().setVisibility(View.GONE);
        xsb_view_title.setOnRightClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View view, int position) {
                JumpUtils.activityJump(InviteFriendsActivity.this, R.string.member_RecordActivity);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                showShareDialog();
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        inviteByQr.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                showQrDialog();
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Both presenter calls receive this activity as the InviteFriendsInterface implementation.
        presenter.setQRImage(this, 1);
        presenter.setInviteCode(this, inviteCode, ll_invite_code);
    }

    private void setDefaultInviteNumber() {
        Account account = XSBCoreApplication.getInstance().getAccount();
        // Without a logged-in account the count shows 0.
        tvTip.setText(String.valueOf(account == null ? 0 : account.invitation_number));
    }

    private void showQrDialog() {
        InviteQRDialog dialog = new InviteQRDialog(InviteFriendsActivity.this, qrCodeBitmap);
        dialog.show();
    }

    private void showShareDialog() {
        // The share image is cached in shareBitmap once it has been rendered with a QR code.
        // Each tap before such a capture finishes queues another capture.
        if (shareBitmap == null) {
            preLoadBitmap(qrCodeBitmap);
        } else {
            inviteFriendsDialog = new InviteFriendsDialog(InviteFriendsActivity.this, qrCodeBitmap, shareBitmap);
            inviteFriendsDialog.show();
        }
    }

    private void preLoadBitmap(Bitmap qrCodeBitmap) {
        // Without an inflater service nothing is rendered and no dialog opens.
        final LayoutInflater systemService = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (systemService == null) {
            return;
        }
        // The card is inflated from member_dialog_headline onto a light grey background, and its
        // close button is made invisible, so the captured image has no close control.
        final FrameLayout rootView = new FrameLayout(InviteFriendsActivity.this);
        rootView.setBackgroundColor(Color.parseColor("#efefef"));
        systemService.inflate(R.layout.member_dialog_headline, rootView, true);
        ImageView qrcode = rootView.findViewById(R.id.qrcode);
        View close = rootView.findViewById(R.id.close);
        close.setVisibility(View.INVISIBLE);
        qrcode.setImageBitmap(qrCodeBitmap);
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        // Index 0 places the card first among the decor view's children, beneath the existing
        // content, so it is attached and laid out in the window.
        decorView.addView(rootView, 0);
        // post defers the capture until the main thread has processed the pending work, by which
        // time the card has a measured width and height.
        rootView.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // ARGB_8888 uses 4 bytes per pixel; for example, a 1080 × 1920 card takes 1080 ×
                // 1920 × 4 = 8,294,400 bytes.
                Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmap);
                rootView.draw(canvas);
                // Only a capture made with a QR image is cached; one made with a null QR is shown
                // once, and the next tap renders a new card.
                if (qrCodeBitmap != null) {
                    shareBitmap = bitmap;
                }
                // The card is detached right after drawing, whether or not the capture was cached.
                decorView.removeView(rootView);
                inviteFriendsDialog = new InviteFriendsDialog(InviteFriendsActivity.this, qrCodeBitmap, bitmap);
                inviteFriendsDialog.show();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int RC, @NonNull String[] Permission, @NonNull int[] GrantResult) {
        super.onRequestPermissionsResult(RC, Permission, GrantResult);
        if (inviteFriendsDialog != null) {
            // Only request code 9101 is forwarded to the dialog; any other code stops at super.
            switch (RC) {
                case 9101:
                    inviteFriendsDialog.onRequestPermissionsResult(RC, Permission, GrantResult);
                    break;
            }
        }
    }

}
