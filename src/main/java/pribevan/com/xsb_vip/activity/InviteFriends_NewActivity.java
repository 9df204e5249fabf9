/*
 * Shows the invite screen: a pager with a new-friend invite page and, only when the app-wide
 * wakeup_switch tag is a Boolean true, a second old-friend recall page, with two tabs to switch
 * between them. The pages supply QR bitmaps through setQrCode. The QR and poster getters and
 * setters choose their slot from the pager's current item, so showQrDialog and showShareDialog act
 * on whichever page is on screen. With no poster cached, preLoadBitmap draws the headline layout
 * with the QR inside the decor view, captures it to a bitmap on a later UI-loop pass, removes it
 * and opens the share dialog. Lifecycle, key, touch and click callbacks are bracketed by
 * instrumentation hooks.
 */
package pribevan.com.xsb_vip.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tormenix.dialog.InviteFriendsDialog;
import com.tormenix.dialog.InviteQRDialog;
import com.tormenix.presenter.FriendPresenter;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.ArrayList;
import java.util.List;

import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.activity.adapter.InviteFriends_NewPagerAdapter;

/**
 * =======================================================
 * desc:    会员中心，邀请好友
 * =======================================================
 *
 */

@NBSInstrumented
public class InviteFriends_NewActivity extends BaseActivity<FriendPresenter> {

    /**
     * Bound by InviteFriends_NewActivity_ViewBinding; its current item decides which QR and poster
     * slot every getter and setter below uses.
     */
    @BindView(R.id.vp_content) ViewPager vp_content;
    @BindView(R.id.tv_newFriend)
    RoundTextView tv_newFriend;
    @BindView(R.id.tv_oldFriend)
    RoundTextView tv_oldFriend;
    /**
     * 分享二维码
     */
    private Bitmap qrCodeBitmap;  //新朋友
    /**
     * 分享海报
     */
    private Bitmap shareBitmap;  //新朋友
    /**
     * Filled by setQrCode with type 2 and returned by getQrCodeBitmap whenever the pager is on any
     * page other than 0.
     */
    private Bitmap qrOldFriendsCodeBitmap;  //老朋友
    /**
     * 分享海报
     */
    private Bitmap shareOldFriendsBitmap;  //老朋友
    /**
     * Removes every occurrence of a slash followed by the net_url_path string from the
     * application's base URL. The check looks for the path without the slash, so a base that
     * contains it only without a leading slash comes back unchanged.
     */
    public static String getBaseUrl() {
        String baseUrl = XSBCoreApplication.getInstance().getBaseUrl();
        String netUrlPath = XSBCoreApplication.getInstance().getResources().getString(R.string.net_url_path);
        if (baseUrl.contains(netUrlPath)) {
            baseUrl = baseUrl.replace("/" + netUrlPath, "");
        }
        return baseUrl;
    }
    /**
     * Replaced by a new dialog each time a share dialog is built; the earlier instance is not
     * dismissed here.
     */
    InviteFriendsDialog inviteFriendsDialog;
    @NonNull
    @BindView(R.id.view_status_bar)
    View view_status_bar;
    public InviteFriendsFragment friendsFragment;
    public InviteOldFriendsFragment oldFragment;
    /**
     * Stays false, leaving a single page, unless the wakeup_switch tag holds a Boolean true.
     */
    boolean showInviteOldFriendsFragment=false;
    @Override
    public void initView(FriendPresenter presenter) {
        StatusBarUtils.setStatusBarHeight(view_status_bar);
        //是否需要显示召回好友的二维码
        if (XSBCoreApplication.getInstance().getTag(R.id.wakeup_switch, false) instanceof Boolean)
            showInviteOldFriendsFragment = (Boolean) XSBCoreApplication.getInstance().getTag(R.id.wakeup_switch, false);
        // Hiding the old-friend tab when the switch is off means its click, which jumps to page 1,
        // cannot fire when only one page exists.
        tv_oldFriend.setVisibility(showInviteOldFriendsFragment?View.VISIBLE:View.GONE);
        // The new-friend tab starts selected to match page 0, the pager's first item.
        tv_newFriend.setSelected(true);
        friendsFragment = new InviteFriendsFragment();
        // The old-friend fragment is created in every case but added to the pager only when the
        // switch is on.
        oldFragment = new InviteOldFriendsFragment();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(friendsFragment);
        if(showInviteOldFriendsFragment)
            fragmentList.add(oldFragment);
        vp_content.setAdapter(new InviteFriends_NewPagerAdapter(getSupportFragmentManager(), fragmentList));
    }


    @OnClick({R.id.img_back, R.id.tv_right,R.id.tv_newFriend,R.id.tv_oldFriend})
    @QtDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id=view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.tv_right) {  //邀请记录
            JumpUtils.activityJump(this, R.string.member_RecordActivity);
        }else  if (id == R.id.tv_newFriend) {  //新朋友
            // Jumps without a scroll animation; the tabs' selected states are set only in this
            // handler, so each branch selects the clicked tab and clears the other.
            vp_content.setCurrentItem(0, false);
            view.setSelected(true);tv_oldFriend.setSelected(false);

        }else  if (id == R.id.tv_oldFriend) {  //老朋友
            // Page 1 exists only when the old-friend page was added, which is also the only case
            // where this tab is visible.
            vp_content.setCurrentItem(1, false);
            view.setSelected(true);tv_newFriend.setSelected(false);
        }
        // The click is reported to the analytics tracker after the branch for it has run.
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 切换邀请的二维码
     * @param type   1, 新朋友邀请     2 老朋友召回
     */
    public void setQrCode(Bitmap qrCodeBitmap,int type) {
        // Type 1 fills the new-friend slot and type 2 the old-friend slot; any other type is
        // ignored and leaves both slots as they were.
        if(type==1)
        this.qrCodeBitmap = qrCodeBitmap;
        else if(type==2)
        this.qrOldFriendsCodeBitmap=qrCodeBitmap;
    }
    public Bitmap getQrCodeBitmap(){
        // Page 0 maps to the new-friend slot; every other page reads the old-friend slot.
        if(vp_content.getCurrentItem()==0){
            return qrCodeBitmap;
        }else {
            return qrOldFriendsCodeBitmap;
        }
    }
    public void setShareBitmap(Bitmap shareBitmap ) {
        // Unlike getShareBitmap, only pages 0 and 1 store anything here.
        if(vp_content.getCurrentItem()==0){
            this.shareBitmap = shareBitmap;
        }else if(vp_content.getCurrentItem()==1) {
            shareOldFriendsBitmap = shareBitmap;
        }
    }

    public Bitmap getShareBitmap(){
        if(vp_content.getCurrentItem()==0){
            return  shareBitmap;
        }else {
            return shareOldFriendsBitmap;
        }
    }
    public void showQrDialog(){
        // Passes the current page's QR, which is null until that page has called setQrCode.
        InviteQRDialog inviteQRDialog = new InviteQRDialog(this, getQrCodeBitmap());
        inviteQRDialog.show();
    }
    /**
     * The poster for the current page is cached once it has been rendered with a QR code, and
     * later calls reuse it without drawing again.
     */
    public void showShareDialog(String url){
        // A missing poster for the current page hands off to preLoadBitmap, which renders it and
        // shows the dialog itself, so nothing more happens here.
        if (getShareBitmap() == null) {
            preLoadBitmap(getQrCodeBitmap(),url);
            return;
        }
        // The cached poster is passed as it is; a QR set for this page after the poster was drawn
        // does not redraw it.
        inviteFriendsDialog = new InviteFriendsDialog(this, getQrCodeBitmap(), getShareBitmap());
        inviteFriendsDialog.setDownloadLink(url);
        inviteFriendsDialog.show();
    }
    /**
     * 离屏绘制分享海报后再弹出分享框
     */
    private void preLoadBitmap(Bitmap qrCodeBitmap,String url) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater no poster is drawn and no dialog appears.
        if (inflater == null) {
            return;
        }
        FrameLayout linearLayout = new FrameLayout(this);
        linearLayout.setBackgroundColor(Color.parseColor("#efefef"));
        // Inflating with attachToRoot true makes the headline layout a child of the frame, whose
        // grey background fills any area of the capture the layout leaves uncovered.
        inflater.inflate(R.layout.member_dialog_headline, linearLayout, true);
        ImageView qrcode = (ImageView) linearLayout.findViewById(R.id.qrcode);
        // The close button is made invisible rather than gone, so it does not appear in the poster
        // but still keeps its space in the layout.
        linearLayout.findViewById(R.id.close).setVisibility(View.INVISIBLE);
        qrcode.setImageBitmap(qrCodeBitmap);
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        // Index 0 places the frame beneath the decor view's existing children, so it takes part in
        // layout while the content stays drawn over it.
        viewGroup.addView(linearLayout, 0);
        // Posting defers the capture until the frame has been through layout, so its width and
        // height are its laid-out size.
        linearLayout.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Both setShareBitmap and getShareBitmap pick their slot from the pager's current
                // item when this runnable runs, not when showShareDialog was called.
                setShareBitmap(Bitmap.createBitmap(linearLayout.getWidth(),linearLayout.getHeight(), Bitmap.Config.ARGB_8888));
                Canvas canvas = new Canvas(getShareBitmap());
                linearLayout.draw(canvas);
                // The frame is removed as soon as it has been drawn, so it stays in the window for
                // only this short span.
                viewGroup.removeView(linearLayout);
                inviteFriendsDialog = new InviteFriendsDialog(InviteFriends_NewActivity.this, getQrCodeBitmap(), getShareBitmap());
                // A poster drawn without a QR is still handed to this dialog but is then dropped
                // from the cache, so the next share draws it again.
                if (qrCodeBitmap == null) setShareBitmap(null);
                inviteFriendsDialog.setDownloadLink(url);
                inviteFriendsDialog.show();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 9101:
            // Only request code 9101 is forwarded, and only to the new-friend fragment.
            friendsFragment.onRequestPermissionsResult(requestCode,permissions,grantResults);
                break;
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
