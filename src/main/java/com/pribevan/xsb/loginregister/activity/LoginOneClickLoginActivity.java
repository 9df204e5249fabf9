/*
 * Drives one-tap phone-number login through the UCloud UNVS SDK. After the user accepts the
 * agreement dialog, register checks the phone-state permission and the server-supplied unvs id,
 * then registers the SDK, and its onRegisted callback starts a preload. A successful preload sets
 * isOnPreloaded; after that, tapping the login button configures the SDK's authorization dialog
 * and calls loginAuth. The token delivered to onGetToken is posted to the login API, and the
 * annotated onLoginSuccess and onLoginFail methods handle the outcome. A tap made before the
 * preload is ready registers again or preloads again with a button-specific operation type, and
 * onPreloaded then replays that tap.
 */
package com.pribevan.xsb.loginregister.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ucloud.unvs.sdk.UnvsManager;
import cn.ucloud.unvs.sdk.bean.NetworkInfo;
import cn.ucloud.unvs.sdk.bean.PreloadResultBean;
import cn.ucloud.unvs.sdk.bean.TokenBean;
import cn.ucloud.unvs.sdk.listener.UnvsBackPressListener;
import cn.ucloud.unvs.sdk.listener.UnvsCheckBoxListener;
import cn.ucloud.unvs.sdk.listener.UnvsLoginClickListener;
import cn.ucloud.unvs.sdk.listener.UnvsPreloadListener;
import cn.ucloud.unvs.sdk.listener.UnvsPrivacyCheckedChangeListener;
import cn.ucloud.unvs.sdk.listener.UnvsRegisterListener;
import cn.ucloud.unvs.sdk.listener.UnvsTokenListener;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.activity.oneClickLogin.DefaultTheme;
import com.pribevan.xsb.loginregister.application.LoginRegisterApplication;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.request.LoginRequest;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.ClickTracker;
import com.pribevan.xsb.loginregister.utils.DialogUtil;
import com.pribevan.xsb.loginregister.utils.LoginUtilsKt;
import com.pribevan.xsb.loginregister.utils.PermissionUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

import org.json.JSONObject;

/**
 * 一键登录界面（无密码输入）
 */
@NBSInstrumented
public class LoginOneClickLoginActivity extends BaseActivity<LoginBasePresenter> implements UnvsRegisterListener, UnvsPreloadListener, UnvsTokenListener {
    /**
     * Bound by the view binding class; onPreloaded passes it back into onClick to replay a login
     * tap once a button-triggered preload succeeds.
     */
    @BindView(R2.id.rtv_login)
    View rtv_login;
    /**
     * 读取设备号 请求码
     */
    public final static int LOGIN_READ_PHONE_STATE = 9101;
    /**
     * Operation type passed to preloadAuthorization when the login button triggers the preload;
     * onPreloaded compares against it to decide whether to replay the click, while the preload
     * started from onRegisted uses 1000 and only records the state.
     */
    public static final int LOGIN_BTN_preloadAuthorization = 1001;
    /**
     * Read once in initView from an application tag; register will not go on while it is null or
     * empty.
     */
    public String one_click_login_ucloud_android;//下发的 one_click_login_ucloud_android 用作 unvs.register(String unvsId, UnvsRegisterListener listener);
    /**
     * Created in register only after the permission and id checks pass, so it stays null until
     * then; the preloaded path of onClick and onLoginSuccess both dereference it.
     */
    private UnvsManager unvs;
    private NetworkInfo network;
    /**
     * Content of the auth dialog; onClick inflates it once and reuses it on later taps, while
     * showAuthPage inflates a different layout on every call.
     */
    private View contentView;
    /**
     * Set only by a successful onPreloaded and never cleared here; it decides whether a login tap
     * opens the auth page or first starts registration or a preload.
     */
    boolean isOnPreloaded = false;
    /**
     * Holds the outcome of the latest onRegisted callback, so after a failed registration the next
     * login tap goes through register again.
     */
    boolean onRegisted;//是否初始化成功
    /**
     * Mirrors the privacy checkbox of the auth dialog; the privacy listener updates it and the
     * checkbox listener reads it when the SDK login button is pressed.
     */
    boolean onCheckedChanged;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R2.id.tv_loginOther, R2.id.rtv_login})
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Rapid repeated taps are dropped here, but the analytics call and the instrumentation
        // exit still run so that enter and exit stay paired.
        if (ClickTracker.isFastClick()) {
            com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        // Finishing after starting the full login screen means Back does not return to one-tap
        // login.
        if (id == R.id.tv_loginOther) {
            Intent intent = new Intent(this, LoginMainActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.rtv_login) {
            // Example: a tap made after registration but before the preload finishes calls
            // preloadAuthorization with 1001; a success in onPreloaded sets isOnPreloaded and
            // calls onClick again, which then takes this branch.
            if (isOnPreloaded) {
                if (contentView == null) {
                    contentView = LayoutInflater.from(this).inflate(R.layout.unvs_dialog_content, null);
                }
                View closeButton = contentView.findViewById(R.id.img_CloseDialog);
                // The close button sits inside the SDK dialog, so its taps are caught on the
                // parent ViewGroup, which is known only once the content view is attached.
                contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View attachedView) {
                        if (attachedView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) attachedView.getParent()).setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View parentView, MotionEvent event) {
                                    // Touch coordinates are relative to the parent, so the close
                                    // button's rect is converted into the parent's space before
                                    // the hit test.
                                    int x = (int) event.getX();
                                    int y = (int) event.getY();
                                    // Consuming a down press on the close button lets the matching
                                    // up event reach this listener; presses elsewhere fall through
                                    // to return false.
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        Rect closeRect = new Rect();
                                        closeButton.getDrawingRect(closeRect);
                                        ((ViewGroup) parentView).offsetDescendantRectToMyCoords(closeButton, closeRect);
                                        if (closeRect.contains(x, y) && (parentView.getContext() instanceof Activity))
                                            return true;
                                    }
                                    // Every up event is consumed, but the activity finishes only
                                    // when the event lands inside the close button.
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        Rect closeRect = new Rect();
                                        closeButton.getDrawingRect(closeRect);
                                        ((ViewGroup) parentView).offsetDescendantRectToMyCoords(closeButton, closeRect);
                                        if (closeRect.contains(x, y) && (parentView.getContext() instanceof Activity))
                                            ((Activity) parentView.getContext()).finish();
                                        return true;
                                    }
                                    return false;
                                }
                            });
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View detachedView) {
                    }
                });

                //设置dialog相关参数
                unvs.setAuthThemeConfigure(DefaultTheme.builder(this)
                        .setAuthContentView(contentView)
                        .setEnableDialogBackButton(true)
                        .setPrivacyCheckedChangeListener(new UnvsPrivacyCheckedChangeListener() {
                            // Keeps onCheckedChanged in step with the privacy checkbox of the
                            // dialog.
                            @Override
                            public void onCheckedChanged(boolean checked) {
                                onCheckedChanged = checked;
                                LogUtils.log("-------onCheckedChanged->" + checked);
                            }
                        })
                        .setLogBtnClickListener(new UnvsLoginClickListener() {
                            // The JSON overloads log the payload and delegate to the context-only
                            // overloads below.
                            @Override
                            public void onLoginClickComplete(Context context, JSONObject jsonObject) {
                                onLoginClickComplete(context);
                                LogUtils.log("-------onLoginClickComplete---jsonObject---->" + jsonObject);
                            }

                            @Override
                            public void onLoginClickStart(Context context, JSONObject jsonObject) {
                                onLoginClickStart(context);
                                LogUtils.log("-------onLoginClickStart---jsonObject---->" + jsonObject);
                            }

                            // Closes the SDK authorization page when its login click completes.
                            @Override
                            public void onLoginClickComplete(Context context) {
                                LogUtils.log("-------onLoginClickComplete------->");
                                unvs.quitLoginAuth();
                            }

                            @Override
                            public void onLoginClickStart(Context context) {
                                LogUtils.log("-------onLoginClickStart");
                            }
                        })
                        .setBackPressedListener(new UnvsBackPressListener() {
                            @Override
                            public void onBackPressed() {
                                LogUtils.log("-------onBackPressed");
                            }
                        })
                        .setCheckBoxListener(new UnvsCheckBoxListener() {
                            // Warns when the privacy box is unchecked; the logging and the
                            // delegation run either way.
                            @Override
                            public void onLoginClick(Context context, JSONObject jsonObject) {
                                if (!onCheckedChanged) {
                                    ToastUtils.showBottomText(LoginOneClickLoginActivity.this, "请先同意服务条款");
                                }
                                LogUtils.log("-------onLoginClick---jsonObject---->" + jsonObject);
                                onLoginClick(context);
                            }

                            @Override
                            public void onLoginClick(Context context) {
                                LogUtils.log("-------onLoginClick");
                            }

                        })
                        .build());

                //弹出授权验证页面
                showProgressDialog("正在登录...");
                // The progress dialog is shown first and is cleared by onResume, by the
                // empty-token path of onGetToken, by onGetTokenFailed or by the login result
                // handlers; this activity receives the token as the UnvsTokenListener.
                unvs.loginAuth(this);
            } else {//初始化没有成功 或者还未初始化成功
                if (!onRegisted) {//未调用初始化
                    // register starts the chain in which onRegisted preloads with type 1000, so
                    // this tap itself is not replayed.
                    register();
                } else {//已经调用了初始化
                    // Registration succeeded earlier but the preload did not, so the preload is
                    // retried with the button type so that onPreloaded replays this tap.
                    unvs.preloadAuthorization(LoginOneClickLoginActivity.this, LOGIN_BTN_preloadAuthorization);
                }
            }
        }
        // Reached for both buttons and for every preload state, closing the instrumentation opened
        // on entry.
        com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Runs the same authorization flow as the rtv_login branch of onClick, except that it inflates
     * loginregister_third_item afresh on every call instead of reusing contentView.
     */
    private void showAuthPage() {
        if (isOnPreloaded) {
            contentView = LayoutInflater.from(this).inflate(R.layout.loginregister_third_item, null);
            View closeButton = contentView.findViewById(R.id.img_CloseDialog);
            contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getParent() instanceof ViewGroup) {
                        ((ViewGroup) v.getParent()).setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View parentView, MotionEvent event) {
                                int x = (int) event.getX();
                                int y = (int) event.getY();
                                // Same close-button hit test as in onClick: a down press inside
                                // the button is consumed so the up event follows, and that up
                                // event finishes the activity.
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    Rect closeRect = new Rect();
                                    closeButton.getDrawingRect(closeRect);
                                    ((ViewGroup) parentView).offsetDescendantRectToMyCoords(closeButton, closeRect);
                                    if (closeRect.contains(x, y) && (parentView.getContext() instanceof Activity))
                                        return true;
                                }
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    Rect closeRect = new Rect();
                                    closeButton.getDrawingRect(closeRect);
                                    ((ViewGroup) parentView).offsetDescendantRectToMyCoords(closeButton, closeRect);
                                    if (closeRect.contains(x, y) && (parentView.getContext() instanceof Activity))
                                        ((Activity) parentView.getContext()).finish();
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });

            //设置dialog相关参数
            unvs.setAuthThemeConfigure(DefaultTheme.builder(this)
                    .setAuthContentView(contentView)
                    .setEnableDialogBackButton(true)
                    .setPrivacyCheckedChangeListener(new UnvsPrivacyCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean checked) {
                            onCheckedChanged = checked;
                            LogUtils.log("-------onCheckedChanged->" + checked);
                        }
                    })
                    .setLogBtnClickListener(new UnvsLoginClickListener() {
                        @Override
                        public void onLoginClickComplete(Context context, JSONObject jsonObject) {
                            onLoginClickComplete(context);
                            LogUtils.log("-------onLoginClickComplete---jsonObject---->" + jsonObject);
                        }

                        @Override
                        public void onLoginClickStart(Context context, JSONObject jsonObject) {
                            onLoginClickStart(context);
                            LogUtils.log("-------onLoginClickStart---jsonObject---->" + jsonObject);
                        }

                        @Override
                        public void onLoginClickComplete(Context context) {
                            LogUtils.log("-------onLoginClickComplete------->");
                            unvs.quitLoginAuth();
                        }

                        @Override
                        public void onLoginClickStart(Context context) {
                            LogUtils.log("-------onLoginClickStart");
                        }
                    })
                    .setBackPressedListener(new UnvsBackPressListener() {
                        @Override
                        public void onBackPressed() {
                            LogUtils.log("-------onBackPressed");
                        }
                    })
                    .setCheckBoxListener(new UnvsCheckBoxListener() {
                        @Override
                        public void onLoginClick(Context context, JSONObject jsonObject) {
                            // Only warns about the unchecked privacy box; the logging and the
                            // delegation run regardless.
                            if (!onCheckedChanged) {
                                ToastUtils.showBottomText(LoginOneClickLoginActivity.this, "请先同意服务条款");
                            }
                            LogUtils.log("-------onLoginClick---jsonObject---->" + jsonObject);
                            onLoginClick(context);
                        }

                        @Override
                        public void onLoginClick(Context context) {
                            LogUtils.log("-------onLoginClick");
                        }

                    })
                    .build());

            //弹出授权验证页面
            showProgressDialog("正在登录...");
            // Progress is shown before the auth page opens and is cleared by the same paths as in
            // onClick.
            unvs.loginAuth(this);

        } else {//初始化没有成功 或者还未初始化成功
            if (!onRegisted) {//未调用初始化
                register();
            } else {//已经调用了初始化
                // Retries the preload with the button type so that onPreloaded replays the login
                // tap.
                unvs.preloadAuthorization(LoginOneClickLoginActivity.this, LOGIN_BTN_preloadAuthorization);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base creation is wrapped in NBS begin and end hooks.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initView(LoginBasePresenter initLogic) {
        // The unvs id comes from a tag on the core application; a value that is not a String is
        // ignored, which leaves the field null, so register later shows the missing-data toast.
        Object one_click_login_ucloud_android_tag = XSBCoreApplication.getInstance().getTag(R.id.one_click_login_ucloud_android, false);
        if (one_click_login_ucloud_android_tag instanceof String)
            one_click_login_ucloud_android = (String) one_click_login_ucloud_android_tag;
        // A missing showDialog extra reads as 0 and shows the agreement dialog; any other value
        // skips the dialog, so registration starts only from a login tap.
        if (getIntent().getIntExtra("showDialog", 0) == 0) {
            DialogUtil.buildAgreementDialog(this, false, null, null, false, new DialogUtil.ShowAgreementDialogClickListener() {

                @Override
                public void onAgreementResult(boolean agreed) {
                    // Declining leaves the SDK unregistered; a later login tap goes through
                    // register again because onRegisted is still false.
                    if (agreed) {
                        register();
                    }
                }
            });
        }
    }

    /**
     * 注册
     */
    public void register() {
        // Without READ_PHONE_STATE the permission is requested and the method returns;
        // onRequestPermissionsResult calls register again once the permission is granted.
        if (!PermissionUtils.hasPermission(LoginOneClickLoginActivity.this, Manifest.permission.READ_PHONE_STATE)) {
            PermissionUtils.requestPermissions(LoginOneClickLoginActivity.this, getString(R.string.permissions_readPhoneState_explain), new String[]{Manifest.permission.READ_PHONE_STATE}, LOGIN_READ_PHONE_STATE);
            return;
        }
        // Guards the SDK register call, which needs the unvs id.
        if (TextUtils.isEmpty(one_click_login_ucloud_android)) {
            ToastUtils.showTopText(this, "未获取到相关数据");
            return;
        }
        LogUtils.log("--------register---unvsId------>" + one_click_login_ucloud_android);
        // A new manager is created on each call and replaces any earlier one.
        unvs = UnvsManager.create(LoginOneClickLoginActivity.this);
        network = unvs.getNetworkInfo();
        // The outcome is delivered to onRegisted, with this activity as the listener.
        unvs.register(one_click_login_ucloud_android, LoginOneClickLoginActivity.this);

    }

    public void showToast(String message) {
        // Null or empty messages are skipped, which covers exceptions whose message is null.
        if (TextUtils.isEmpty(message))
            return;
        ToastUtils.showTopText(this, message);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Clears any progress dialog still showing when the activity returns to the foreground,
        // such as the one shown before loginAuth.
        disMissProgress();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @MvpNetResult(isSuccess = false)
    public void onLoginFail(String msg, int status) {
        showToast(msg);
        disMissProgress();
    }

    @MvpNetResult
    public void onLoginSuccess(LoginResponse response) {
        disMissProgress();
        // Runs the shared login-success handling with the argument 1, returns RESULT_OK to the
        // caller, closes the SDK auth page and finishes; unvs exists here because a token can only
        // come from loginAuth after register.
        LoginUtilsKt.handleLoginSuccess(this, response, 1);
        setResult(Activity.RESULT_OK);
        unvs.quitLoginAuth();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Scans the parallel permissions and grantResults arrays for a granted READ_PHONE_STATE,
        // then checks it again before retrying register; after a denial the flow stays stopped
        // until the next login tap.
        if (requestCode == LOGIN_READ_PHONE_STATE) {
            boolean hasPermission = false;
            for (int i = 0, n = permissions.length; i < n; i++) {
                if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                    break;
                }
            }
            if (hasPermission && PermissionUtils.hasPermission(LoginOneClickLoginActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                register();
            }
        }
    }

    @Override
    public void onRegisted(boolean success, Exception e) {
        // The result is stored for onClick; on success the preload uses type 1000, which
        // onPreloaded only records without opening the auth page. Any exception is printed even
        // when success is true.
        onRegisted = success;
        LogUtils.log("----onRegisted----->" + success + "--->" + (e == null ? "" : e.getMessage()));
        if (success) {
            unvs.preloadAuthorization(LoginOneClickLoginActivity.this, 1000);
        } else {
            showToast("初始化失败，请重试");
        }

        if (e != null) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreloaded(int operationType, PreloadResultBean preloadResultBean) {
        LogUtils.log("----onPreloaded----->" + preloadResultBean.getResultCode() + "-->" + preloadResultBean.getDesc() + "---->" + preloadResultBean.getSecurityPhone());

        // A result code of 103000 or 0 counts as a successful preload; any other code shows the
        // SDK's description, or a fallback retry message when that is empty.
        if (TextUtils.equals("103000", preloadResultBean.getResultCode()) || TextUtils.equals("0", preloadResultBean.getResultCode())) {
            isOnPreloaded = true;
            // Only button-triggered preloads replay the login tap; the 1000 preload from
            // onRegisted just enables the next tap.
            if (operationType == LOGIN_BTN_preloadAuthorization) {
                onClick(rtv_login);
            }
        } else {
            showToast(TextUtils.isEmpty(preloadResultBean.getDesc()) ? "初始化失败，请重试" : preloadResultBean.getDesc());
            LogUtils.log("----onPreloaded----->" + preloadResultBean.getDesc());
        }
    }

    @Override
    public void onPreloadFailed(int operationType, Exception exception) {
        // A failure leaves isOnPreloaded unchanged, and a null exception produces no message.
        if (exception != null) {
            showToast(exception.getMessage());
            exception.printStackTrace();
        }
    }

    @Override
    public void onGetToken(int operationType, TokenBean tokenBean) {
        // Builds the login request from the SDK token; an empty token dismisses the progress
        // dialog and sends nothing.
        LoginRequest request = new LoginRequest();
        request.ucloud_token = tokenBean.getToken();
        request.phone_type = "android";
        LogUtils.log("---------onGetToken----->" + request.ucloud_token);
        if (TextUtils.isEmpty(request.ucloud_token)) {
            disMissProgress();
            return;
        }
        showProgressDialog("正在登录...");
        // The request is sent through the login API with this activity as the task's owner.
        CreateTaskFactory.createTask(LoginOneClickLoginActivity.this, LoginRegisterApplication.getLoginApi().loginByUcloudToken(request), 0);
    }

    @Override
    public void onGetTokenFailed(int operationType, Exception exception) {
        // Dismisses the progress dialog first; a null exception skips both the stack trace and the
        // toast.
        disMissProgress();
        LogUtils.log("---------LoginOneClickLoginActivity---onGetTokenFailed------>" + operationType);
        if (exception != null) {
            exception.printStackTrace();
        }
        if (exception != null) {
            showToast(exception.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is reported to the NBS instrumentation before the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        // onStart, onRestart and onStop only wrap the base lifecycle in NBS instrumentation hooks.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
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
