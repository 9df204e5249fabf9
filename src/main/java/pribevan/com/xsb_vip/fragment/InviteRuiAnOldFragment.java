/*
 * Shows the returning-friend invitation screen, parallel to the new-friend one: a QR code, invite
 * code, wake-up count and wake-up points, with sharing passed to the host activity. initView
 * registers listeners, starts a spinner, and asks the presenter for the QR image, the count and
 * the invite code. Count results come back through two handlers tagged with request code 1, and
 * each hides the spinner. Here the shared link is built from the host's base URL and the tenant id
 * instead of being read from the account.
 */
package pribevan.com.xsb_vip.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tormenix.bean.InviteCountBean;
import com.tormenix.presenter.FriendPresenter;
import com.tormenix.view.NoScrollViewPager;
import com.pribevan.mvp.BaseVBPFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.activity.InviteFriendsInterface;
import pribevan.com.xsb_vip.activity.InviteFriends_NewActivity_RuiAn;
import pribevan.com.xsb_vip.databinding.MemberFragmentInviteRuiAnOldBinding;

@NBSInstrumented
public class InviteRuiAnOldFragment extends BaseVBPFragment<MemberFragmentInviteRuiAnOldBinding,FriendPresenter> implements View.OnClickListener,InviteFriendsInterface {
    /**
     * Pager shared through setVp. Tab clicks are ignored until it is supplied.
     */
    private NoScrollViewPager vp;
    /**
     * Rebuilt on every share click, so it always reflects the current base URL and tenant id.
     */
    private String down_link;
    /**
     * Last non-null bitmap from setQrCode, passed to the host activity when the user shares.
     */
    private Bitmap qrBitMap;

    private void viewClickListener() {
        mViewBinding.head.imgBack.setOnClickListener(this);
        mViewBinding.head.tvRight.setOnClickListener(this);
        mViewBinding.head.tvNewFriend.setOnClickListener(this);
        mViewBinding.head.tvOldFriend.setOnClickListener(this);
        mViewBinding.inviteByShare.setOnClickListener(this);
        mViewBinding.main.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = mViewBinding.main.getScrollY();
                LogUtils.d("aa", "scrollY: " + scrollY);
                int dp_40 = DensityUtil.dp2px(getActivity(),45f*4f);
                float heightPx=getActivity().getResources().getDisplayMetrics().heightPixels;
                float alpha = 1-((float) scrollY /  (float) (heightPx / 3));
                LogUtils.d("aa", "alpha: " + alpha+"heightPx :"+heightPx+" dp_40: "+dp_40);
                // The header is fully transparent at a scroll of 0 to 20 px and fully opaque
                // beyond it, with no gradual fade.
                if (scrollY <= 20) {
                    mViewBinding.head.conHead.setBackgroundColor(Color.parseColor("#38AF46"));
                    mViewBinding.head.conHead.getBackground().setAlpha(0);
                } else {
                    mViewBinding.head.conHead.setBackgroundColor(Color.parseColor("#38AF46"));
                    mViewBinding.head.conHead.getBackground().setAlpha(255);
                }
            }
        });
    }


    @MvpNetResult(netRequestCode = 1,isSuccess = false)
    public void getInviteCountFailed(String error, int code) {
        goneInviteCountLoading();
        // On failure only the count is reset to "0"; the points text keeps whatever it showed
        // before.
        mViewBinding.tvMyInviteNum.setText("0");
    }

    @MvpNetResult(netRequestCode = 1)
    public void getInviteCountSuccess(InviteCountBean countBean) {
        goneInviteCountLoading();
        if (countBean != null) {
            // Reads the wake-up fields of the bean, not the invited fields the new-friend screen
            // uses.
            mViewBinding.tvMyInviteNum.setText(String.valueOf(countBean.wake_up_count));
            mViewBinding.tvWakeJifen.setText(String.valueOf(countBean.wake_up_integral));
        } else {
            mViewBinding.tvMyInviteNum.setText("0");
            mViewBinding.tvWakeJifen.setText("0");
        }

    }


    /**
     * 隐藏邀请人数和积分统计的加载对话框
     */
    public void goneInviteCountLoading() {
        mViewBinding.xflLoad.stop();
        mViewBinding.xflLoad.setVisibility(View.GONE);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // A null view still closes tracking before returning.
        if(view==null) {
            ClickTracker.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The branches are separate ifs with distinct ids, so at most one runs, and tracking
        // always closes afterwards.
        int id = view.getId();
        if (id == R.id.img_back) {
            getActivity().finish();
        }
        if (id == R.id.tv_right) {
            Bundle bundle = new Bundle();
            // This screen opens the record screen with index 2; the new-friend screen passes 1.
            bundle.putInt("index", 2);
            JumpUtils.activityJump(this,R.string.member_RecordActivity,bundle);
        }
        if (id == R.id.tv_newFriend) {
            if (vp != null) {
                vp.setCurrentItem(0, false);
            }
        }
        if (id == R.id.tv_oldFriend) {
            if (vp != null) {
                vp.setCurrentItem(1, false);
            }
        }
        if (id == R.id.invite_by_share) {
            // Rapid repeat taps are dropped, with tracking still closed.
            if (com.pribevan.mvp.utils.ClickTracker.isDoubleClick()) {
                ClickTracker.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The link is the base URL, then "/client/download.html?tenant_id=", then the tenant
            // id. The cast below requires that host activity and throws ClassCastException under
            // any other host.
            down_link = InviteFriends_NewActivity_RuiAn.getBaseUrl() + "/client/download.html?tenant_id=" + XSBCoreApplication.getInstance().getTENANT_ID();
            InviteFriends_NewActivity_RuiAn activity = (InviteFriends_NewActivity_RuiAn) getActivity();
            activity.setQrCode(qrBitMap);
            activity.showShareDialog(down_link);
        }
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setQrCode(Bitmap qrBitMap) {
        // Null bitmaps are ignored, so the last good image stays shown and stored.
        if (qrBitMap != null) {
            mViewBinding.ivQrcode.setImageBitmap(qrBitMap);
            this.qrBitMap = qrBitMap;
        }
    }

    public void setVp(NoScrollViewPager vp) {
        this.vp = vp;
    }

    /**
     * Mirror of the new-friend version: the old-friend underline is shown and that tab gets style
     * 0 with white text, while the new-friend tab gets style 1 with translucent white.
     */
    public void viewSelected(){
        mViewBinding.head.viewNewSelected.setVisibility(View.GONE);
        mViewBinding.head.viewOldSelected.setVisibility(View.VISIBLE);
        mViewBinding.head.tvNewFriend.setText_style(1);
        mViewBinding.head.tvNewFriend.setTextColor(Color.parseColor("#b3ffffff"));
        mViewBinding.head.tvOldFriend.setText_style(0);
        mViewBinding.head.tvOldFriend.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void initView(MemberFragmentInviteRuiAnOldBinding mViewBinding, FriendPresenter presenter) {
        // Listeners are attached before the spinner starts and before the presenter requests go
        // out. This class reads the inherited binding field rather than keeping a private copy.
        viewClickListener();
        mViewBinding.xflLoad.start();
        // Passes 2 where the new-friend screen passes 1 for the same call.
        presenter.setQRImage(this,2);
        presenter.getInviteCount();
        presenter.setInviteCode(this, mViewBinding.inviteCode, mViewBinding.ivNumBg);
    }


}
