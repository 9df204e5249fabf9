/* Replacement for FloatingX, written for this app: a floating view inflated from a layout and laid over an activity (app scope) or a ViewGroup/activity (scope), shown, hidden and removed by its control. */
package com.petterp.floatingx.imp.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.petterp.floatingx.FloatingX;
import com.petterp.floatingx.assist.helper.FxAppHelper;
import com.petterp.floatingx.imp.scope.FxScopeControl;

/** The app-wide control: its view moves to each activity that comes to the front. */
public class FxAppControl extends FxScopeControl implements Application.ActivityLifecycleCallbacks {
    private boolean shown;

    public FxAppControl(FxAppHelper helper) {
        super(helper, helper.context == null ? null : helper.context.findViewById(android.R.id.content));
        if (helper.context != null) {
            helper.context.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void show() {
        shown = true;
        super.show();
    }

    @Override
    public void hide() {
        shown = false;
        super.hide();
    }

    @Override
    public void cancel() {
        shown = false;
        super.cancel();
        FxAppHelper appHelper = (FxAppHelper) helper;
        if (appHelper.context != null) {
            appHelper.context.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
        FloatingX.uninstall(helper.tag);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        container = activity.findViewById(android.R.id.content);
        if (shown) {
            super.show();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
    }
}
