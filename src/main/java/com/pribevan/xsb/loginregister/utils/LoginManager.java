/*
 * Finishes a login and ties the login screens' result callbacks to the life of a screen. A screen
 * passes its callback to addReceiveCallback and then adds this singleton as a lifecycle observer.
 * onCreate registers the pending callback as a local broadcast receiver and records it under its
 * owner. onDestroy unregisters it and stops observing. onLogin stores the response's session and
 * account, broadcasts ACTION_LOGIN_SUCCESS, and finishes every login screen.
 */
package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvivan.base.pugin.PluginManager;
import com.lorvivan.base.pugin.imp.DJChannelPlugin;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a login's result (session and account in XSBCoreApplication) and closes the login flow;
 * holds the screens' result callbacks while their screen lives.
 */
public class LoginManager implements DefaultLifecycleObserver {
    public static final String ACTION_LOGIN_SUCCESS = "com.pribevan.xsb.login.success";
    private static final String LOGIN_PACKAGE = "com.pribevan.xsb.loginregister.activity.";
    private static final LoginManager INSTANCE = new LoginManager();
    /**
     * Maps each callback to its receiver, which unregister needs. The map is keyed by callback, so
     * registering the same callback twice keeps only the later receiver here.
     */
    private final Map<LocalBroadcastHelper.ReceiveCallback, BroadcastReceiver> receivers = new HashMap<>();
    /**
     * Set by addReceiveCallback and taken by the next onCreate of an Activity. A second add before
     * that replaces the first.
     */
    private LocalBroadcastHelper.ReceiveCallback pending;
    /**
     * Maps each owner to its callback, so onDestroy can find the receiver to drop.
     */
    private final Map<LifecycleOwner, LocalBroadcastHelper.ReceiveCallback> owners = new HashMap<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The callback is registered when the screen that adds this observer is created. */
    public void addReceiveCallback(LocalBroadcastHelper.ReceiveCallback callback) {
        pending = callback;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // A non-Activity owner leaves pending in place for the next Activity's onCreate.
        if (pending != null && owner instanceof Activity) {
            receivers.put(pending, LocalBroadcastHelper.register((Activity) owner, pending));
            owners.put(owner, pending);
            pending = null;
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Stops observing first, so the singleton is not held by the destroyed owner's lifecycle.
        // An owner that never registered a callback finds nothing in either map.
        owner.getLifecycle().removeObserver(this);
        if (owner instanceof Activity) {
            LocalBroadcastHelper.ReceiveCallback callback = owners.remove(owner);
            BroadcastReceiver receiver = callback != null ? receivers.remove(callback) : null;
            if (receiver != null) {
                LocalBroadcastHelper.unregister((Activity) owner, receiver);
            }
        }
    }

    /** Stores the session and account of a login, then closes the login screens. */
    public void onLogin(Activity activity, LoginResponse response) {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // A null response still shows the toast and closes the flow, but stores no session.
        if (response != null) {
            app.setSessionId(response.session);
            app.setAccount(response.account);
            app.bindPushCliendId();
            PluginManager.getPlugin(DJChannelPlugin.class).refreshChannels();
        }
        ToastUtils.showBottomText(activity, "登录成功");
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent(ACTION_LOGIN_SUCCESS));
        // RESULT_OK goes to whichever screen started this one for a result.
        activity.setResult(Activity.RESULT_OK);
        // The other login screens are closed before this one. The loop skips this activity by
        // identity, so finish() here is not doubled.
        closeLoginActivities(activity);
        activity.finish();
    }

    /** Finishes the other open screens of the login module (the bridge, the login pages). */
    private void closeLoginActivities(Activity activity) {
        // Walks a copy of the stack as an array, so finishing activities does not change the
        // collection being iterated.
        for (Activity a : AppManager.getActivityStack().toArray(new Activity[0])) {
            // Matches on the class name prefix. For example,
            // com.pribevan.xsb.loginregister.activity.LoginMainActivity is finished, and classes
            // in sub-packages under activity match too.
            if (a != activity && a.getClass().getName().startsWith(LOGIN_PACKAGE)) {
                a.finish();
            }
        }
    }

    /** Finishes the open screens of the class (a login flow's bridge closes all its screens). */
    public void closeActivity(Activity activity, Class<?> cls) {
        for (Activity a : AppManager.getActivityStack().toArray(new Activity[0])) {
            // Requires an exact class match, so subclasses of cls stay open.
            if (a != activity && a.getClass() == cls) {
                a.finish();
            }
        }
    }
}
