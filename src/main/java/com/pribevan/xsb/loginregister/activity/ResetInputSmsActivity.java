/*
 * Shows the phone number from its intent, restarts the resend count-down at once, and waits for
 * the pin view to report a full code. That code and a non-empty new password form one reset
 * request. Success shows a message and closes the screen; failure goes to the shared network error
 * handler.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constant.Constants;
import com.pribevan.xsb.loginregister.presenter.ResetPasswordPresenter;
import com.pribevan.xsb.loginregister.application.LoginRegisterApplication;
import com.pribevan.xsb.loginregister.request.LoginRequest;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.NetGo;

import kotlin.Unit;

/**
 * 重置密码输入验证码: the second step of the forgotten password. The code texted to the number proves
 * it is the user's, and sets the new password typed above it on the server; then the screen closes,
 * handing the count-down left back to the first step (request code 100).
 */
public class ResetInputSmsActivity extends GeneralNetProcessorActivity<ResetPasswordPresenter> {
    PhoneEditText et_phonenum;
    TextView tv_title;
    CountDownButton mTvSendSms;
    PinEntryView pinEntryView;
    ImageView imgClose;
    EditText et_new_password;
    /**
     * Read once from the intent and used both for display and for every request; a missing extra
     * leaves it null.
     */
    private String phoneNum;

    void onViewClick(View view) {
        if (view.getId() == R.id.tv_send_sms) {
            pinEntryView.clearText();
            // The count-down restarts only when the presenter reports that the text was sent,
            // through the listener set in initView, not on the click itself.
            presenter.sendSms(phoneNum, true, false);
        }
    }

    @Override
    public void initView(ResetPasswordPresenter resetPasswordPresenter) {
        super.initView(resetPasswordPresenter);
        phoneNum = getIntent().getStringExtra(Constants.KEY_RESET_PHONE_NUMBER);
        et_phonenum.setText(phoneNum);
        // The code was sent by the first step just before this screen opened.
        mTvSendSms.startCountDown();
        imgClose.setOnClickListener(v -> finish());
        // Looked up before the pin listener is set, because that listener reads it.
        et_new_password = findViewById(R.id.et_new_password);
        resetPasswordPresenter.setOnSmsSendListener((phoneNumber, isReset) -> mTvSendSms.startCountDown());
        pinEntryView.setOnPinEnteredListener(code -> {
            // Shorter codes are ignored; only a code of exactly PinEntryView.DIGITS characters
            // goes further.
            if (code.length() == PinEntryView.DIGITS) {
                String password = et_new_password.getText().toString();
                // An empty password stops here with a hint and sends nothing; text made only of
                // spaces is not empty, so it passes.
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showBottomText(this, "请先设置新密码");
                    return;
                }
                LoginRequest request = new LoginRequest();
                request.phone_number = phoneNum;
                request.code = code;
                request.password = password;
                showProgressDialog("正在重置...");
                NetGo.go(LoginRegisterApplication.getApi().resetPassword(request), data -> {
                    disMissProgress();
                    ToastUtils.showBottomText(this, "密码已重置，请用新密码登录");
                    finish();
                    return Unit.INSTANCE;
                }, (msg, errCode) -> {
                    generalNetError(errCode, msg, false, false, true);
                    return Unit.INSTANCE;
                });
            }
        });
    }

    @Override
    public void finish() {
        // Runs for the close icon, a successful reset and a default back press alike, so the
        // result is always RESULT_OK, even when no password was reset.
        setResult(RESULT_OK, new Intent().putExtra(Constants.KEY_COUNT_DOWN_TIME, mTvSendSms.getMillisUntilFinished()));
        super.finish();
    }
}
