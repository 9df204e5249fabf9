/*
 * Runs the screen that binds a phone number to an account, or replaces the one already bound.
 * initView reads the caller's parameters and picks rebind mode when a current phone is passed in,
 * then shows the matching hint. Tapping the send button asks the presenter to send an SMS code.
 * The presenter's callback starts the countdown and opens the code-entry page for a result with
 * request code 100, passing on the phone, the source and the third-party login values.
 * onActivityResult restarts the countdown with the time that page returns. A local broadcast
 * callback reopens this screen with success or failure flags.
 */
package com.pribevan.xsb.loginregister.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.constant.Constants;
import com.pribevan.xsb.loginregister.presenter.BindPhoneNumberPresenter;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.ClickTracker;
import com.pribevan.xsb.loginregister.utils.DialogUtil;
import com.pribevan.xsb.loginregister.utils.KeyBoardUtil;
import com.pribevan.xsb.loginregister.utils.LocalBroadcastHelper;
import com.pribevan.xsb.loginregister.utils.LoginModuleRouter;
import com.pribevan.xsb.loginregister.utils.LoginRegisterDataTracer;
import com.pribevan.xsb.loginregister.utils.LoginUtilsKt;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

/**
 * description： 绑定手机号  （重新绑定手机号与绑定手机号共用）
 */
@NBSInstrumented
public class BindPhoneNumberActivity extends GeneralNetProcessorActivity<BindPhoneNumberPresenter> {
    @BindView(R2.id.et_phonenum)
    PhoneEditText et_phonenum;//手机号输入框
    @BindView(R2.id.tips)
    TextView tips;//绑定提示
    @BindView(R2.id.tv_send_sms)
    CountDownButton mTvSendSms;//短信发送按钮
    @BindView(R2.id.tv_title)
    TextView tv_title;//中间标题
    @BindView(R2.id.current_phone)
    TextView current_phone;//副标题

    private String accessToken; //第三方登录返回的
    private int type; //第三方登录的平台类型
    private String uid; //第三方登录返回的uid
    private boolean autoRegister;//是否是注册时触发的绑定手机逻辑
    /**
     * Set to true only in the rebind branch of initView, and passed unchanged to
     * presenter.sendSms.
     */
    private boolean checkPhone;//是否需要检测输入的手机号已被注册 （换绑为true  绑定为false）
    /**
     * Created lazily on the first SMS send and reused by later sends, so each send overwrites the
     * same keys.
     */
    private Bundle bundle; //传递参数的bundle
    /**
     * Holds the raw digits without the display spaces, because onClick compares it with the
     * unspaced input.
     */
    private String number; //已绑定的手机号
    private boolean rebind; //是否是重新绑定手机号，绑定为false  换绑为true
    private String from;//从哪里跳转到本页面 AccountDetailActivity账户详情页  LoginMainActivity登录入口页  LoginPasswordActivity密码登录页 NeteaseLoginActivity网易跳转
    private boolean logining; //是否正在登录中


    /**
     * 校验输入的from
     */
    private boolean checkSourceValid(String from) {
        // A null or empty source counts as valid; otherwise it must equal one of five canonical
        // class names, ignoring case.
        if (TextUtils.isEmpty(from)) {
            return true;
        } else {
            boolean fromAccountDetailActivity = from.equalsIgnoreCase(AccountDetailActivity.class.getCanonicalName());
            boolean fromLoginMainActivity = from.equalsIgnoreCase(LoginMainActivity.class.getCanonicalName());
            boolean fromLoginPasswordActivity = from.equalsIgnoreCase(LoginPasswordActivity.class.getCanonicalName());
            boolean fromNeteaseLoginActivity = from.equalsIgnoreCase(NeteaseLoginActivity.class.getCanonicalName());
            boolean fromNeteaseBindPhoneMiddleActivity = from.equalsIgnoreCase(NeteaseBindPhoneMiddleActivity.class.getCanonicalName());

            return fromAccountDetailActivity || fromLoginMainActivity || fromLoginPasswordActivity || fromNeteaseLoginActivity || fromNeteaseBindPhoneMiddleActivity;
        }
    }

    /**
     * 退出，由点击标题栏返回按钮或点击设备返回按钮触发
     *
     * @param shouldFinish 是否关闭当前页面
     */
    private void exit(boolean shouldFinish) {
        LoginRegisterDataTracer.trackBindPhoneExit(rebind);
        // In the auto-register flow the exit is always routed with true, whatever rebind holds.
        if (autoRegister) {//注册时触发的绑定手机流程
            LoginModuleRouter.getInstance().handleBindExit(this, true);
        } else {
            LoginModuleRouter.getInstance().handleBindExit(this, rebind);
        }
        if (shouldFinish) {
            finish();
        }
    }

    /**
     * 网易新用户绑定，需要Activity之间通信获取绑定结果
     */
    @Override
    protected LocalBroadcastHelper.ReceiveCallback createCallBack() {
        // Both branches reopen this same activity. The outcome counts as success if either the
        // merge or the bind succeeded, and a missing "data" bundle counts as failure.
        return new LocalBroadcastHelper.ReceiveCallback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent reopenIntent = new Intent(BindPhoneNumberActivity.this, BindPhoneNumberActivity.class);
                if (intent != null && intent.getBundleExtra("data") != null) {
                    Bundle data = intent.getBundleExtra("data");
                    boolean mergeResult = data.getBoolean("merge_result", false);
                    boolean bindResult = data.getBoolean("bind_result", false);
                    // Example: merge_result false and bind_result true gives KEY_BIND_SUCCESS true
                    // and KEY_BIND_FAIL false.
                    boolean result = mergeResult || bindResult;
                    reopenIntent.putExtra(Constants.KEY_BIND_SUCCESS, result);
                    reopenIntent.putExtra(Constants.KEY_BIND_FAIL, !result);
                    startActivity(reopenIntent);
                } else {
                    reopenIntent.putExtra(Constants.KEY_BIND_FAIL, true);
                    startActivity(reopenIntent);
                }

            }
        };
    }

    /**
     * 提供给其它模块调用的方法，用于跳转到绑定手机号页
     *
     * @param aClass 来源页面，仅LoginMainActivity、AccountDetailActivity、LoginPasswordActivity可跳转
     * @param bundle 继续传递给本页的参数（autoRegister、uid、type、accessToken、title、手机号等）
     */
    public static void routeToThisActivity(Context context, Class<?> aClass, Bundle bundle) {
        // isAssignableFrom is true when aClass equals one of these classes or is a supertype of
        // it; any other caller is ignored and no page opens. This check admits three sources,
        // while checkSourceValid accepts five.
        if (aClass.isAssignableFrom(LoginMainActivity.class) ||
                aClass.isAssignableFrom(AccountDetailActivity.class) ||
                aClass.isAssignableFrom(LoginPasswordActivity.class)) {
            Bundle statisticBundle = new Bundle();
            // The canonical name stored here is what checkSourceValid later compares against.
            statisticBundle.putString(Constants.KEY_FROM, aClass.getCanonicalName());
            if (bundle != null) {
                // Caller parameters go nested under KEY_EXTRA_BUNDLE, which initView reads first.
                statisticBundle.putBundle(Constants.KEY_EXTRA_BUNDLE, bundle);
            }
            JumpUtils.activityJump(context, R.string.loginregister_bind_phone_path, statisticBundle);
        }
    }

    private void initListener() {
        if (titleView != null) {
            titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
                @Override
                public void onLeftClick(View v, int baseActivity) {
                    exit(true);
                }
            });
        }

        //根据输入内容切换发送按钮状态
        et_phonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled for countdown once at least one character is typed, and
                // setDelayDisenable is flagged only when the field is empty.
                mTvSendSms.setEnableCountDown(s.length() >= 1);
                mTvSendSms.setDelayDisenable(s.length() == 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String number, boolean isReSend) {
                // The countdown starts as soon as the presenter reports a sent SMS, before the
                // code page opens.
                mTvSendSms.startCountDown();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString(Constants.KEY_PHONE, number);
                bundle.putString(Constants.KEY_FROM, from);
                // KEY_IS_CHANGE_PHONE is true only when a current number exists and differs,
                // ignoring case, from the number the SMS was sent to; with no current number it is
                // false.
                if (BindPhoneNumberActivity.this.number != null && !TextUtils.isEmpty(BindPhoneNumberActivity.this.number)) {
                    bundle.putBoolean(Constants.KEY_IS_CHANGE_PHONE, !BindPhoneNumberActivity.this.number.equalsIgnoreCase(number));
                } else {
                    bundle.putBoolean(Constants.KEY_IS_CHANGE_PHONE, false);
                }
                //将传递过来的参数继续传递
                Bundle bundle = new Bundle();
                bundle.putBoolean(Constants.KEY_AUTO_REGISTER, autoRegister);
                bundle.putString(Constants.KEY_UID, uid);
                bundle.putInt(Constants.KEY_TYPE, type);
                bundle.putString(Constants.KEY_ACCESS_TOKEN, accessToken);
                BindPhoneNumberActivity.this.bundle.putBundle(Constants.KEY_EXTRA_BUNDLE, bundle);
                // Request code 100 must match the check in onActivityResult, or the returned
                // countdown is ignored.
                JumpUtils.activityJump(BindPhoneNumberActivity.this, R.string.loginregister_bind_phone_input_path, BindPhoneNumberActivity.this.bundle, 100);
            }
        });
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView(BindPhoneNumberPresenter presenter) {
        super.initView(presenter);
        initListener();
        Intent intent = getIntent();
        String from = intent.getStringExtra(Constants.KEY_FROM);
        this.from = from;

        // An unknown source only shows a toast; the page still loads normally.
        if (!checkSourceValid(from)) {
            ToastUtils.showTopText(this, "unknown source");
        }
        // The nested extra bundle is preferred. If it is absent, the top-level extras are used, so
        // callers that pass flat extras still work.
        Bundle bundle = intent.getBundleExtra(Constants.KEY_EXTRA_BUNDLE);
        if (bundle == null) {
            bundle = intent.getExtras();
        }

        //取参数逻辑
        extractParams(bundle);

        //逻辑：传入参数中有phone（为当前登录用户做绑定时的默认手机号），则说明是换绑手机操作
        String title = null;
        if (bundle != null) {
            title = bundle.getString("title");//不需要设置默认值

            number = bundle.getString(Constants.KEY_PHONE);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        // A null or empty current phone means a first bind; any value switches to rebind mode.
        if (TextUtils.isEmpty(number)) {
            rebind = false;
            tips.setVisibility(View.VISIBLE);
            current_phone.setVisibility(View.GONE);
        } else {
            rebind = true;
            tips.setVisibility(View.GONE);
            String temp = number;
            // Assumes at least seven characters and groups the number 3-4-rest, e.g. "13812345678"
            // becomes "138 1234 5678". The raw value is restored from temp right after.
            number = number.substring(0, 3) + " " + number.substring(3, 7) + " " + number.substring(7);
            current_phone.setText("当前手机号:" + number);
            number = temp;
            checkPhone = true;
        }
        LoginRegisterDataTracer.trackBindPhonePageShow(rebind);

        // type defaults to 0 when the key is absent, so the agreement dialog appears only when a
        // nonzero third-party type was passed.
        if (type != 0) {
            DialogUtil.showAgreementDialog(BindPhoneNumberActivity.this);
        }
    }

    /**
     * 提取参数
     */
    private void extractParams(Bundle bundle) {
        if (bundle != null) {
            // When the bundle is null, every field keeps its default: false, null or 0.
            autoRegister = bundle.getBoolean(Constants.KEY_AUTO_REGISTER, false);
            uid = bundle.getString(Constants.KEY_UID);
            type = bundle.getInt(Constants.KEY_TYPE);
            accessToken = bundle.getString(Constants.KEY_ACCESS_TOKEN);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key records a back event here, and exit then records the exit event as well.
        LoginRegisterDataTracer.trackBindPhoneBack(rebind);
        exit(true);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // The countdown falls back to 60000 ms when the page returns no value and ticks every
            // 1000 ms.
            long mills = data.getLongExtra(Constants.KEY_COUNT_DOWN_MILLIS, 60000);
            mTvSendSms.startCountDown(mills, 1000);
        }
    }

    @OnClick({R2.id.tv_send_sms})
    @QtDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // A fast double click still closes both instrumentation calls before returning, so
        // enter/exit stay paired.
        if (ClickTracker.isFastDoubleClick()) {
            com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view.getId() == R.id.tv_send_sms) {
            // Input equal to the current number is rejected. In bind mode number is null, and
            // equalsIgnoreCase(null) returns false, so nothing is blocked.
            if (et_phonenum.getNoSpaceText().equalsIgnoreCase(number)) {
                ToastUtils.showTopText(this, "该手机号已注册，无法绑定");
                com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Passes tracking code 10 in rebind mode and 8 otherwise.
            LoginRegisterDataTracer.trackSendSmsClick(rebind ? 10 : 8, (CountDownButton) view);
            presenter.sendSms(et_phonenum.getNoSpaceText(), true, checkPhone);

        }
        com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Handles the success result of net request code 1; the same code 1 is passed to
     * handleLoginSuccess.
     */
    @MvpNetResult(netRequestCode = 1)
    public void onLoginSuccess(LoginResponse loginResponse) {
        logining = false;
        LoginUtilsKt.handleLoginSuccess(this, loginResponse, 1);
    }

    /**
     * On failure the flag is cleared and the progress dialog is hidden before the shared error
     * handling runs.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onLoginFail(String msg, int code) {
        logining = false;
        disMissProgress();
        generalNetError(code, msg, false, false, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents, including the ones sent from the broadcast callback when this instance
        // receives them, are forwarded to the presenter.
        presenter.onNewIntent(intent);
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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        // Keyboard handling runs on every touch before the event is passed on to the normal
        // dispatch.
        KeyBoardUtil.onTouchHideKeyboard(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Clears the same flag that the login result callbacks clear.
     */
    public void resetLoginingFlag() {
        this.logining = false;
    }
}
