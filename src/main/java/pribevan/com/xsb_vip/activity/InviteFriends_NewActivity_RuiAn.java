/*
 * Shows the invite screen built on view binding: a pager with a new-friend page and, only when the
 * wakeup_switch tag is a Boolean true, an old-friend recall page. Each added fragment receives the
 * pager, and a page-change listener calls viewSelected on the fragment for the page just selected.
 * A single QR bitmap and a single cached poster serve both pages, so whichever page called
 * setQrCode last decides what the dialogs show. Without a cached poster, preLoadBitmap draws the
 * headline layout with the QR inside the decor view, captures it after layout, removes it and
 * opens the share dialog.
 */
package pribevan.com.xsb_vip.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.tormenix.dialog.InviteFriendsDialog;
import com.tormenix.dialog.InviteQRDialog;
import com.tormenix.presenter.FriendPresenter;
import com.pribevan.mvp.BaseVBPActivity;
import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.ArrayList;
import java.util.List;

import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.activity.adapter.InviteFriends_NewPagerAdapter;
import pribevan.com.xsb_vip.databinding.MemberActivityInviteFriendsNewRuiAnBinding;
import pribevan.com.xsb_vip.fragment.InviteRuiAnFragment;
import pribevan.com.xsb_vip.fragment.InviteRuiAnOldFragment;

/**
 * 邀请好友，带老朋友召回
 */
@NBSInstrumented
public class InviteFriends_NewActivity_RuiAn extends BaseVBPActivity<MemberActivityInviteFriendsNewRuiAnBinding, FriendPresenter> {
    /**
     * 分享二维码
     */
    private Bitmap qrCodeBitmap;
    /**
     * Read from the wakeup_switch tag in initView; while false, only the new-friend page is added.
     */
    public boolean showInviteOldFriendsFragment=false;  //是否是老朋友召回功能

    /**
     * Removes every slash-plus-net_url_path occurrence from the application's base URL; the
     * contains check looks for the path alone, so a base holding it only without a leading slash
     * is returned unchanged.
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
     * Replaced by a new dialog each time a share dialog is built.
     */
    InviteFriendsDialog inviteFriendsDialog;
    public InviteRuiAnFragment friendsFragment;
    public InviteRuiAnOldFragment oldFragment;

    @Override
    public void initView(MemberActivityInviteFriendsNewRuiAnBinding binding, FriendPresenter presenter) {
        //是否需要显示召回好友的二维码
        if (XSBCoreApplication.getInstance().getTag(R.id.wakeup_switch, false) instanceof Boolean) {
            // Logs the flag before it is reassigned from the tag, so the output is the field's
            // value from before this call.
            LogUtils.log("------------InviteFriends_NewActivity_RuiAn---------->"+showInviteOldFriendsFragment);
            showInviteOldFriendsFragment = (Boolean) XSBCoreApplication.getInstance().getTag(R.id.wakeup_switch, false);
        }
        friendsFragment = new InviteRuiAnFragment();   //新朋友邀请
        // Created in every case, but only added to the pager, and only given the pager, when the
        // recall switch is on.
        oldFragment = new InviteRuiAnOldFragment();   //老朋友召回
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(friendsFragment);
        // Each fragment that is added receives the same ViewPager from the binding.
        friendsFragment.setVp(binding.vpContent);
        if (showInviteOldFriendsFragment){
            fragmentList.add(oldFragment);
            oldFragment.setVp(binding.vpContent);
        }
        binding.vpContent.setAdapter(new InviteFriends_NewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // This screen has no tab buttons; selecting a page tells its fragment through
        // viewSelected.
        binding.vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("pageSelect-->", position + "");
                if (position == 0) {
                    friendsFragment.viewSelected();
                }
                // Position 1 occurs only when the recall page was added, so oldFragment is
                // notified only while it sits in the pager.
                if (position == 1) {
                    oldFragment.viewSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * One slot serves both pages; each call overwrites the earlier bitmap, whichever page makes
     * it.
     */
    public void setQrCode(Bitmap qrCodeBitmap) {
        this.qrCodeBitmap = qrCodeBitmap;
    }


    public void showQrDialog(){
        // Shows the QR set last, or null if no page has set one yet.
        InviteQRDialog inviteQRDialog = new InviteQRDialog(this, qrCodeBitmap);
        inviteQRDialog.show();
    }
    /**
     * 分享海报
     */
    private Bitmap shareBitmap;
    /**
     * The poster is rendered once with a QR code and shared by both pages; one rendered before the
     * QR arrived is not kept. Later calls reuse it even if the QR has changed since.
     */
    public void showShareDialog(String url){
        // Only a null poster leads to rendering, and preLoadBitmap then shows the dialog itself;
        // otherwise the poster cached for both pages is reused.
        if (shareBitmap == null) {
            preLoadBitmap(qrCodeBitmap,url);
            return;
        }
        inviteFriendsDialog = new InviteFriendsDialog(this, qrCodeBitmap, shareBitmap);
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
        // Attaching the inflated headline layout to the grey frame means the frame's background
        // fills any area the layout leaves uncovered.
        inflater.inflate(R.layout.member_dialog_headline, linearLayout, true);
        ImageView qrcode = (ImageView) linearLayout.findViewById(R.id.qrcode);
        // Invisible rather than gone, so the close button leaves no mark in the poster but keeps
        // its space.
        linearLayout.findViewById(R.id.close).setVisibility(View.INVISIBLE);
        qrcode.setImageBitmap(qrCodeBitmap);
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        // Index 0 places the frame beneath the decor view's existing children, so it is laid out
        // while the visible content stays on top.
        viewGroup.addView(linearLayout, 0);
        // Posting defers the capture until after layout, so the frame's width and height are its
        // laid-out size.
        linearLayout.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                shareBitmap = Bitmap.createBitmap(linearLayout.getWidth(),
                        linearLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(shareBitmap);
                linearLayout.draw(canvas);
                // The frame is taken out of the window as soon as it has been drawn.
                viewGroup.removeView(linearLayout);
                inviteFriendsDialog = new InviteFriendsDialog(InviteFriends_NewActivity_RuiAn.this, qrCodeBitmap, shareBitmap);
                // A poster drawn while the QR was null still goes to this dialog but is not kept,
                // so the next share renders again.
                if (qrCodeBitmap == null) shareBitmap = null;
                inviteFriendsDialog.setDownloadLink(url);
                inviteFriendsDialog.show();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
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
