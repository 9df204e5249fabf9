/*
 * Fragment version of the invitation page. It loads the invite count the same way, falling back to
 * the account's invitation_number or 0. It hands the QR bitmap, the share dialog and the QR dialog
 * to its host activity. It must be hosted by InviteFriends_NewActivity, because every delegation
 * casts getActivity() to that class.
 */
package pribevan.com.xsb_vip.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tormenix.bean.InviteCountBean;
import com.tormenix.presenter.FriendPresenter;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.view.xrecyclerview.XRecycleViewFlashView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

import pribevan.com.xsb_vip.R2;

public class InviteFriendsFragment extends BaseFragment<FriendPresenter> implements InviteFriendsInterface {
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
    @BindView(R2.id.inviteCode)
    TextView inviteCode;


    @MvpNetResult(netRequestCode = 1)
    public void getInviteCountSuccess(InviteCountBean bean) {
        goneInviteCountLoading();
        // A null bean falls back to the account count, the same as a failed request.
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
        if (xfl_load != null) {
            xfl_load.stop();
            xfl_load.setVisibility(View.GONE);
        }
    }


    @Override
    public void setQrCode(Bitmap bitmap) {
        // The host activity keeps the QR bitmap, passed along with the value 1; this fragment
        // keeps nothing.
        getInviteFriends_NewActivity().setQrCode(bitmap, 1);
    }

    @Override
    public void initView(View view, FriendPresenter presenter) {
        if (xfl_load != null) {
            xfl_load.start();
        }
        presenter.getInviteCount();

        share.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Sharing calls the host's showShareDialog with null.
                getInviteFriends_NewActivity().showShareDialog(null);
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        inviteByQr.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                getInviteFriends_NewActivity().showQrDialog();
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Both presenter calls receive this fragment as the InviteFriendsInterface implementation.
        presenter.setQRImage(this, 1);
        presenter.setInviteCode(this, inviteCode, ll_invite_code);
    }

    public InviteFriends_NewActivity getInviteFriends_NewActivity() {
        // Throws ClassCastException under any other host activity, and getActivity() returns null
        // while the fragment is detached.
        return (InviteFriends_NewActivity) getActivity();
    }

    private void setDefaultInviteNumber() {
        Account account = XSBCoreApplication.getInstance().getAccount();
        // Without an account the count shows 0.
        tvTip.setText(String.valueOf(account == null ? 0 : account.invitation_number));
    }
}
