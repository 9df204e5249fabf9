/*
 * Holds process-wide state that any screen reaches through the static instance. Account and
 * session are read lazily from one SharedPreferences file on the first get and written through on
 * every set, with flags so that a stored absence is not read again. onCreate sets the current
 * tenant from the manifest and registers lifecycle callbacks that track the current and main
 * activity as weak references. Tags are a synchronized map for handing values between screens, and
 * several hooks are empty here for a subclass to fill.
 */
package com.pribevan.xsb_core_net.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorvivan.base.pugin.PluginManager;
import com.lorvivan.base.pugin.imp.MVPPlugin;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.Utils;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's Application base: the signed-in account and the server session (kept in
 * SharedPreferences), the tenant, the server base address, app-wide tags, and the current and main
 * activities. The main app's Application extends it and handles doSomething(...) and push binding.
 */
public class XSBCoreApplication extends Application {
    /**
     * MyDeviceInfo uses the same file name, so the account, the session and the device id share
     * one preferences file.
     */
    private static final String PREFS = "xsb_core_net";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_SESSION = "session";
    /** The manifest meta-data that names the app's own (base) tenant. */
    private static final String META_TENANT_ID = "xsb_core_api_X_TENANT_ID";
    /**
     * Compared with the class name of each created activity, so renaming that class stops
     * main-activity tracking.
     */
    private static final String MAIN_ACTIVITY = "com.pribevan.xsb_main.MainActivity";

    /**
     * Set in the constructor as well as in onCreate, so getInstance returns this object even
     * before onCreate runs.
     */
    public static XSBCoreApplication instance;

    /** The tenant whose content the app shows now; the base tenant unless switched. */
    public String TENANT_ID;

    private Account account;
    /**
     * Tells "not read yet" apart from "read and absent", so a missing account costs one
     * preferences read rather than one per call.
     */
    private boolean accountLoaded;
    private Session session;
    private boolean sessionLoaded;
    /**
     * Guarded by this object's monitor through the synchronized tag methods.
     */
    private final Map<Integer, Object> tags = new HashMap<>();
    /**
     * Weak references mean this object never keeps an activity alive.
     */
    private WeakReference<Activity> currentActivity;
    private WeakReference<Activity> mainActivity;
    /**
     * Held only in memory, so it starts at 0 in each process.
     */
    private int unReadMessageCount;

    public XSBCoreApplication() {
        instance = this;
    }

    public static XSBCoreApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The current tenant goes back to the base tenant on each process start, since the field
        // is held only in memory here.
        TENANT_ID = getBaseTenantId();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Both created and resumed update the current activity, so the screen most
                // recently brought forward wins.
                currentActivity = new WeakReference<>(activity);
                // Matches the exact runtime class name, so a subclass of that activity does not
                // count.
                if (MAIN_ACTIVITY.equals(activity.getClass().getName())) {
                    mainActivity = new WeakReference<>(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the tracked one, so destroying an
                // older screen leaves the references alone.
                if (getMainActivity() == activity) {
                    mainActivity = null;
                }
                if (getCurrentActivity() == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    private SharedPreferences prefs() {
        // MODE_PRIVATE keeps the file to this app; the platform caches the SharedPreferences
        // object, so calling this each time costs little.
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---- account and session ----

    public boolean isLogin() {
        // Sign-in is judged by the stored account alone; the session is not consulted.
        return getAccount() != null;
    }

    /** Whether signed in; when not and toLogin is true, the login screen opens. */
    public boolean isLogin(boolean toLogin) {
        boolean login = isLogin();
        if (!login && toLogin) {
            // The login screen is reached through the path in the loginregister_login_path string
            // resource.
            com.pribevan.mvp.utils.JumpUtils.activityJump(this, getString(R.string.loginregister_login_path));
        }
        return login;
    }

    public Account getAccount() {
        if (!accountLoaded) {
            String json = prefs().getString(KEY_ACCOUNT, null);
            // The account is stored as fastjson text; no stored text, e.g. after clearAccount,
            // gives no account.
            account = json == null ? null : JSON.parseObject(json, Account.class);
            // Set only after parsing, so a parse exception leaves the flag false and the next call
            // reads again.
            accountLoaded = true;
        }
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
        // Memory and the flag are updated first, so a get in this process sees the new value at
        // once while apply writes to disk in the background.
        accountLoaded = true;
        if (account == null) {
            prefs().edit().remove(KEY_ACCOUNT).apply();
        } else {
            prefs().edit().putString(KEY_ACCOUNT, JSON.toJSONString(account)).apply();
        }
    }

    public void clearAccount() {
        // Clears only the account; the session stays until clearSessionId.
        setAccount(null);
    }

    public Session getSessionId() {
        if (!sessionLoaded) {
            String json = prefs().getString(KEY_SESSION, null);
            // Same lazy read as the account, under its own key and flag.
            session = json == null ? null : JSON.parseObject(json, Session.class);
            sessionLoaded = true;
        }
        return session;
    }

    public void setSessionId(Session session) {
        this.session = session;
        sessionLoaded = true;
        if (session == null) {
            prefs().edit().remove(KEY_SESSION).apply();
        } else {
            // The whole Session object is written as JSON, not just its id.
            prefs().edit().putString(KEY_SESSION, JSON.toJSONString(session)).apply();
        }
    }

    public void clearSessionId() {
        setSessionId(null);
    }

    // ---- tenant ----

    public String getTENANT_ID() {
        return TENANT_ID;
    }

    /** The app's own tenant, from the manifest meta-data xsb_core_api_X_TENANT_ID. */
    public String getBaseTenantId() {
        // Read from the manifest on every call; null when the entry is missing.
        return Utils.getMetaDataValue(this, META_TENANT_ID);
    }

    public String getMetaValueConfig_TENANT_ID() {
        return getBaseTenantId();
    }

    public boolean isBaseTenant() {
        // TextUtils.equals treats two nulls as equal, so with no manifest entry and an unset
        // tenant this is true.
        return TextUtils.equals(TENANT_ID, getBaseTenantId());
    }

    // ---- server address ----

    /** The address that relative API paths are resolved against, ending in "/". */
    public String getBaseUrl() {
        return "https://" + getString(R.string.net_url_host_app) + "/" + getString(R.string.net_url_path);
    }

    public String getNetUrlHost() {
        // Gives the host part only, without any port the host resource may hold.
        return Uri.parse(getBaseUrl()).getHost();
    }

    // ---- tags: app-wide values kept between screens ----

    /** Reads and removes the tag. */
    public Object getTag(int key) {
        // The one-argument form removes, so a value fetched this way can be read only once.
        return getTag(key, true);
    }

    public synchronized Object getTag(int key, boolean remove) {
        // Both branches return null for a missing key.
        return remove ? tags.remove(key) : tags.get(key);
    }

    /** Keeps the value under the key; null removes it. */
    public synchronized void setTag(int key, Object value) {
        // The map never holds null values, so a null from getTag always means the key is absent.
        if (value == null) {
            tags.remove(key);
        } else {
            tags.put(key, value);
        }
    }

    public synchronized void clearTag() {
        tags.clear();
    }

    // ---- activities ----

    public Activity getCurrentActivity() {
        // Null before any activity was created, after it is destroyed, or once the garbage
        // collector has cleared it.
        return currentActivity == null ? null : currentActivity.get();
    }

    public Activity getMainActivity() {
        return mainActivity == null ? null : mainActivity.get();
    }

    public boolean isMainActivityDestroy() {
        Activity main = getMainActivity();
        // A main activity that is finishing but not yet destroyed already counts as destroyed.
        return main == null || main.isFinishing() || main.isDestroyed();
    }

    // ---- other app state ----

    public String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package gives null.
            return null;
        }
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    /**
     * An app-wide action that a screen asks for by its code (1000 privacy agreed, 1014 set up a web
     * view, 1016/1017 hand activity and permission results to a web view, ...); the main app's
     * Application performs them.
     */
    public void doSomething(int what, Object... args) {
    }

    /** leaves the app: every open screen is closed (killProcess: the main app also ends its process). */
    public void exit(boolean killProcess) {
        // This base ignores killProcess and only finishes the activities through AppManager.
        com.pribevan.mvp.utils.AppManager.getAppManager().finishAllActivity();
    }

    /** Sends a statistics event (a KafkaReportBean) through the MVP module's plugin. */
    public void reportKafka(Object properties) {
        MVPPlugin plugin = PluginManager.getPlugin(MVPPlugin.class);
        // Without a registered MVPPlugin the event is dropped.
        if (plugin != null) {
            plugin.reportKafka(properties);
        }
    }

    /** Binds the push client id to the current account; the main app's Application does it. */
    public void bindPushCliendId() {
    }

    /** 当前服务环境：10 为正式环境，其它值为预发布环境；本应用只连正式环境。 */
    public int getCurrentEnvironment() {
        return 10;
    }
}
