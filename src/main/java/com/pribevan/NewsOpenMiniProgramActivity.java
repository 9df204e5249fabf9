/*
 * Shows a confirmation dialog and, if the user confirms, opens an external mini program; the
 * dialog's dismiss listener then finishes the activity. initView picks the target from the
 * intent's data string. It then builds OpenOtherAppTipsDialog with confirm, cancel and
 * cancel-callback lambdas, each of which sets the activity result. Confirm calls dealJumpType. For
 * the default target, that reads extras through JumpUtils and sends a WXLaunchMiniProgram request
 * via jump; for the other, it fires an ACTION_VIEW intent for the url extra. The NBS overrides
 * only wrap the super lifecycle and input calls in instrumentation hooks.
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
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_news.R;

import java.net.URLDecoder;

@NBSInstrumented
public class NewsOpenMiniProgramActivity extends BaseActivity {
    public static final int TYPE_TO_WECHAT = 1;//跳转到微信
    public static final int TYPE_TO_ZHI_FU_BAO = 2;//跳转到支付宝
    /**
     * Set once in initView before the dialog shows and read by dealJumpType on confirm; stays
     * TYPE_TO_WECHAT when there is no data string or it lacks the marker.
     */
    private int jumpTo = TYPE_TO_WECHAT;//目标地址

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture hook sees each event first; the super result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initView(IBasePresenter iBasePresenter) {
        LogUtils.log("---------------NewsOpenMiniProgramActivity--打开小程序-------->");
        // Null when the activity was started without a data URI; the check then keeps the default
        // target.
        String dataString = getIntent().getDataString();
        if (dataString != null) {
            // The resource string is matched as a substring anywhere in the full data string, not
            // as a scheme or host.
            if (dataString.contains(getString(R.string.news_openMiniProgramNewsOpenMiniProgramActivityToZhiFuBao))) {
                jumpTo = TYPE_TO_ZHI_FU_BAO;
            }
        }

        OpenOtherAppTipsDialog openOtherAppTipsDialog = new OpenOtherAppTipsDialog(this
                , () -> {//确定
                    //返回
                    Intent intent = new Intent();
                    intent.putExtra("msg", "确定");
                    // The result is set before the jump, so the caller gets RESULT_OK with msg 确定
                    // even if the jump then fails.
                    setResult(RESULT_OK, intent);
                    //跳转
                    dealJumpType();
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
                });
        // Whatever closes the dialog finishes the activity; dealJumpType also calls finish itself
        // after a confirm.
        openOtherAppTipsDialog.setDismissListener((dialog) -> finish());
        openOtherAppTipsDialog.show();
    }

    private void dealJumpType() {
        switch (jumpTo) {
            case TYPE_TO_WECHAT:
                // originalId becomes the request's userName in jump; if it is empty, jump sends
                // nothing.
                String id = JumpUtils.getString("originalId", getIntent());
                String path = JumpUtils.getString("path", getIntent());
                String appId = JumpUtils.getString("appId", getIntent());
                //解码
                //路径可能未编码，只有包含%才需要解码
                try {
                    // Example: path "pages%2Findex" is decoded to "pages/index", while
                    // "pages/index" has no % and is passed unchanged.
                    jump(id,
                            (!TextUtils.isEmpty(path) && path.contains("%")) ? URLDecoder.decode(path, "UTF-8") : path,
                            appId);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showBottomText(NewsOpenMiniProgramActivity.this, "无法打开该链接，请检查是否已安装相关应用");
                    e.fillInStackTrace();
                } catch (Exception e) {
                    // Any other failure, such as a malformed % escape that makes decode throw,
                    // retries the launch with no path, so the mini program opens at its default
                    // page.
                    e.fillInStackTrace();
                    jump(id, null, appId);
                }
                break;
            case TYPE_TO_ZHI_FU_BAO:
                try {
                    // The url extra is parsed as is; no decoding happens on this branch.
                    String ftUrl = JumpUtils.getString("url", getIntent());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(ftUrl));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showBottomText(NewsOpenMiniProgramActivity.this, "无法打开该链接，请检查是否已安装相关应用");
                    e.fillInStackTrace();
                } catch (Exception e) {
                    LogUtils.log("---------------NewsOpenMiniProgramActivity--打开支付宝小程序失败！-------->");
                    e.fillInStackTrace();
                }
                break;
        }
        // Runs after either branch, including after a caught failure, so a confirm ends this
        // activity whatever the outcome.
        finish();
    }

    /**
     * Builds and sends the launch request. An empty appId falls back to the
     * news_openMiniProgramAppId resource. If userName or the resulting appId is still empty, it
     * returns without sending. The path is set only when non-empty, and the type is always the
     * release build.
     */
    public void jump(String userName, String path, String appId) {
        if (TextUtils.isEmpty(appId)) {
            appId = getString(R.string.news_openMiniProgramAppId);
        }
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(appId)) {
            //data err
            return;
        }
        // The API object is created on the application context on every call, not cached.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), appId);
        // 跳转小程序
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 小程序原始id
        if (!TextUtils.isEmpty(path)) {
            req.path = path;                 //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        msgApi.sendReq(req);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end hooks bracket super.onCreate so the instrumentation measures just that
        // call; the other lifecycle overrides follow the same pattern.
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
        // onStop has one hook placed before super, unlike the begin/end pairs used elsewhere.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
