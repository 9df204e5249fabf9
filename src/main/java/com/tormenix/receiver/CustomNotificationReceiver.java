/*
 * Handles a notification tap relayed as a broadcast. It reads the wrapped target intent and the
 * request code, launches the intent only when it resolves to an activity in this app's own
 * package, then cancels the notification with that code one second later and tries to collapse the
 * status bar.
 */
package com.tormenix.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class CustomNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("jordan", "onReceive");
        // -1 marks a missing request code. The same value is the notification id cancelled later,
        // so an intent without it is ignored.
        final int requestCode = intent.getIntExtra("requestCode", -1);
        Intent newIntent = intent.getParcelableExtra("intent");
        if (requestCode == -1 || newIntent == null || !isOwnActivity(context, newIntent)) {
            return;
        }
        // Clears every URI-grant flag on the wrapped intent, so launching it passes on no read,
        // write, persistable or prefix URI permission.
        newIntent.setFlags(newIntent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        // A receiver context has no activity task of its own, so starting an activity from it
        // needs NEW_TASK.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(newIntent);
        //延迟取消通知
        new Handler().postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (null != notificationManager) notificationManager.cancel(requestCode);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 1000);
        collapseStatusBar(context);
    }



    /**
     * Resolves the intent and accepts it only if the chosen activity is in this app's package. It
     * then pins that component onto the intent, so the launch goes to exactly the activity that
     * was checked.
     */
    private boolean isOwnActivity(Context context, Intent intent) {
        ComponentName component = intent.resolveActivity(context.getPackageManager());
        if (component == null || !context.getPackageName().equals(component.getPackageName())) {
            return false;
        }
        intent.setComponent(component);
        return true;
    }

    /**
     * 作用: 折叠通知栏
     * 参数: context
     */
    private void collapseStatusBar(Context context) {
        try {
            // "statusbar" is not a public Context constant, so the service and its collapsePanels
            // method are looked up by reflection.
            Object statusBarManager = context.getSystemService("statusbar");
            if (statusBarManager == null) {
                return;
            }
            statusBarManager.getClass().getMethod("collapsePanels").invoke(statusBarManager);
        }
        catch (Exception localException) {
            localException.printStackTrace();
            Log.e("jordan","崩溃");
        }
    }
}
