/*
 * Read-history screen that holds a news history tab and, only for tenant "312", a second history
 * tab in a ViewPager. The news fragment reports whether it has data, and together with the
 * selected page this decides whether the right title button ("clear") is visible. That button asks
 * for confirmation, calls the clear-history API, and on success empties the news fragment's list
 * and shows its empty layout. The shared VideoPlayerViewManager gets the first chance to handle
 * back, registers a network receiver on each resume that is unregistered on pause, and is reset on
 * destroy.
 */
package com.pribevan.xsb_mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.fragment.MineDjhHistoryFragment;
import com.pribevan.xsb_mine.fragment.MineNewsHistoryFragment;
import com.pribevan.xsb_mine.utils.ApiUtil;
import com.pribevan.xsb_mine.utils.NetGoUtilKt;
import com.pribevan.xsb_mine.utils.NewsUtil;
import com.pribevan.xsb_news_common.VideoPlayInterface;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import kotlin.Unit;

/**
 * description: 阅读记录
 * <p>
 */
@NBSInstrumented
public class MineReadHistoryActivity extends BaseActivity implements OnItemClickListener<NewsBean>, VideoPlayInterface {
    @BindView(R2.id.lv_error_loading)
    LoadingView loadingView;
    @BindView(R2.id.xrv_content)
    XRecyclerView xrv_content;
    @BindView(R2.id.vtl_vTab)
    ViewPagerTabLayout vtl_vTab;
    @BindView(R2.id.vp_container)
    public ViewPager vp_container;
    public static final String GO_LOOK = "去阅读";
    /**
     * Last value reported by the news fragment; page 0 shows the clear button only while this is
     * true.
     */
    private boolean isHasData = false;

    /**
     * Created by the video manager in onResume and released in onPause, so it is registered only
     * while the screen is in the foreground.
     */
    protected BroadcastReceiver networkChangeReceiver;
    VideoPlayerViewManager manager;

    public FragmentStatePagerAdapter fragmentStatePagerAdapter;
    MineNewsHistoryFragment mineNewsHistoryFragment;
    MineDjhHistoryFragment mineDjhHistoryFragment;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initView(IBasePresenter presenter) {
        // The right title text takes the app theme color and starts hidden until the news fragment
        // reports data.
        if (titleView != null) {
            titleView.getTv_right_one().setTextColor(AppBaseConfigUtils.getInstance().getAppThemeColor());
            showRightTitle(View.GONE);
        }
        manager = VideoPlayerViewManager.getInstance();
        setPageAdapter();
    }

    private void setPageAdapter() {
        mineDjhHistoryFragment = new MineDjhHistoryFragment();
        mineNewsHistoryFragment = new MineNewsHistoryFragment();
        // The news fragment calls back with whether it has history; the button is shown or hidden
        // right away and the flag is kept for later page changes.
        mineNewsHistoryFragment.setOnItemlListener(new MineNewsHistoryFragment.onSuccessListener() {
            @Override
            public void onSuccess(boolean isHasData) {
                MineReadHistoryActivity.this.isHasData = isHasData;
                showRightTitle(MineReadHistoryActivity.this.isHasData ? View.VISIBLE : View.GONE);
            }
        });

        //-----添加viewpager的滑动监听事件-----//
        vp_container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The clear button only applies to the news page, so any other page hides it even
                // when news data exists.
                showRightTitle(position == 0 && isHasData ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Tenant "312" gets both pages; every other tenant gets only the news page, so the
                // second fragment is never shown there.
                return XSBCoreApplication.getInstance().getTENANT_ID().equals("312") ? 2 : 1;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Both fragments are created once in setPageAdapter and reused here; position 0 is
                // news, any other position the second history fragment.
                return position == 0 ? mineNewsHistoryFragment : mineDjhHistoryFragment;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "新闻" : "大江号";
            }
        };
        vp_container.setAdapter(fragmentStatePagerAdapter);
        vtl_vTab.setupWithViewPager(vp_container);
    }

    @Override
    public void onItemClick(View view, NewsBean newsBean, int position) {
        // Opening a clicked history entry is delegated to NewsUtil.newsJump.
        NewsUtil.newsJump(newsBean, this);
    }


    @Override
    public void onBackPressed() {
        // The video manager handles back first; the activity's normal back runs only when the
        // manager returns false.
        if (manager.handleBackPressed(MineReadHistoryActivity.this)) {
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // The manager is a shared instance, so it is reset when this screen is destroyed.
        super.onDestroy();
        if (manager != null) {
            manager.reset();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws when the receiver is not registered; any exception here is
        // ignored so pausing continues.
        try {
            if (networkChangeReceiver != null)
                unregisterReceiver(networkChangeReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        if (manager != null) {
            // A new receiver is registered on every resume, matching the unregister in each
            // onPause.
            networkChangeReceiver = manager.registerReceiver(MineReadHistoryActivity.this);
        }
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

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE for the right title text.
     */
    public void showRightTitle(int show) {
        NewsCommonUtils.setVisibility(titleView.getTv_right_one(), show);
    }

    @Override
    protected void onRightOneClick(View v) {
        // Confirmation dialog with cancel and confirm; the clear request is sent only after
        // confirm.
        Dialog dialog = XSBDialog.create(MineReadHistoryActivity.this, null, "\n浏览记录清空后不可找回，\n是否确认清空?", "取消", "确认").setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
            @Override
            public void onClick(XSBDialog dialog, boolean isConfirm) {
                dialog.dismiss();
                if (isConfirm) {
                    showProgressDialog("正在清空...");
                    // netGo gets a success and an error callback; both return Unit because they
                    // are passed as Kotlin function values.
                    NetGoUtilKt.netGo(ApiUtil.api().clearReadHistory(), this::clearHistory, this::onClearError);
                }
            }

            // Only the news fragment's local list is emptied and switched to its empty layout; the
            // second fragment is left unchanged.
            private Unit clearHistory(BaseResponse obj) {
                //清空本地新闻集合
                mineNewsHistoryFragment.getAdatper().getData().clear();
                mineNewsHistoryFragment.getAdatper().notifyDataSetChanged();
                //显示空页面
                mineNewsHistoryFragment.showErrorLayout();
                disMissProgress();
                showRightTitle(View.GONE);
                return Unit.INSTANCE;
            }

            // On failure the server message is shown, the progress dialog closes and the clear
            // button stays visible.
            private Unit onClearError(String errorMsg, Integer code) {
                ToastUtils.showTopText(MineReadHistoryActivity.this, errorMsg);
                disMissProgress();
                return Unit.INSTANCE;
            }
        });
        // Back or a touch outside closes the dialog without sending any request.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    @Override
    public Activity getActivity() {
        // Supplies this activity to the video playback side through VideoPlayInterface.
        return this;
    }
}
