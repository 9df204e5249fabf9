/*
 * Application that wires up start-up. onCreate initialises the bundled modules and audio players,
 * records the start time and the launcher component, and pre-initialises analytics. It starts the
 * SDKs at once only when the agreement flag is already cleared, then registers the hot-start
 * callbacks, fires the switch and tenant-list requests and listens for tenant switches.
 * doSomething is the hook other code uses to start the SDKs (1000) or to show the first-open
 * dialog (1003). The callbacks and showHotStart share startedActivities, wentToBackground and the
 * time stored under AD_INTERVAL_KEY.
 */
package com.pribevan.xsb_main;

import cn.torvavel.news.listen.AudioPlayerCompat;
import cn.torvavel.news.listen.AudioPlayerCompat2;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.lorvivan.base.pugin.PluginManager;
import com.lorvivan.base.pugin.imp.DJChannelPlugin;
import com.lorvivan.base.utils.EventBusUtils;
import com.melnefen.jxttn.DjhApplication;
import com.networkbench.agent.impl.NBSAppAgent;
import com.pribevan.mvp.netcallback.NetCallBack;
import com.pribevan.mvp.bean.TenantListResponse;
import com.pribevan.mvp.bean.TenantListResponseData;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.SPUtil_MMKV;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_main.bean.FeatureSwitchResponse;
import com.pribevan.xsb_main.mainHelper.CreateHomeTab;
import com.quick.qt.commonsdk.UMConfigure;
import com.selrovel.passport.util.SharedPreferencesUtil;

/**
 * The main app's Application. Until the user has accepted the privacy agreement
 * (isFirstInstallKey), only the analytics SDK's pre-initialisation runs; the APM agent and the
 * analytics SDK start on doSomething(1000), or at once when it was accepted before. It also shows
 * the hot start screen when the app comes back from the background. At start it marks the forum open
 * (xsb_is_forum_open, read by the search page) and asks the server for
 * the app's switches and keeps them in its tags, where the screens read them, and for the tenant list,
 * which it keeps whole (tenant_list_cache) and per tenant (tenant_list_locatino_file + its id). A tenant
 * posted as switch_tenant_immediately (区县漫游, the other tenant's 返回 window) becomes the app's tenant.
 */
public class XSBApplication extends XSBCoreApplication {
    /**
     * HotStartActivity, started by name; its AD_INTERVAL_KEY and AD_INTERVAL (30 minutes) set how
     * often a start screen may show.
     */
    private static final String HOT_START_ACTIVITY = "com.pribevan.xsb_splash.activity.HotStartActivity";
    /**
     * Holds a string of epoch milliseconds in SPUtil, written both when a start screen is created
     * and by showHotStart.
     */
    private static final String AD_INTERVAL_KEY = "adIntervalKey";
    /**
     * 30 minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
     */
    private static final int AD_INTERVAL = 30 * 60 * 1000;

    /** The launcher component in force (one of the main icon aliases), for the icon switch. */
    public ComponentName defaultComponentName;
    /** The state of the app update download, kept across the update dialogs (-1: none started). */
    public int currentUpdateDownStatus = -1;
    /** When this run of the app began, in seconds. */
    public String view_start;
    /** The main page while it is open (MainActivity sets and clears it). */
    public MainActivity mainActivity;

    /**
     * Guards startSdk so the SDKs start only once, even when both onCreate and doSomething(1000)
     * call it.
     */
    private boolean sdkStarted;
    /**
     * Counts the activities between onStart and onStop; 0 means none is visible.
     */
    private int startedActivities;
    /**
     * Set when the count falls to 0 outside a configuration change, and consumed by the next
     * start.
     */
    private boolean wentToBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        DjhApplication.init(this);
        // the forum is part of this app: the search page offers its 帖子 tab
        setTag(R.id.xsb_is_forum_open, true);
        PluginManager.getPlugin(DJChannelPlugin.class).refreshChannels();
        AudioPlayerCompat.init(this);
        AudioPlayerCompat2.releaseAll(this);
        // Integer division drops the milliseconds, so 12,345 ms becomes "12".
        view_start = String.valueOf(System.currentTimeMillis() / 1000);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Null when the package has no launcher intent; otherwise it is the component currently
        // set to launch.
        defaultComponentName = launch == null ? null : launch.getComponent();
        // Only pre-initialised here; UMConfigure.init follows in startSdk.
        UMConfigure.preInit(this, getString(R.string.umeng_app_key), getString(R.string.umeng_channel));
        // The flag defaults to true, so a fresh install with no stored value waits for
        // doSomething(1000).
        if (!SPUtil.get().getBoolean("isFirstInstallKey", true)) {
            startSdk();
        }
        // Registered in onCreate, before any activity starts, so startedActivities counts every
        // activity.
        registerActivityLifecycleCallbacks(new HotStartCallbacks());
        // Both requests run on every process start, and their callbacks fill tags and caches when
        // the answers arrive.
        requestSwitches();
        requestTenantList();
        // observeForever ties the observer to no lifecycle, matching the application's own
        // lifetime; every posted id switches the tenant.
        EventBusUtils.INSTANCE.get("switch_tenant_immediately", String.class).observeForever(this::switchTenant);
    }

    @Override
    public void doSomething(int what, Object... args) {
        // Handles codes 1000 and 1003 here; any other code goes to the core application's
        // doSomething.
        if (what == 1000) {
            // 已同意隐私协议：初始化三方SDK
            startSdk();
        } else if (what == 1003) {
            // 首次安装（引导页、基础版）：弹出隐私协议
            CreateHomeTab.showFirstOpenDialog();
        } else {
            super.doSomething(what, args);
        }
    }

    /**
     * Whether the first-open agreement may go on from this activity: only while it is still on
     * screen (not finishing or destroyed).
     */
    public boolean checkRulerApp(Activity activity) {
        // Checks isDestroyed as well as isFinishing, because an activity can be destroyed without
        // finishing, for example on a configuration change.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The APM agent checks its licence key and stays off without one; the analytics SDK starts with
     * the app key and channel of the build.
     */
    private void startSdk() {
        if (sdkStarted) return;
        sdkStarted = true;
        NBSAppAgent.setLicenseKey(getString(R.string.tingyun_license_key)).start(this);
        // Device type 1 is UMConfigure's phone type.
        UMConfigure.init(this, getString(R.string.umeng_app_key), getString(R.string.umeng_channel), 1, "");
    }

    /** 请求配置回来：each switch goes into the tag its screens read. */
    private void requestSwitches() {
        // Until the answer arrives, or when it fails, these tags stay unset.
        CreateTaskFactory.createTask(new NetCallBack() {
            @MvpNetResult
            public void onSwitches(FeatureSwitchResponse r) {
                // Numeric flags become booleans by comparison with 1: 1 is true, and 0 or any
                // other value is false. The login and task-time fields are stored as they come.
                setTag(R.id.password_login, r.password_login == 1);
                setTag(R.id.one_click_login, r.one_click_login);
                setTag(R.id.one_click_login_ucloud_android, r.one_click_login_ucloud_android);
                setTag(R.id.one_click_login_netease_android, r.one_click_login_netease_android);
                setTag(R.id.wakeup_switch, r.wakeup_switch == 1);
                setTag(R.id.watch_tv_task_time, r.watch_tv_task_time);
                setTag(R.id.listen_broadcast_task_time, r.listen_broadcast_task_time);
            }
        }, CreateTaskFactory.createService(Api.class).getFeatureSwitches(), 0);
    }

    /** 租户列表：the settings show 区县漫游 once it is kept; each tenant's own entry gives its site id. */
    private void requestTenantList() {
        // The list is asked for with TENANT_ID as it stands when the process starts.
        CreateTaskFactory.createTask(new NetCallBack() {
            @MvpNetResult
            public void onTenantList(TenantListResponse r) {
                // An empty or missing list leaves both caches as they were, so an earlier list is
                // kept.
                if (r.getTenant_list() == null || r.getTenant_list().isEmpty()) return;
                // The whole list goes into SharedPreferencesUtil, and each tenant goes into MMKV
                // under the prefix plus its id; for example, tenant 7 is stored under
                // tenant_list_locatino_file7.
                SharedPreferencesUtil.getInstance().putString("tenant_list_cache", JSON.toJSONString(r.getTenant_list()));
                for (TenantListResponseData tenant : r.getTenant_list()) {
                    SPUtil_MMKV.get().put("tenant_list_locatino_file" + tenant.getTenant_id(), JSON.toJSONString(tenant));
                }
            }
        }, CreateTaskFactory.createService(com.pribevan.mvp.Api.class).getTenantList(TENANT_ID), 0);
    }

    /**
     * The app takes the tenant (its requests send it as X-TENANT-ID), and the main page is made again
     * in a new task, so it asks for that tenant's home configuration and lists.
     */
    private void switchTenant(String tenantId) {
        // Set first, so the main page started next already sends the new id.
        TENANT_ID = tenantId;
        Intent intent = JumpUtils.queryIntent(this, getString(R.string.main_activity_path));
        // NEW_TASK is required to start an activity from an application context, and CLEAR_TASK
        // removes every activity of the old task, so no page of the previous tenant remains.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Counts started activities: when the count comes back from 0 the app has returned from the
     * background, and HotStartActivity is shown over the activity that came back, at most once per
     * AD_INTERVAL after the last start screen, and not before the agreement.
     */
    private class HotStartCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Creating a start screen counts as showing one, so the 30-minute wait also restarts
            // from the cold splash.
            if (isStartScreen(activity)) {
                SPUtil.get().put(AD_INTERVAL_KEY, String.valueOf(System.currentTimeMillis()));
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            // Only the first start after a real trip to the background triggers it. Moving between
            // activities keeps the count above 0, because the new activity starts before the old
            // one stops.
            if (startedActivities == 1 && wentToBackground) {
                wentToBackground = false;
                showHotStart(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            // A rotation stops and restarts the activity with the count briefly at 0;
            // isChangingConfigurations keeps that from counting as leaving the app.
            if (startedActivities == 0 && !activity.isChangingConfigurations()) {
                wentToBackground = true;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    private static boolean isStartScreen(Activity activity) {
        String name = activity.getClass().getSimpleName();
        // Matches when the simple class name contains any of the three words, whatever the
        // package.
        return name.contains("SplashActivity") || name.contains("HotStartActivity") || name.contains("GuideActivity");
    }

    private void showHotStart(Activity activity) {
        // No start screen is shown over another start screen, and none before the agreement flag
        // is cleared.
        if (isStartScreen(activity) || SPUtil.get().getBoolean("isFirstInstallKey", true)) return;
        long now = System.currentTimeMillis();
        // "0" when nothing was stored, so the first return from the background passes the interval
        // check.
        String last = SPUtil.get().getString(AD_INTERVAL_KEY, "0");
        // For example, with the last screen stored at 1,000,000 ms and now at 2,500,000 ms, the
        // gap is 1,500,000, under 1,800,000, so nothing shows; at 2,900,000 ms it shows.
        if (now - Long.parseLong(last) < AD_INTERVAL) return;
        // Stored before the start, so a quick second return within 30 minutes is refused even
        // before HotStartActivity's own creation records the time.
        SPUtil.get().put(AD_INTERVAL_KEY, String.valueOf(now));
        Intent intent = new Intent();
        // Named by a string, so there is no compile-time reference to the class; a missing class
        // fails only when the activity is started.
        intent.setClassName(this, HOT_START_ACTIVITY);
        // Started from the activity that just came back, so it opens in that activity's task, on
        // top of it.
        activity.startActivity(intent);
    }
}
