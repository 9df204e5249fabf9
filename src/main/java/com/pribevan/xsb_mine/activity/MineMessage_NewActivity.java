/*
 * Message-center host whose initView immediately opens ImMessageActivity and finishes, passing the
 * int extra "type" on as "unread". It also declares a tab bar, a pager, four titles and four
 * message fragments. After a successful login result, it asks each of those fragments that is
 * non-null to run afterSingleLogin. checkNotification asks the user to enable notifications when
 * they are off, and opens the system settings on confirm. The remaining overrides wrap lifecycle
 * and input callbacks with instrumentation.
 */
package com.pribevan.xsb_mine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.fragment.MineMessageForumFragment;
import com.pribevan.xsb_mine.fragment.MineMessageHotFragment;
import com.pribevan.xsb_mine.fragment.MineMessageNewsFragment;
import com.pribevan.xsb_mine.fragment.MineMessageSystemNoticeFragment;

/**
 * 消息中心（新）
 */
@NBSInstrumented
public class MineMessage_NewActivity extends BaseActivity<IBasePresenter> {
    @BindView(R2.id.vtl_vTab)
    ViewPagerTabLayout vtl_vTab;
    @BindView(R2.id.vp_container)
    ViewPager vp_container;
    /**
     * Four tab titles, declared in the same order as the four fragment fields below.
     */
    String[] titles = new String[]{"热点推送", "新闻消息", "社区消息", "系统通知"};
    MineMessageHotFragment mineMessageHotFragment;
    MineMessageNewsFragment mineMessageNewsFragment;
    MineMessageForumFragment mineMessageForumFragment;
    MineMessageSystemNoticeFragment mineMessageSystemNoticeFragment;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initView(IBasePresenter presenter) {
        // forwards to the IM message page and closes this one
        startActivity(new Intent(this, ImMessageActivity.class).putExtra("unread", JumpUtils.getInt("type", getIntent())));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the news fragment's login request code with RESULT_OK, and only once a
        // session exists; each fragment is null-checked because any of them can be unset.
        if (requestCode == MineMessageNewsFragment.TO_LOGIN && resultCode == RESULT_OK) {
            if (XSBCoreApplication.getInstance().isLogin()) {
                if (mineMessageHotFragment != null) {
                    mineMessageHotFragment.afterSingleLogin();
                }
                if (mineMessageNewsFragment != null) {
                    mineMessageNewsFragment.afterSingleLogin();
                }
                if (mineMessageForumFragment != null) {
                    mineMessageForumFragment.afterSingleLogin();
                }
                if (mineMessageSystemNoticeFragment != null) {
                    mineMessageSystemNoticeFragment.afterSingleLogin();
                }
            }
        }
    }

    /**
     * Does nothing when notifications are already enabled; otherwise it shows a two-button dialog.
     */
    public void checkNotification() {
        NotificationManagerCompat notification = NotificationManagerCompat.from(this);
        if (!notification.areNotificationsEnabled()) {
            XSBDialog xsbDialog = XSBDialog.create(this, "请允许推送", "只有打开了推送选项，才能即可收到最新的消息通知", "取消", "设置");
            xsbDialog.setOnDialogClickListener((dialog, success) -> {
                // The dialog is dismissed on either button, and the settings intent is built only
                // when success is true.
                dialog.dismiss();
                if (success) {
                    try {
                        Intent localIntent = new Intent();
                        // From Android O the package goes in EXTRA_APP_PACKAGE; earlier releases
                        // get the "app_package" and "app_uid" extras instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                            localIntent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
                            // NEW_TASK lets the settings screen open in a task of its own.
                            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            localIntent.putExtra("app_package", getPackageName());
                            localIntent.putExtra("app_uid", getApplicationInfo().uid);
                            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        startActivity(localIntent);
                    } catch (Throwable e) {
                        ToastUtils.showBottomText(this, "没有找到相关设置");
                    }
                }
            });
            xsbDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end instrumentation calls bracket super so the measurement covers the base
        // class's setup.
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

}
