/*
 * Forgot-password screen where the user enters a phone number and taps the send-SMS button. The
 * tap passes the space-free number to the presenter's sendCaptOrRegister. The presenter's
 * OnSmsSendListener callback then starts the button countdown. It opens the reset-SMS-input screen
 * with request code 100 when isReset is true, and the register screen otherwise. When that SMS
 * screen returns RESULT_OK, the countdown restarts with the remaining time it reports. Lifecycle
 * overrides only wrap the super calls with instrumentation begin/end hooks.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.constant.Constants;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.presenter.ResetPasswordPresenter;
import com.pribevan.xsb.loginregister.utils.ClickTracker;
import com.pribevan.xsb.loginregister.utils.KeyBoardUtil;
import com.pribevan.xsb.loginregister.utils.LoginRegisterDataTracer;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;

/**
 * 忘记密码(重置密码)
 *
 */
@NBSInstrumented
public class ResetPasswordActivity extends GeneralNetProcessorActivity<ResetPasswordPresenter> {

    @BindView(R2.id.et_phonenum)
    PhoneEditText et_phonenum;
    @BindView(R2.id.tv_send_sms)
    CountDownButton mTvSendSms;
    /**
     * Created lazily on the first send and then reused, so keys put for an earlier jump stay in
     * the bundle for later ones.
     */
    private Bundle bundle;

    @OnClick(R2.id.tv_send_sms)
    void onViewClick(View view) {
        // Taps that ClickTracker counts as too fast are dropped before any tracking or request.
        if (ClickTracker.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_send_sms) {
            // The constant 6 and the button are handed to the tracer as they are.
            LoginRegisterDataTracer.trackSendSmsClick(6, (CountDownButton) view);
            presenter.sendCaptOrRegister(et_phonenum.getNoSpaceText());
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        // The keyboard-hiding check runs on every touch before normal dispatch, using whichever
        // view currently has focus.
        KeyBoardUtil.onTouchHideKeyboard(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the jump made in the isReset branch of onSmsSend, so only
        // returns from that screen resume the countdown.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // If the extra is missing, the default is 60 * 1000 = 60000 ms; the countdown then
            // ticks every 1000 ms.
            long lastTime = data.getLongExtra(Constants.KEY_COUNT_DOWN_TIME, 60 * 1000);
            mTvSendSms.startCountDown(lastTime, 1000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin hook runs before super.onCreate and the end hook after it, so the measurement
        // spans the base class's creation work.
        NBSAppInstrumentation.activityCreateBeginIns(this);super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();}

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();}

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);super.onStart();
        NBSAppInstrumentation.activityStartEndIns();}

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);super.onStop();}

    @Override
    public void initView(ResetPasswordPresenter resetPasswordPresenter) {
        super.initView(resetPasswordPresenter);
        LoginRegisterDataTracer.trackPageShow();
        if (getIntent() != null) {
            // Prefills the number passed in by the caller and moves the cursor to its end.
            et_phonenum.setText(getIntent().getStringExtra(Constants.KEY_PHONE_NUMBER));
            String number = et_phonenum.getText().toString();
            if (!TextUtils.isEmpty(number)) {
                et_phonenum.setSelection(number.length());
            }
            // The countdown is enabled only when the field holds at least one character; for
            // example, an empty extra leaves it disabled.
            mTvSendSms.setEnableCountDown(number.length() >= 1);
        }
        et_phonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On every edit, a non-empty field enables the countdown, and an emptied field
                // (length 0) sets the delayed-disable flag.
                mTvSendSms.setEnableCountDown(s.length() >= 1);
                mTvSendSms.setDelayDisenable(s.length() == 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        resetPasswordPresenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String phoneNumber, boolean isReset) {
                // The countdown starts here with no arguments, before the jump, so the button is
                // already counting when the user returns.
                mTvSendSms.startCountDown();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // isReset decides both the bundle key and the destination, and only the reset path
                // asks for a result.
                if (isReset) {
                    bundle.putString(Constants.KEY_RESET_PHONE_NUMBER, phoneNumber);
                    JumpUtils.activityJump(ResetPasswordActivity.this,
                            R.string.loginregister_login_reset_input_sms_path, bundle, 100);
                } else {
                    bundle.putString(Constants.KEY_REGISTER_PHONE_NUMBER, phoneNumber);
                    JumpUtils.activityJump(ResetPasswordActivity.this,
                            R.string.loginregister_login_register_path, bundle);
                }

            }
        });
    }
}
