/*
 * Login screen that collects a name and password, sends them to OALoginPresenter, and routes the
 * network result back through the @MvpNetResult callbacks to either the shared login-success
 * handler or the general network error handler. Views are injected by the binding class, and
 * initView ties the two inputs to the login button through a MultiInputHelper that is released in
 * onDestroy. A local broadcast callback relaunches this screen with its three flags, and the
 * lifecycle and input overrides wrap the platform behaviour in instrumentation calls.
 */
package oa.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.activity.GeneralNetProcessorActivity;
import com.pribevan.xsb.loginregister.constant.Constants;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.DialogUtil;
import com.pribevan.xsb.loginregister.utils.KeyBoardUtil;
import com.pribevan.xsb.loginregister.utils.LocalBroadcastHelper;
import com.pribevan.xsb.loginregister.utils.LoginModuleRouter;
import com.pribevan.xsb.loginregister.utils.LoginUtilsKt;
import com.pribevan.xsb.loginregister.utils.MultiInputHelper;
import com.pribevan.xsb.loginregister.widget.EasyEditText;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

import oa.presenter.OALoginPresenter;

@NBSInstrumented

/**
 * 用户登录界面
 */
public class OALoginActivity extends GeneralNetProcessorActivity<OALoginPresenter> {
    /**
     * Password input; its text is trimmed of surrounding whitespace before being sent.
     */
    @BindView(R2.id.et_pwd)
    EasyEditText et_pwd;
    /**
     * Name input; getNoSpaceText is what gets sent, not the raw text.
     */
    @BindView(R2.id.et_name)
    PhoneEditText et_name;
    @BindView(R2.id.btn_login)
    View btn_login;
    /**
     * Created in initView and released in onDestroy, so it lives as long as the bound views.
     */
    private MultiInputHelper mInputHelper;

    @Override
    protected LocalBroadcastHelper.ReceiveCallback createCallBack() {
        // Each broadcast starts a fresh instance of this activity, with the flags defaulting to
        // false, false and 2 unless the broadcast carries a "data" bundle.
        return new LocalBroadcastHelper.ReceiveCallback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //重新启动页面
                Intent intentStart = new Intent(OALoginActivity.this, OALoginActivity.class);
                intentStart.putExtra(Constants.EXTRA_FIRST_FLAG, false);
                intentStart.putExtra(Constants.EXTRA_SECOND_FLAG, false);
                intentStart.putExtra(Constants.EXTRA_BACK_FLAG, 2);

                // The defaults are replaced only when a "data" bundle is present; keys missing
                // inside it read as false for the two booleans and 2 for the back flag, so a
                // bundle holding only the first flag as true gives true, false, 2.
                if (intent != null && intent.getBundleExtra("data") != null) {
                    //原数据
                    Bundle dataBundle = intent.getBundleExtra("data");
                    intentStart.putExtra(Constants.EXTRA_FIRST_FLAG, dataBundle.getBoolean(Constants.EXTRA_FIRST_FLAG));
                    intentStart.putExtra(Constants.EXTRA_SECOND_FLAG, dataBundle.getBoolean(Constants.EXTRA_SECOND_FLAG));
                    intentStart.putExtra(Constants.EXTRA_BACK_FLAG, dataBundle.getInt(Constants.EXTRA_BACK_FLAG, 2));
                }
                startActivity(intentStart);
            }
        };
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        // Runs on every touch before normal dispatch, with the currently focused view, so keyboard
        // handling sees taps anywhere in the window.
        KeyBoardUtil.onTouchHideKeyboard(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @OnClick(R2.id.tv_forget_pwd)
    void forget_pwd() {
        // Opens the screen named by a string resource through JumpUtils rather than an explicit
        // Intent.
        JumpUtils.activityJump(this, getString(R.string.loginregister_forget_password));
    }
    @Override
    public void onBackPressed() {
        // Backing out reports RESULT_CANCELED to any caller that started this screen for a result.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }
    @OnClick(R2.id.btn_login)
    @QtDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // The id check limits the login call to the login button even if this handler receives
        // other views.
        if (view.getId() == R.id.btn_login) {
            // The presenter gets the space-stripped name and trimmed password; its result comes
            // back later through onOALoginSuccess or onOALoginFail.
            presenter.OALogin(et_name.getNoSpaceText(), et_pwd.getText().toString().trim());
        }
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @MvpNetResult
    public void onOALoginSuccess(LoginResponse loginResponse) {
        // Success handling is delegated; the trailing 1 is passed through unchanged.
        LoginUtilsKt.handleLoginSuccess(this, loginResponse, 1);
    }
    @MvpNetResult(isSuccess = false)
    public void onOALoginFail(String msg, int code) {
        // Failures go to the shared network error handler with the server's code and message.
        generalNetError(code, msg, false, false, true);
    }

    @Override
    protected void onDestroy() {
        // The input helper is released before the views are torn down in super.onDestroy.
        mInputHelper.release();
        KeyBoardUtil.hideActivityKeyboard(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();

        // The keyboard is requested on every resume, after super.onResume has run.
        KeyBoardUtil.showKeyboardDelayed(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void initView(OALoginPresenter mPresenter) {
        super.initView(mPresenter);
        // The helper is bound to the login button first and then to both inputs, so all three
        // views must already be injected when initView runs.
        mInputHelper = new MultiInputHelper(btn_login);
        mInputHelper.bindInputs(et_name, et_pwd);

        // The agreement dialog is shown every time the view is initialized.
        DialogUtil.showAgreementDialogWithListenerAndFlag(this, false, null, false);
        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View view, int position) {
                // The title's back arrow ends the screen with the same cancelled result as the
                // back key.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    @OnClick(R2.id.tv_other_login)
    void other_login() {
        // Hands off to another login route through the module router singleton.
        LoginModuleRouter.getInstance().openOtherLogin(this);
    }
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Instrumentation markers bracket super.onCreate so the hook sees where creation starts
        // and ends.
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }



    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New Intents delivered to the running instance are handled by the presenter; this
        // activity does not inspect them itself.
        presenter.onNewIntent(intent);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }


}
