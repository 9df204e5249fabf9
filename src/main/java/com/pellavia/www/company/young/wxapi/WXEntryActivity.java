/*
 * Receives callbacks from the WeChat SDK through the inherited callback activity. Incoming
 * requests carrying a mini program's message extension are turned into in-app navigation: JSON
 * with a url field is opened through UriOpenActivity, and text that fails JSON parsing is read as
 * a URI instead, with the main activity as the last resort. Successful responses are forwarded: an
 * auth code goes to PayUtils, and broadcasts announce mini-program payment success or other
 * completed actions. Every handler also logs, and lifecycle callbacks are bracketed with NBS
 * instrumentation reports.
 */
package com.pellavia.www.company.young.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import cn.torvavel.news.listen.ClickTracker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pellavia.www.company.young.R;
import com.lorvivan.base.pugin.PluginManager;
import com.lorvivan.base.pugin.imp.DJChannelPlugin;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_main.PayUtils;
import com.pribevan.xsb_main.UriOpenActivity;

@NBSInstrumented
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    /**
     * Key of the target address, read both from the JSON message and from the query string of the
     * URI fallback.
     */
    public static final String urlKey = "url";

    /**
     * 微信登陆后得到的请求结果，然后在这个方法里面调用
     */
    private void handleAuthResult(String code, String state) {
        // Passes the auth code and state straight to PayUtils; nothing is kept in this activity.
        PayUtils.handleWXResult(code, state);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        LogUtils.log("------------WXEntryActivity----onCreate----->" );
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.log("------------WXEntryActivity----onReq----->" + req.getType() + "-->" + req.transaction);
        // A request arriving within the fast-click window is dropped entirely and never reaches
        // super.onReq.
        if (ClickTracker.isFastClick()) {
            return;
        }
        final int type = req.getType();
        try {
            //开发者也可以在小程序中传值到app，需要在app中处理
            if (type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && req instanceof ShowMessageFromWX.Req) {
                WXMediaMessage wxMediaMessage = ((ShowMessageFromWX.Req) req).message;
                String info = wxMediaMessage.messageExt;
                if (info != null) {
                    // Throws if the extension is not JSON, which sends control to the URI fallback
                    // in the catch block below.
                    JSONObject infoJson = JSON.parseObject(info);
                    UriOpenActivity.jump(infoJson.getString(urlKey), this, null);
                }
            }
        } catch (Exception e) {
            //用万能启动，打开
            e.fillInStackTrace();
            // Any failure here, such as a request of another type failing the cast or a
            // non-numeric id failing Integer.parseInt, falls through to opening the main activity.
            try {
                //小程序打开App传值解析
                String info = ((ShowMessageFromWX.Req) req).message.messageExt;
                if (info != null && info.contains("tt://ttnews/")) {
                    Uri msgUri = Uri.parse(info);
                    String host = msgUri.getPath();
                    String id = msgUri.getQueryParameter("id");
                    if (host != null && host.contains("WQJxhDetailViewController") && id != null) {
                        PluginManager.getPlugin(DJChannelPlugin.class).startChannelTab(this, Integer.parseInt(id));
                    } else {
                        String url = msgUri.getQueryParameter(urlKey);
                        JumpUtils.activityJump(this, url);
                    }
                    // Returns here so super.onReq runs once, not again at the end of the method.
                    super.onReq(req);
                    return;
                }
            }catch (Exception e1){
            }
            JumpUtils.activityJump(this, R.string.main_activity_path);
        }
        super.onReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.log("------------WXEntryActivity---onResp------>" + resp.getType() + "-->" + resp.transaction + "--->" + resp.errCode + "--->" + resp.errStr);
        // Responses with a non-zero errCode skip all forwarding and only reach super.onResp.
        if (resp.errCode == 0) {
            final int type = resp.getType();
            if (type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
                String extraData = launchMiniProResp.extMsg;
                // Only this exact extMsg triggers the wechatPay broadcast; other mini-program
                // results are not forwarded.
                if("payment-success".equals(extraData)){
                    Intent intent = new Intent();
                    intent.setAction("wechatPay");
                    sendBroadcast(intent);
                }
            } else {
                if (type == ConstantsAPI.COMMAND_SENDAUTH && resp instanceof SendAuth.Resp) {
                    SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
                    handleAuthResult(sendAuthResp.code, sendAuthResp.state);
                }
                // Sent for every successful response other than a mini-program launch, including
                // auth responses after their code has been forwarded.
                Intent intent = new Intent();
                intent.setAction("CompetitonShare");
                sendBroadcast(intent);
            }
        }
        super.onResp(resp);
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
