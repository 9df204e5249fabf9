/*
 * A web page activity that can also offer to hand a URL to another app. getWebUrl gives the base
 * web activity its page address, taken from the currentUrlKey extra and URL-decoded. initView
 * first lets the base class set up. Then, if the jumpUrlKey extra is non-empty, it shows
 * OpenOtherAppTipsDialog. Confirming sets RESULT_OK and opens the decoded jump URL with an
 * ACTION_VIEW intent; cancelling sets RESULT_CANCELED. Nothing here finishes the activity, so the
 * web page stays open after the dialog.
 */
package com.pribevan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lorvivan.dialog.OpenOtherAppTipsDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.BaseWebPresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@NBSInstrumented
public class NewsOpenOtherAppActivity extends BaseWebActivity {
    /**
     * Extra key for the URL offered to another app; read only in initView.
     */
    public static final String jumpUrlUrlKey = "jumpUrlKey";
    /**
     * Extra key for the page address loaded through getWebUrl.
     */
    public static final String currentUrlKey = "currentUrlKey";

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public String getWebUrl() {
        String url = JumpUtils.getString(currentUrlKey, getIntent());
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end hooks bracket super.onCreate; the other lifecycle overrides follow the
        // same pattern.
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

    @Override
    public void initView(BaseWebPresenter iBasePresenter) {
        // The base web setup runs first, so the page is prepared before the dialog appears.
        super.initView(iBasePresenter);
        String url = JumpUtils.getString(jumpUrlUrlKey, getIntent());
        // With no jump URL, no dialog is shown and the activity behaves as a plain web page.
        if (!TextUtils.isEmpty(url)) {
            new OpenOtherAppTipsDialog(this
                    , () -> {//确定
                        try {
                            //返回
                            Intent intent = new Intent();
                            intent.putExtra("msg", "确定");
                            // The result is recorded before the jump, so the caller sees RESULT_OK
                            // even if no app can handle the URL.
                            setResult(RESULT_OK, intent);
                            //跳转
                            Intent intentJump = new Intent(Intent.ACTION_VIEW);
                            // The jump URL is decoded here on its own, separately from getWebUrl's
                            // decoding of the other extra.
                            intentJump.setData(Uri.parse(URLDecoder.decode(url, "UTF-8")));
                            startActivity(intentJump);
                        } catch (ActivityNotFoundException e) {
                            ToastUtils.showBottomText(NewsOpenOtherAppActivity.this, "无法打开该链接，请检查是否已安装相关应用");
                            e.fillInStackTrace();
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                        return null;
                    }
                    , () -> {//取消
                        //返回
                        Intent intent = new Intent();
                        intent.putExtra("msg", "取消");
                        setResult(RESULT_CANCELED, intent);
                        return null;
                    }, (dialog) -> {//取消
                //返回
                Intent intent = new Intent();
                intent.putExtra("msg", "取消");
                setResult(RESULT_CANCELED, intent);
                return null;
            }).show();
        }
    }
}
