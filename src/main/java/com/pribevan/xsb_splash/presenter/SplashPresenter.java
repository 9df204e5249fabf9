/*
 * Decides where the cold-start splash goes once it is done. turnMain stops the countdown and
 * empties the handler queue inherited from HotStartPresenter, then reads isFirstInstallKey from
 * SPUtil, which counts as true when it was never written. A first install opens GuideActivity when
 * GuideAdapter has pages; otherwise it shows the first-open dialog and stays on the splash. Any
 * other start jumps to the main activity. v is cast to SplashActivity, so this presenter works
 * only with that activity.
 */
package com.pribevan.xsb_splash.presenter;

import android.app.Activity;
import android.content.Intent;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_splash.R;
import com.pribevan.xsb_splash.activity.GuideActivity;
import com.pribevan.xsb_splash.activity.SplashActivity;
import com.pribevan.xsb_splash.adapter.GuideAdapter;

/**
 * The cold start splash's presenter: as the hot start's, but leaving goes on into the app. On a
 * first install that is the guide when it has pages, else the first-open agreement on the splash
 * (accepting it comes back here for the main page); otherwise the main page.
 */
public class SplashPresenter extends HotStartPresenter {
    /**
     * Stops a repeated turnMain, on a first install without guide pages, from opening the dialog a
     * second time.
     */
    private boolean firstOpenDialogShown;

    @Override
    public void turnMain() {
        if (v == null || v.readyToFinish()) return;
        cancelCountDown();
        handler.removeCallbacksAndMessages(null);
        SplashActivity activity = (SplashActivity) v;
        if (SPUtil.get().getBoolean("isFirstInstallKey", true)) {
            if (new GuideAdapter(activity).getItemCount() > 0) {
                activity.startActivity(new Intent(activity, GuideActivity.class));
                v.finishActivity();
            } else if (!firstOpenDialogShown) {
                firstOpenDialogShown = true;
                activity.showFirstOpenDialog();
            }
            return;
        }
        JumpUtils.activityJump(activity, R.string.MainActivity);
        v.finishActivity();
    }
}
