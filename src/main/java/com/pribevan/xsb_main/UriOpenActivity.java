/*
 * Receives external links and push notifications, forwards them to the page they name, then closes
 * itself. onCreate runs oprIntent first, which looks for a push payload in the extras; if one
 * parses, it jumps straight to the push target and start() is skipped. Otherwise start() shows the
 * agreement dialog on first install, or calls handleIntent directly; handleIntent calls getData,
 * after a delay if the main screen has been destroyed. getData sends IM links through a remote IM
 * config check to the chat page, and all other links through jump, which rewrites the custom
 * scheme and either routes the link inside the running app or starts a main-screen-plus-target
 * stack on a cold start.
 */
package com.pribevan.xsb_main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tencent.qcloud.tuicore.util.SPUtils;
import com.tencent.qcloud.tuikit.timcommon.bean.ImConfigResponse;
import com.tencent.qcloud.tuikit.timcommon.util.HttpUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.DialogWebActivity;
import com.pribevan.xsb.loginregister.utils.DialogUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_im.utils.ImUtils;
import com.pribevan.xsb_main.bean.PushBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理外部Uri打开及推送消息跳转的Activity。
 */
@NBSInstrumented
public class UriOpenActivity extends BaseActivity {
    /**
     * Primary extra key for a push JSON payload; oprIntent falls back to "payload" and then
     * "transitMsg" when this one is empty.
     */
    public static final String payload_KEY = "payload_KEY";
    /**
     * jump strips this prefix when an http(s) address follows it, and treats this value on its
     * own, or an empty URL, as a request only to bring the app up.
     */
    public static final String UriOpenScheme_empty = "qingxinwen://";
    /**
     * Set once start() runs; onNewIntent re-dispatches only after that, so a new intent is ignored
     * while the push path is handling the launch.
     */
    private boolean hasCallStart = false;

    /**
     * 优先返回主界面，其次当前Activity，最后是自身
     */
    private Activity findProperActivity() {
        // Push jumps use the result as their starting context because this activity finishes right
        // after them.
        Activity mainActivity = XSBCoreApplication.getInstance().getMainActivity();
        if (mainActivity != null)
            return mainActivity;
        if (AppManager.getAppManager().currentActivity() != null)
            return AppManager.getAppManager().currentActivity();
        return this;
    }

    @SuppressLint("MissingPermission")
    private void getData(final Intent intent) {
        // Returns without finishing when there is no intent.
        if (intent == null) {
            return;
        }
        String originalUrl = intent.getDataString();
        // Data strings containing com.tencent.qcloud are IM notifications; everything else goes
        // through the push/link path below.
        if (!TextUtils.isEmpty(originalUrl) && originalUrl.contains("com.tencent.qcloud")) {
            // IM相关的Uri，走IM管道逻辑
            // 先判断是否开启了IM功能

            HttpUtils.getInstance().fetchImConfig(new HttpUtils.Callback<Object>() {
                @Override
                public void onFailed(String errorMsg, int code) {
                    LogUtils.log("获取IM配置失败，error=" + errorMsg + ", code=" + code);
                    // On failure the last cached config under im_config_key decides. An empty
                    // cache or unparseable JSON shows the unavailable toast, and a cache that
                    // parses to null shows nothing.
                    String imConfigJson = SPUtils.getInstance().getString("im_config_key");
                    if (!TextUtils.isEmpty(imConfigJson)) {
                        try {
                            ImConfigResponse imConfigResponse = new Gson().fromJson(imConfigJson, ImConfigResponse.class);
                            if (imConfigResponse != null) {
                                if (!imConfigResponse.open) {
                                    ToastUtils.showTopText(UriOpenActivity.this, "IM功能当前不可用");
                                } else {
                                    parseImNotificationData(intent.getExtras());
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.log("获取IM配置失败，error=" + errorMsg + ", code=" + code);
                            ToastUtils.showTopText(UriOpenActivity.this, "IM功能当前不可用");
                        }
                    } else {
                        ToastUtils.showTopText(UriOpenActivity.this, "IM功能当前不可用");
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    // The result is cast to ImConfigResponse, and its open flag decides whether
                    // the notification extras are parsed.
                    ImConfigResponse imConfigResponse = (ImConfigResponse) result;
                    LogUtils.log("获取IM配置成功，imConfig=" + imConfigResponse.toString());
                    if (!imConfigResponse.open) {
                        ToastUtils.showTopText(UriOpenActivity.this, "IM功能当前不可用");
                    } else {
                        parseImNotificationData(intent.getExtras());
                    }
                }
            });
            finish();
            return;
        }
        try {

            intent.getStringExtra("pushId");

            // Scheme that jump puts in place of qingxinwen; if null or empty, jump uses the
            // UriOpenActivity_Scheme string instead.
            String prefix = intent.getStringExtra("headerUriOpenScheme");

            LogUtils.log("------UriOpenActivity------originalUrl---原地址--->" + originalUrl + "--->" + intent);

            PushBean bean = (PushBean) intent.getSerializableExtra("pushBeanKey");
            LogUtils.log("----------UriOpenActivity----getData--->" + bean + "-->" + this + "-->" + payload);
            // A serialized PushBean goes to Utils.handlePushBean, and the URL is still passed to
            // jump afterwards.
            if (bean != null) {
                Utils.handlePushBean(this, bean);
            } else if (!TextUtils.isEmpty(originalUrl)
                    && TextUtils.equals(Uri.parse(originalUrl).getQueryParameter("xsbScheme"), "1")) {
                // A link whose xsbScheme query parameter equals "1" gets http as the replacement
                // scheme, overriding any headerUriOpenScheme extra.
                prefix = "http";
            }
            jump(originalUrl, this, prefix);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("----------UriOpenActivity---getData--catch---->" + e.getMessage());
            // Any exception while parsing or jumping falls back to opening the main screen.
            JumpUtils.activityJump(UriOpenActivity.this, R.string.main_activity_path);
        }
        finish();
    }

    private static String handlePath(String uri) {
        if (!TextUtils.isEmpty(uri) && uri.startsWith("/"))
            return XSBCoreApplication.getInstance().getString(R.string.default_scheme)
                    + "://"
                    + XSBCoreApplication.getInstance().getString(R.string.default_host)
                    + uri;
        return uri;
    }

    /**
     * 判断应用运行状态并跳转
     *
     * @return 新的地址
     */
    @SuppressLint("MissingPermission")
    public static String jump(String originalUrl, Context activity, String xsbScheme) {
        LogUtils.log("---------originalUrl---11----->" + originalUrl);

        if (!TextUtils.isEmpty(originalUrl) && originalUrl.startsWith(UriOpenScheme_empty)) {
            String url = originalUrl.replaceFirst(UriOpenScheme_empty, "");
            if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                originalUrl = url;
            }
        }
        String newUrl = originalUrl;

        boolean isRunning = false;

        // Running state comes from an application tag under R.id.isAppRunning; a missing
        // application or a non-Boolean tag counts as not running.
        Object tag = XSBCoreApplication.getInstance() == null ? null : XSBCoreApplication.getInstance().getTag(R.id.isAppRunning, false);
        if (tag instanceof Boolean) {
            isRunning = (boolean) tag;
        }
        if (TextUtils.isEmpty(originalUrl) || originalUrl.equals(UriOpenScheme_empty)) {// 没有目标地址，只打开应用
            if (!isRunning) {
                // Cold start with no target: launch the main screen only.
                JumpUtils.activityJump(activity, R.string.main_activity_path);
            } else {
                Activity currentActivity = AppManager.getAppManager().currentActivity();
                // App already running: bring the current activity's task forward with home behind
                // it; nothing happens if there is no current activity.
                ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                if (currentActivity != null && activityManager != null)
                    activityManager.moveTaskToFront(currentActivity.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
            }
        } else {
            if (originalUrl.startsWith("qingxinwen")) {
                newUrl = originalUrl.replaceFirst("qingxinwen", TextUtils.isEmpty(xsbScheme) ? activity.getString(R.string.UriOpenActivity_Scheme) : xsbScheme);
            }

            if (isRunning) {
                LogUtils.log("----------jump----isRunning----->" + newUrl);
                // While the app is running, JumpUtils opens the URL inside the existing stack.
                JumpUtils.activityJump(activity, newUrl);
            } else {
                // Cold start with the share-domain host: the host is swapped for the base URL's
                // host, but the swapped URL is kept only when queryIntent resolves it to a handler
                // other than the two web activities.
                String host = Uri.parse(newUrl).getHost();
                if (TextUtils.equals(AppBaseConfigUtils.getInstance().getShareUrl(), host)) {
                    String originalHost = Uri.parse(XSBCoreApplication.getInstance().getBaseUrl()).getHost();
                    String url = newUrl.replaceFirst(host, originalHost);
                    Intent intent = new Intent();
                    intent.setAction(XSBCoreApplication.getInstance().getString(R.string.xsb_action));
                    intent.setData(Uri.parse(handlePath(url)));
                    Intent i = queryIntent(intent, BaseWebActivity.class.getCanonicalName(), DialogWebActivity.class.getCanonicalName());
                    if (i != null) {// 由非网页页面处理时才替换域名
                        newUrl = url;
                    }
                }
                LogUtils.log("----------jump----isRunning--No--->" + newUrl);
                // Builds one intent for the main screen path and one for the target and starts
                // them together, so the target opens on top of the main screen. Entries that
                // cannot be resolved are dropped, and nothing starts if neither resolves.
                Intent[] intents = queryIntents(activity.getString(R.string.main_activity_path), newUrl);
                if (intents != null && intents.length > 0) {
                    activity.startActivities(intents);
                }
            }
        }
        // Returns the URL after the scheme and host rewriting, whether or not anything was
        // started.
        return newUrl;
    }

    /**
     * Reads the ext JSON's entity for the sender and customData, checks customData's receiverID
     * against the logged-in IM user, then opens ChatActivity with the sender as imid.
     */
    private void parseImNotificationData(Bundle extras) {
        if (extras == null) {
            return;
        }
        // 解析其中具体的数据
        String extVal = extras.getString("ext");
        if (!TextUtils.isEmpty(extVal)) {
            try {
                JSONObject jsonObject = JSON.parseObject(extVal);
                if (jsonObject != null) {
                    // 首先判断消息本身是否是当前登陆账号的消息，如果不是，提示切换用户
                    JSONObject entityObj = jsonObject.getJSONObject("entity");
                    if (entityObj != null) {
                        // 发送者的IMID
                        String senderId = entityObj.getString("sender");
                        // 解析customData
                        Object customDataObj = entityObj.getObject("customData", Object.class);
                        String customData = "";
                        // customData may be a JSON string or a JSON array of byte values; the
                        // array is turned into bytes and then decoded with the platform default
                        // charset.
                        if (customDataObj instanceof String) {
                            customData = (String) customDataObj;
                        } else if (customDataObj instanceof JSONArray) {
                            // 字节数组形式
                            JSONArray jsonArray = (JSONArray) customDataObj;
                            byte[] bytes = JSON.parseObject(jsonArray.toJSONString(), byte[].class);
                            customData = new String(bytes);
                        }
                        String receiverId = "";
                        // Empty customData leaves receiverId empty. That never equals a logged-in
                        // id, and an empty login already fails, so such notifications always end
                        // in the switch-user toast.
                        if (!TextUtils.isEmpty(customData)) {
                            JSONObject customDataObject = JSON.parseObject(customData);
                            // 接受者的IMID
                            receiverId = customDataObject.getString("receiverID");
                        }
                        // 判断当前正在登陆的IMID是否是customData中的receiverID
                        String loginImId = ImUtils.getInstance().getCurrentLoginUser();
                        if (TextUtils.isEmpty(loginImId) || !TextUtils.equals(loginImId, receiverId)) {
                            ToastUtils.showTopText(this, "此通知不是当前用户的消息，请切换用户");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // 传入发送者的IMID
                        bundle.putString("imid", senderId);
                        JumpUtils.activityJump(this, getString(R.string.ChatActivity), bundle);
                    }
                }
            } catch (Exception e) {
                // A parse failure is only logged and no page opens.
                LogUtils.logError("IM消息通知解析失败, msg=" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * 查找本应用中能处理intent的Activity，命中排除的类名时返回null
     */
    private static Intent queryIntent(Intent intent, String exceptClassNames1, String exceptClassNames2) {
        // MATCH_ALL returns every matching activity, not only the default ones.
        List<ResolveInfo> resolveInfos = XSBCoreApplication.getInstance().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        try {
            if (resolveInfos.size() == 0)
                return null;
            // Starts from the first match, so if no activity in this app matches, the intent is
            // pinned to another package's activity.
            ActivityInfo activityInfo = resolveInfos.get(0).activityInfo;
            for (int i = 0; i < resolveInfos.size(); i++) {
                // Only the first match in this package counts: an excluded class name yields null,
                // and any other name ends the search. Null exclusions never match a non-null class
                // name, so queryIntents' calls exclude nothing.
                if (resolveInfos.get(i).activityInfo.packageName.equals(XSBCoreApplication.getInstance().getPackageName())) {
                    activityInfo = resolveInfos.get(i).activityInfo;
                    if (TextUtils.equals(activityInfo.name, exceptClassNames1) || TextUtils.equals(activityInfo.name, exceptClassNames2))
                        return null;
                    break;
                }
            }
            intent.setClassName(activityInfo.packageName, activityInfo.name);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            intent = null;
        }

        return intent;
    }

    /**
     * Each URL goes through handlePath, gets the xsb_action action and is kept only if queryIntent
     * resolves it. Order is kept, so the first URL sits at the bottom of the stack that
     * startActivities builds.
     */
    private static Intent[] queryIntents(String... urls) {
        if (urls == null || urls.length == 0)
            return null;
        ArrayList<Intent> list = new ArrayList<>();
        for (String url : urls) {
            Intent intent = new Intent();
            /*app 名_action*/
            intent.setAction(XSBCoreApplication.getInstance().getString(R.string.xsb_action));
            intent.setData(Uri.parse(handlePath(url)));
            intent = queryIntent(intent, null, null);
            if (intent != null)
                list.add(intent);
        }
        if (!list.isEmpty()) {
            Intent[] intents = new Intent[list.size()];
            list.toArray(intents);
            return intents;
        }
        return null;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void handleIntent() {
        // Posting to the decor view moves the work to a later pass of the UI thread's queue
        // instead of running it inside the caller.
        getWindow().getDecorView().post(() -> {
            // The flag holds the negation of isMainActivityDestroy, so the delayed branch runs
            // when the main screen is destroyed, with a progress dialog shown for 1000 ms before
            // getData.
            boolean mainActivityDestroy = !XSBCoreApplication.getInstance().isMainActivityDestroy();
            LogUtils.log("------UriOpenActivity------handleIntent------>" + mainActivityDestroy);
            if (!mainActivityDestroy) {// 主界面已销毁时，延迟处理
                this.showProgressDialog("正在跳转...");
                new Handler().postDelayed(() -> {
                    getData(getIntent());
                    UriOpenActivity.this.disMissProgress();
                }, 1000);
            } else
                getData(getIntent());
        });

    }

    @Override
    public void initView(IBasePresenter iBasePresenter) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // oprIntent runs before super.onCreate and sets isStop; a push payload that parses jumps
        // straight to its target from there.
        oprIntent(getIntent());
        super.onCreate(savedInstanceState);
        // A link (no push payload to open) goes on through start(): the agreement first, then its page.
        if (!isStop) {
            start();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents are dispatched only after start() has run.
        if (hasCallStart) {
            getData(getIntent());
        }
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

    /**
     * Reset by every oprIntent call, and set to true only once a payload parses to a non-null
     * PushBean.
     */
    protected boolean isStop = false;
    String payload;

    public void oprIntent(Intent intent) {
        isStop = false;
        Log.e("TransitActivity", "----------oprIntent--->");
        if (intent == null) return;
        // The first non-empty extra wins, trying payload_KEY, then payload, then transitMsg.
        String pushJson = intent.getStringExtra(payload_KEY);
        if (TextUtils.isEmpty(pushJson))
            pushJson = intent.getStringExtra("payload");
        if (TextUtils.isEmpty(pushJson))
            pushJson = intent.getStringExtra("transitMsg");
        Log.e("TransitActivity", "----------推送消息--->" + pushJson);
        if (!TextUtils.isEmpty(pushJson)) {
            // If parsing throws or yields null, isStop stays false and onCreate goes on into
            // start(), as for a plain link.
            try {
                PushBean bean = JSON.parseObject(pushJson, PushBean.class);
                XSBDoSomethingUtil.Companion.doSomething(1022, bean);
                if (bean != null) {
                    isStop = true;
                    // With the main screen destroyed, a progress dialog shows for 600 ms, then the
                    // main screen opens and the push target opens after it. Otherwise the push
                    // target opens at once. Both branches finish this activity.
                    if (XSBCoreApplication.getInstance().isMainActivityDestroy()) {
                        showProgressDialog("正在跳转...");
                        new Handler().postDelayed(() -> {
                            disMissProgress();
                            JumpUtils.activityJump(findProperActivity(), R.string.main_activity_path);
                            Utils.jumpToPush(findProperActivity(), bean, null);

                            finish();
                        }, 600);
                    } else {
                        Utils.jumpToPush(findProperActivity(), bean, null);
                        finish();
                    }
                }
            } catch (Exception e) {
                // 忽略解析异常

            }
        }
    }

    public void showDialog() {
        // 应用首次激活，弹出协议，用户点开之后跳转
        DialogUtil.showAgreementDialogWithListenerAndFlag(this, true, view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            // Clearing isFirstInstallKey on acceptance means later calls to start() skip the
            // dialog and go straight to handleIntent.
            SPUtil.get().put("isFirstInstallKey", false);
            XSBCoreApplication.getInstance().doSomething(1000);
            // 延迟1.5秒再处理跳转
            new Handler().postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    UriOpenActivity.this.handleIntent();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 1500);
            ClickTracker.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
        }, false);
    }

    /**
     * UriOpen的时候，调用此方法
     */
    public void start() {
        // Set before either branch, so onNewIntent can dispatch even while the agreement dialog is
        // still pending.
        hasCallStart = true;
        // 首次安装时先弹协议框
        if (SPUtil.get().getBoolean("isFirstInstallKey", true)) {
            // The dialog is posted to show 100 ms later rather than inside onCreate.
            new Handler().postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    UriOpenActivity.this.showDialog();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 100);
        } else {
            handleIntent();
        }
    }
}
