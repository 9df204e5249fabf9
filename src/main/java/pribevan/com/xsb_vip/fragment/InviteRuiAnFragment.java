/*
 * Shows the new-friend invitation screen: the user's QR code, invite code, invite count and earned
 * points, with sharing passed to the host activity. initView starts a spinner and asks the
 * presenter for the QR image, the count and the invite code. The count comes back through one of
 * two handlers tagged with request code 1, and both hide the spinner. The header tabs switch a
 * pager supplied through setVp. A share click assumes the host is InviteFriends_NewActivity_RuiAn
 * and passes it the last QR bitmap received.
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
import com.pribevan.xsb_core_net.basebean.Account;

import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.activity.InviteFriendsInterface;
import pribevan.com.xsb_vip.activity.InviteFriends_NewActivity_RuiAn;
import pribevan.com.xsb_vip.databinding.MemberFragmentInviteRuiAnBinding;

@NBSInstrumented
public class InviteRuiAnFragment extends BaseVBPFragment<MemberFragmentInviteRuiAnBinding, FriendPresenter> implements View.OnClickListener,InviteFriendsInterface{
    /**
     * Pager switched by the header tabs. It is null until setVp is called, and until then tab
     * clicks do nothing.
     */
    private NoScrollViewPager vp;
    /**
     * Latest non-null bitmap given to setQrCode. It is handed to the host activity when the user
     * shares.
     */
    private Bitmap finalBitmap1;
    /**
     * This fragment's own reference to the binding, assigned first thing in initView; every method
     * in this class reads it.
     */
    private MemberFragmentInviteRuiAnBinding mViewBinding;

    /**
     * Fallback for when counts are unavailable: the invite number comes from the cached account,
     * or is 0 without an account, and points are fixed at "0".
     */
    private void setDefaultInviteNumber() {
        Account account = XSBCoreApplication.getInstance().getAccount();
        mViewBinding.tvMyInviteNum.setText(String.valueOf(account==null?0:account.invitation_number));
        mViewBinding.tvInviteJifen.setText("0");
    }

    private void viewClickListener() {
        mViewBinding.head.imgBack.setOnClickListener(this);
        mViewBinding.head.tvRight.setOnClickListener(this);
        mViewBinding.head.tvNewFriend.setOnClickListener(this);
        mViewBinding.head.tvOldFriend.setOnClickListener(this);
        mViewBinding.inviteByShare.setOnClickListener(this);

        mViewBinding.mainScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = mViewBinding.mainScroll.getScrollY();
                LogUtils.d("aa", "scrollY: " + scrollY);

                DensityUtil.dp2px(getActivity(),45f*4f);
                // This is a switch, not a fade: a scroll of 0 to 20 px leaves the header fully
                // transparent, and anything beyond makes it fully opaque.
                if (scrollY <= 20) {
                    mViewBinding.head.conHead.setBackgroundColor(Color.parseColor("#199Ae4"));
                    mViewBinding.head.conHead.getBackground().setAlpha(0);
                } else {
                    mViewBinding.head.conHead.setBackgroundColor(Color.parseColor("#199Ae4"));
                    mViewBinding.head.conHead.getBackground().setAlpha(255);
                }
            }
        });
    }

    @MvpNetResult(netRequestCode = 1,isSuccess = false)
    public void getInviteCountFailed(String error, int code) {
        goneInviteCountLoading();
        setDefaultInviteNumber();
    }

    @MvpNetResult(netRequestCode = 1)
    public void getInviteCountSuccess(InviteCountBean countBean) {
        goneInviteCountLoading();
        // A null bean falls back to the account-based defaults, so the fields are still filled.
        if (countBean != null) {
            mViewBinding.tvMyInviteNum.setText(String.valueOf(countBean.invited_count));
            mViewBinding.tvInviteJifen.setText(String.valueOf(countBean.invited_integral));
        } else {
            setDefaultInviteNumber();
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
        // A null view still pairs the enter call with the tracking and exit calls before
        // returning.
        if(view==null) {
            ClickTracker.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The checks are separate ifs, but the ids differ, so at most one branch runs. Tracking
        // and exit always follow.
        int id = view.getId();
        if (id == R.id.img_back) {
            getActivity().finish();
        }
        if (id == R.id.tv_right) {
            Bundle bundle = new Bundle();
            // This screen opens the record screen with index 1; the old-friend screen passes 2.
            bundle.putInt("index", 1);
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
            // A rapid second tap is dropped, but tracking is still closed out.
            if (com.pribevan.mvp.utils.ClickTracker.isDoubleClick()) {
                ClickTracker.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Account account = XSBCoreApplication.getInstance().getAccount();
            // The download link is null when no account is cached, and it is passed on as is.
            String download_link = account == null ? null : account.download_link;
            InviteFriends_NewActivity_RuiAn activity = (InviteFriends_NewActivity_RuiAn) getActivity();
            activity.setQrCode(finalBitmap1);
            activity.showShareDialog(download_link);
        }
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setQrCode(Bitmap finalBitmap1) {
        // Null bitmaps are ignored, so the previous image and the stored bitmap stay in place.
        if(finalBitmap1!=null){
            mViewBinding.ivQrcode.setImageBitmap(finalBitmap1);
            this.finalBitmap1 = finalBitmap1;
        }
    }

    public boolean showInviteOldFriendsFragment(){
        // True only when the host is that activity and its flag is set. Any other host makes
        // initView hide the old-friend tab.
        return getActivity() instanceof InviteFriends_NewActivity_RuiAn && ((InviteFriends_NewActivity_RuiAn) getActivity()).showInviteOldFriendsFragment;
    }

    public void setVp(NoScrollViewPager vp) {
        this.vp = vp;
    }
    /**
     * Marks the new-friend tab as current: its underline is visible and it gets style 0 with full
     * white text, while the old-friend tab gets style 1 with translucent white.
     */
    public void viewSelected(){
        mViewBinding.head.viewNewSelected.setVisibility(View.VISIBLE);
        mViewBinding.head.viewOldSelected.setVisibility(View.GONE);
        mViewBinding.head.tvNewFriend.setText_style(0);
        mViewBinding.head.tvNewFriend.setTextColor(Color.parseColor("#ffffff"));
        mViewBinding.head. tvOldFriend.setText_style(1);
        mViewBinding.head. tvOldFriend.setTextColor(Color.parseColor("#b3ffffff"));
    }

    @Override
    public void initView(MemberFragmentInviteRuiAnBinding mViewBinding, FriendPresenter presenter) {
        this.mViewBinding = mViewBinding;
        // The spinner keeps turning until one of the invite-count handlers calls
        // goneInviteCountLoading.
        mViewBinding.xflLoad.start();//开启转动框
        viewClickListener();
        presenter.setQRImage(this,1);
        presenter.getInviteCount();
        presenter.setInviteCode(this, mViewBinding.inviteCode, mViewBinding.ivNumBg);
        // When the old-friend screen is not offered, the old-friend tab and both underlines are
        // hidden.
        if(!showInviteOldFriendsFragment()) {
            mViewBinding.head.viewNewSelected.setVisibility(View.GONE);
            mViewBinding.head.tvOldFriend.setVisibility(View.GONE);
            mViewBinding.head.viewOldSelected.setVisibility(View.GONE);
        }

    }
}
