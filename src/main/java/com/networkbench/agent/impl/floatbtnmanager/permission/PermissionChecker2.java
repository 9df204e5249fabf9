/*
 * Base for the overlay-permission checkers, which PermissionCheckerFactory picks per device: each
 * subclass reports whether the permission is granted and supplies the Intent for its settings
 * screen. Subclasses share the activity and a reflective AppOps check.
 */
package com.networkbench.agent.impl.floatbtnmanager.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;

import com.networkbench.agent.impl.logging.AgentLoggerFactory;
import com.networkbench.agent.impl.logging.LogSink;

import java.lang.reflect.Method;

public abstract class PermissionChecker2 {
    protected static final LogSink logger = AgentLoggerFactory.getLogger();

    /**
     * Supplies the context for system services, the package name and the reflective calls in every
     * subclass.
     */
    protected Activity activity;

    public PermissionChecker2(Activity activity) {
        this.activity = activity;
    }

    abstract public boolean isGranted();
    abstract public Intent createSettingsIntent();

    /**
     * Calls the hidden AppOpsManager.checkOp(op, uid, package) by reflection with the caller's uid
     * and this package. Only MODE_ALLOWED yields true, so ignored, errored or default modes and
     * any exception give false.
     */
    @TargetApi(19)
    protected boolean isOpAllowed(int op) {
        boolean hasPermission = false;
        AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method m = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            Object checkOpResult = m.invoke(appOpsManager, op, Binder.getCallingUid(), activity.getPackageName());

            if ((int)(checkOpResult) == AppOpsManager.MODE_ALLOWED) {
                hasPermission = true;
            }

        } catch (Exception e) {
            logger.debug("error ignore:" + e.getMessage());
        }

        return hasPermission;
    }
}
