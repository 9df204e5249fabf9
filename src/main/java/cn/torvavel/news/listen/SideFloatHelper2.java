/*
 * Keeps one lazily created MediaSideFloat2 and moves it into a resumed activity when that activity
 * does not disable the audio float. registerLifecycle must be called once before use: it keeps the
 * Application that builds the float and watches activity resume and pause. Activities whose simple
 * class name contains "HotStartActivity" are skipped. Each resume queues the activity and tries to
 * attach, and each pause dequeues it and tries the queue head.
 */
package cn.torvavel.news.listen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Queue;

public class SideFloatHelper2 {
    private static boolean isRegistered;
    static Application appContext;
    /**
     * Built on first getSideFloat() from appContext, then reused for every activity.
     */
    private static MediaSideFloat2 sideFloat;//当前挂载的悬浮窗

    public static MediaSideFloat2 getSideFloat() {
        if (sideFloat == null) {
            sideFloat = new MediaSideFloat2(appContext);
        }
        return sideFloat;
    }

    /**
     * A LinkedList used as a FIFO queue, so peek gives the longest-queued activity still present.
     */
    public static Queue<Activity> activityQueue = new LinkedList<>();

    public static void registerLifecycle(Context context) {
        if (isRegistered) {
            return;
        }
        isRegistered = true;
        appContext = (Application) context.getApplicationContext();
        appContext.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity.getClass().getSimpleName().contains("HotStartActivity")) {
                    return;
                }
                activityQueue.offer(activity);
                attachFloat(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity.getClass().getSimpleName().contains("HotStartActivity")) {
                    return;
                }
                activityQueue.remove(activity);
                Activity topActivity = activityQueue.peek();
                if (topActivity != null) {
                    attachFloat(topActivity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    //除一些特殊页出不适宜显示，其他页面都要显示
    private static boolean attachFloat(Activity topActivity) {
        // Asks the activity through AudioFloatMaskInterface if it implements it, otherwise by
        // reflection for a public no-argument isAudioFloatDisable returning a Boolean; any
        // reflection exception means no attach. The result comes from
        // MediaSideFloat2.attachToActivity, which is false when the player has no internal player.
        if (topActivity instanceof AudioFloatMaskInterface) {
            if (!((AudioFloatMaskInterface) topActivity).isAudioFloatDisable()) {
                return getSideFloat().attachToActivity(topActivity);
            }
        } else {
            try {
                Method method = topActivity.getClass().getMethod("isAudioFloatDisable");
                Object ret = method.invoke(topActivity);
                if (ret instanceof Boolean) {
                    if (!(boolean) ret) {
                        return getSideFloat().attachToActivity(topActivity);
                    }
                }
            } catch (Exception e) {

            }
        }
        return false;
    }

    //普通流程Activity显示
    public static boolean attachToTopActivity() {
        // Returns false when no resumed activity is queued.
        Activity topActivity = activityQueue.peek();
        if (topActivity != null) {
            return attachFloat(topActivity);
        }
        return false;
    }

}
