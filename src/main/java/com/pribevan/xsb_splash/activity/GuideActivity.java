/*
 * Sets up the guide screen: it lays out under a transparent status bar and shows the pages of a
 * GuideAdapter in a ViewPager2. The stored "isFirstInstallKey" flag decides whether onCreate also
 * schedules a delayed call to XSBCoreApplication.doSomething(1003). Each lifecycle and input
 * override wraps its super call in matching NBS instrumentation calls, so super runs between the
 * begin and end notices.
 */
package com.pribevan.xsb_splash.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_splash.adapter.GuideAdapter;
import com.pribevan.xsb_splash.databinding.ActivityGuideBinding;

@NBSInstrumented
public class GuideActivity extends AppCompatActivity {
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events are reported to the gesture instrumentation before normal dispatch, and
        // normal dispatch still decides the result.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The begin call comes first and the end call is the last statement, so the reported span
        // covers all of onCreate, including layout inflation.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // The default of true means a missing key counts as a first install; this method only
        // reads the flag and never writes it.
        if (SPUtil.get().getBoolean("isFirstInstallKey", true)) {
            // A Handler built with no Looper uses the calling thread's looper, here the main
            // thread, so run() fires there about 100 ms after onCreate.
            new Handler().postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    XSBCoreApplication.getInstance().doSomething(1003);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 100);
        }
        // 透明状态栏
        Window window = getWindow();
        // The status bar color set below only takes effect when FLAG_TRANSLUCENT_STATUS is off and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is on.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        // 设置系统 UI 元素，悬浮在内容之上
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // 添加标志，表示应用需要绘制系统栏的背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色
        window.setStatusBarColor(Color.TRANSPARENT);
        ActivityGuideBinding viewBinding = ActivityGuideBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        GuideAdapter guideAdapter = new GuideAdapter(this);
        // With the limit equal to the page count, every page stays created: 4 pages gives a limit
        // of 4. ViewPager2 rejects 0, so an empty adapter falls back to
        // OFFSCREEN_PAGE_LIMIT_DEFAULT.
        if (guideAdapter.getItemCount() > 0) {
            viewBinding.imagePager.setOffscreenPageLimit(guideAdapter.getItemCount());
        } else {
            viewBinding.imagePager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        }
        viewBinding.imagePager.setAdapter(guideAdapter);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        // The stop notice is sent before super.onStop(), not around it.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
