/*
 * Receives WeChat payment results. onCreate creates the API object and hands it the launching
 * intent, and onNewIntent does the same for later intents; the SDK then calls onReq or onResp on
 * this activity. A pay response is turned into a toast, a package-scoped broadcast carrying the
 * result fields, and PayUtils notifications, after which the activity finishes; other response
 * types leave it open.
 */
package com.pellavia.www.company.young.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_main.OpenPayEmptyActivity;
import com.pribevan.xsb_main.PayUtils;

@NBSInstrumented
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Created in onCreate and used again in onNewIntent, which relies on onCreate having run
	 * first.
	 */
	private IWXAPI api;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        LogUtils.log("------------WXPayEntryActivity--------->");
        // The app ID comes from OpenPayEmptyActivity.PAY_RESULT_TAG, with a literal default when
        // that is empty.
        String APPID = OpenPayEmptyActivity.PAY_RESULT_TAG;
        if (TextUtils.isEmpty(APPID))
            APPID = "YOUR_WX_APP_ID";
        api = WXAPIFactory.createWXAPI(this, APPID, false);
        // Without a launching intent there is nothing for the SDK to dispatch, so no callback
        // follows onCreate.
        if (getIntent() != null)
            api.handleIntent(getIntent(), this);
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

        if (intent == null)
            return;
        // Replacing the stored intent keeps getIntent consistent with the intent just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests are only logged; nothing is navigated or finished.
        if (req == null)
            return;
        LogUtils.log("----------------onReq----->" + req.getType() + "-->" + req.transaction);
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.log("---------------onResp------>" + resp.getType() + "-->"
                + resp.transaction + "--->" + resp.errCode + "--->" + resp.errStr);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent();
            // Restricts delivery of the result broadcast to receivers in this app's package.
            intent.setPackage(getPackageName());
            Bundle bundle = new Bundle();
            bundle.putInt("errCode", resp.errCode);
            bundle.putString("errStr", resp.errStr);
            bundle.putString("transaction", resp.transaction);
            bundle.putString("openId", resp.openId);
            intent.putExtras(bundle);
            // errCode 0 means success and gets the afterWXPaySuccess action; any other code, such
            // as a negative one, gets afterWXPayFail with the same extras.
            if (resp.errCode == 0) {
                ToastUtils.showBottomText(this, "付款成功");
                PayUtils.handleWXResult("onRespWXPayEntryActivity_success", null);
                intent.setAction("afterWXPaySuccess");
                this.sendBroadcast(intent);
            } else {
                ToastUtils.showBottomText(this, "微信支付失败，请重试");
                intent.setAction("afterWXPayFail");
                this.sendBroadcast(intent);
            }
            // Runs for both outcomes, so on success PayUtils is notified twice, first with the
            // success tag and then with this one.
            PayUtils.handleWXResult("onRespWXPayEntryActivity", null);
            finish();
        }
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
