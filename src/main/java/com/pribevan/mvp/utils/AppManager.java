/*
 * The stack is static and is filled by lifecycle callbacks that the first getAppManager call
 * registers: each created activity is pushed and each destroyed one removed. Activities created
 * before that call are missed, except the one that is current then. The finish and lookup methods
 * all read and change this one shared stack.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.Stack;

/**
 * The stack of open activities, newest on top. It follows the activity lifecycle from its first
 * use on; the activity shown then is put on the stack at once.
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * synchronized so that concurrent first calls make a single instance and register the
     * callbacks once. instance is assigned before registering because Callbacks reads it.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
            XSBCoreApplication app = XSBCoreApplication.getInstance();
            if (app != null) {
                Activity current = app.getCurrentActivity();
                if (current != null && !current.isFinishing()) {
                    activityStack.add(current);
                }
                app.registerActivityLifecycleCallbacks(new Callbacks());
            }
        }
        return instance;
    }

    /**
     * Returns the live stack, not a copy, so changes made through it change what the manager
     * tracks.
     */
    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * Duplicates are ignored, so a manual add plus the create callback lists an activity only
     * once.
     */
    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** The activity on top, or null. */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** The activity under the top one, or null. */
    public Activity lastActivity() {
        // For a stack A, B, C this returns B.
        return activityStack.size() < 2 ? null : activityStack.get(activityStack.size() - 2);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removed before finish(), so the destroy callback later finds nothing left to remove.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /** Finishes every open activity of that class. */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes from activityStack, which would
        // break iteration over the live stack. Only the exact class matches, not its subclasses.
        for (Activity activity : new Stack<Activity>() {{
            addAll(activityStack);
        }}) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new Stack<Activity>() {{
            addAll(activityStack);
        }}) {
            activity.finish();
        }
        // Cleared at once rather than waiting for each activity's destroy callback.
        activityStack.clear();
    }

    private static class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            instance.addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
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
            instance.removeActivity(activity);
        }
    }
}
