/*
 * Shows how many friends were won back through the old-friend invitation, with a share button, a
 * QR code and an invite code. initView starts the loading animation, asks the presenter for the
 * count, builds the download link and hands the QR and invite-code views to the presenter. The
 * count arrives through one of the two methods marked as results for request code 1. Both hide the
 * loader before writing the text, and show "0" on failure or a null bean. The host activity must
 * be InviteFriends_NewActivity, because the QR bitmap and the share dialog are passed on to it.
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

public class InviteOldFriendsFragment extends BaseFragment<FriendPresenter> implements InviteFriendsInterface {
    @BindView(5310)
    XRecycleViewFlashView xfl_load;
    @BindView(4742)
    TextView share;
    @BindView(4793)
    View ll_invite_code;
    @BindView(4739)
    TextView inviteCode;
    @BindView(5140)
    TextView tvTip;
    String down_link;

    /**
     * The null check allows for the bound view being absent. The method stops the animation
     * started in initView and removes the view from layout.
     */
    public void goneInviteCountLoading() {
        if (xfl_load != null) {
            xfl_load.stop();
            xfl_load.setVisibility(View.GONE);
        }
    }


    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void getInviteCountFailed(String message, int code) {
        // The loader is hidden first so the count never shows under a running animation.
        goneInviteCountLoading();
        tvTip.setText("0");
    }

    @MvpNetResult(netRequestCode = 1)
    public void getInviteCountSuccess(InviteCountBean bean) {
        goneInviteCountLoading();
        if (bean!=null){
            // The count is an int shown through string concatenation, e.g. 5 becomes "5".
            tvTip.setText(bean.wake_up_count+"");
        }else {
            tvTip.setText("0");
        }
    }

    public InviteFriends_NewActivity getInviteFriends_NewActivity() {
        // This throws ClassCastException if the fragment is hosted by any other activity.
        return (InviteFriends_NewActivity) getActivity();
    }

    @Override
    public void setQrCode(Bitmap bitmap) {
        // Slot 2 matches the value passed to presenter.setQRImage in initView, so the activity
        // places this bitmap in the old-friend position.
        getInviteFriends_NewActivity().setQrCode(bitmap, 2);
    }

    @Override
    public void initView(View view, FriendPresenter presenter) {
        if (xfl_load != null) {
            xfl_load.start();
        }
        presenter.getInviteCount();

        //下载地址
        down_link = InviteFriends_NewActivity.getBaseUrl() + "/client/download.html?tenant_id=" + XSBCoreApplication.getInstance().getTENANT_ID();
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                getInviteFriends_NewActivity().showShareDialog(down_link);
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Both calls receive this fragment, so the presenter can call back into setQrCode.
        presenter.setQRImage(this, 2);
        presenter.setInviteCode(this, inviteCode, ll_invite_code);
    }


}
