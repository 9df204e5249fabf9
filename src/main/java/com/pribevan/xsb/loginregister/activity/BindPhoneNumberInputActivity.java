/*
 * Runs the SMS-code step of binding or rebinding a phone number. The number arrives in the
 * starting Intent, and the code is typed into a PIN entry view. A complete PIN is passed to the
 * presenter's dealInput, together with any third-party login data. Handlers marked with
 * MvpNetResult react to request code 1 by opening the account-merge screen or reporting an error.
 * They react to request code 3 by finishing login through handleLoginSuccess or reporting an
 * error. Leaving through the close icon or Back returns the countdown's remaining milliseconds, so
 * the caller can keep the timer running.
 */
package com.pribevan.xsb.loginregister.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.constant.Constants;
import com.pribevan.xsb.loginregister.presenter.BindInputSmsPresenter;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.response.MultiAccountResponse;
import com.pribevan.xsb.loginregister.utils.ClickTracker;
import com.pribevan.xsb.loginregister.utils.KeyBoardUtil;
import com.pribevan.xsb.loginregister.utils.LoginRegisterDataTracer;
import com.pribevan.xsb.loginregister.utils.LoginUtilsKt;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

/**
 * 绑定手机号设置 输入验证码界面
 */
@NBSInstrumented
public class BindPhoneNumberInputActivity extends GeneralNetProcessorActivity<BindInputSmsPresenter> {

    /**
     * Assigned by BindPhoneNumberInputActivity_ViewBinding from the layout. All five views are
     * required there, so they are non-null after binding and null again after unbind.
     */
    @BindView(R2.id.et_phonenum)
    PhoneEditText et_phonenum;

    @BindView(R2.id.tv_title)
    TextView tv_title;

    @BindView(R2.id.tv_send_sms)
    CountDownButton mTvSendSms;

    @BindView(R2.id.pin_entry_border)
    PinEntryView pinEntryView;

    @BindView(R2.id.imgClose)
    ImageView imgClose;
    /**手机号*/
    String phoneNum;
    /**短信验证码*/
    String smsCode;

    /**是否重新绑定手机号 */
    boolean rebind;
    /**从第三方登录绑定时的数据*/
    boolean autoRegister;
    /**
     * uid, type and accessToken, like autoRegister, are set only by extractParams from the
     * third-party bundle. Without that bundle they keep their defaults and are still passed
     * unchanged to dealInput.
     */
    String uid;
    int type;
    String accessToken;

    /**
     * Calls super first so the base class records view_start and registers its callback. It then
     * reads the Intent and wires up the close icon, the PIN entry and the SMS-send listener.
     */
    @Override
    public void initView(BindInputSmsPresenter presenter) {
        super.initView(presenter);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                //返回时返回当前短信倒计时
                long millisUntilFinished  = mTvSendSms.getMillisUntilFinished();
                // Gives the same result as onBackPressed: RESULT_OK with the countdown's remaining
                // milliseconds under KEY_MILLIS_UNTIL_FINISHED.
                Intent intent = new Intent();
                intent.putExtra(Constants.KEY_MILLIS_UNTIL_FINISHED, millisUntilFinished);
                setResult(Activity.RESULT_OK, intent);

                finish();
                com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        Intent intent=getIntent();
        // The presenter's from value comes from the Intent and is later forwarded to the
        // account-merge screen in onMultiAccountSuccess.
        presenter.from = intent.getStringExtra(Constants.KEY_FROM);
        rebind = intent.getBooleanExtra(Constants.KEY_REBIND, false);
        extractParams(intent.getBundleExtra(Constants.KEY_THIRD_PARTY_BUNDLE));
        // rebind changes only the title here and the trace code sent on resend.
        tv_title.setText(getResources().getString(rebind ?R.string.loginregister_title_rebind_phone : R.string.loginregister_title_bind_phone));
        if (getIntent() != null) {
            // The number may arrive under any of four keys, tried in order; the first non-empty
            // value wins. For example, a missing KEY_PHONE_NUMBER with KEY_MOBILE set uses
            // KEY_MOBILE. If all four are empty, the field shows whatever the last lookup
            // returned.
            phoneNum = getIntent().getStringExtra(Constants.KEY_PHONE_NUMBER);
            if (TextUtils.isEmpty(phoneNum)) phoneNum = getIntent().getStringExtra(Constants.KEY_MOBILE);
            if (TextUtils.isEmpty(phoneNum)) phoneNum = getIntent().getStringExtra(Constants.KEY_PHONE);
            if (TextUtils.isEmpty(phoneNum)) phoneNum = getIntent().getStringExtra(Constants.KEY_USER_PHONE);
            et_phonenum.setText(phoneNum);
        }

        // The countdown starts as soon as the screen opens, before any send from this screen.
        mTvSendSms.startCountDown();

        // Only a completed PIN triggers submission; onPinChanged is empty, so partial input sends
        // nothing.
        pinEntryView.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String pin) {
                smsCode = pin.toString();
                // phoneNum is the value read from the Intent, not the current text of et_phonenum;
                // resend in onClick uses the field's text instead.
                presenter.dealInput(autoRegister,uid, type,accessToken,phoneNum,smsCode);
            }

            @Override
            public void onPinChanged(CharSequence str) {

            }
        });
        //验证码发送成功后重新开始倒计时
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String mobile, boolean success) {
                // Restarts the countdown each time the presenter reports a send, then waits 1000
                // ms before asking the input method to show the keyboard.
                mTvSendSms.startCountDown();
                //验证码发送成功后弹起软键盘
                tv_title.postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        InputMethodManager inputMethodManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            // The keyboard is requested for the PIN view's last child, at index
                            // getChildCount() - 1.
                            inputMethodManager.showSoftInput
                                    (pinEntryView.getChildAt(pinEntryView.getChildCount() -1),
                                            0);
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 1000);
            }
        });
    }

    /**
     * 解析参数
     * @param bundle
     */
    private void extractParams(Bundle bundle) {
        // If the bundle is present but a key is absent, the field reads as false, null, 0 or null
        // respectively.
        if (bundle != null) {
            autoRegister = bundle.getBoolean(Constants.KEY_AUTO_REGISTER);
            uid = bundle.getString(Constants.KEY_UID);
            type = bundle.getInt(Constants.KEY_TYPE);
            accessToken = bundle.getString(Constants.KEY_ACCESS_TOKEN);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        // Every touch first goes to KeyBoardUtil, which may hide the keyboard, and is then
        // dispatched normally. The superclass's return value is passed back unchanged.
        KeyBoardUtil.onTouchHideKeyboard(getCurrentFocus(),ev,this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        //返回时返回当前短信倒计时
        long millisUntilFinished  = mTvSendSms.getMillisUntilFinished();
        // setResult must come before super.onBackPressed, which finishes the activity; set any
        // later, the result would not reach the caller.
        Intent intent = new Intent();
        intent.putExtra(Constants.KEY_MILLIS_UNTIL_FINISHED, millisUntilFinished);
        setResult(Activity.RESULT_OK, intent);

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These lifecycle overrides only bracket the superclass calls with instrumentation hooks
        // and add no behaviour of their own.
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

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onMultiAccountFail(String msg, int code) {
        // With showPage and checkNetwork false and showToast true, generalNetError always shows a
        // toast. It is either the no-network text, the general network-error text, or msg itself.
        generalNetError(code, msg,false,false,true);
    }


    @MvpNetResult(netRequestCode = 1)
    public void onMultiAccountSuccess(MultiAccountResponse response){
        //多个帐号，跳到帐号合并页面选择合并哪一个帐号
        Intent intent = new Intent(BindPhoneNumberInputActivity.this, AccountMergeActivity.class);
        // Passes the presenter's from value and the response under the key "data". This screen is
        // not finished here.
        intent.putExtra(Constants.KEY_FROM, presenter.from);
        intent.putExtra("data", response);
        startActivity(intent);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    public void onThirdPartyLoginFail(String msg, int code) {
        generalNetError(code, msg,false,false,true);
    }

    @MvpNetResult(netRequestCode = 3)
    public void onThirdPartyLoginSuccess(LoginResponse data) {
        // A successful third-party login goes through the shared handleLoginSuccess, with this
        // activity as the context.
        LoginUtilsKt.handleLoginSuccess(this,data,1);
    }

    @OnClick({R2.id.tv_send_sms})
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A rapid repeat click returns early but still runs both exit tracking calls, so each
        // enter call keeps its matching exit.
        if (ClickTracker.isFastClick()) {
            com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.tv_send_sms) {
            // The old PIN is cleared so entry starts empty for the new code. The number is then
            // taken from et_phonenum with its spaces removed.
            pinEntryView.clearText();
            // The trace code differs between rebind and first-time bind.
            LoginRegisterDataTracer.traceSendSms(rebind ? 11: 9, mTvSendSms);
            presenter.sendSms(et_phonenum.getNoSpaceText(), true, false);
        }
        com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
