/*
 * Closes the app from anywhere: every activity the AppManager tracks is finished first, and the
 * process is killed only when the caller asks for it.
 */
package com.pribevan.xsb_main;

import com.pribevan.mvp.utils.AppManager;

/** Leaving the app from the main page. */
public class XSBApplicationUtils {
    /** Closes every open page; with killProcess the process ends too. */
    public static void exitApp(boolean killProcess) {
        AppManager.getAppManager().finishAllActivity();
        if (killProcess) {
            // myPid names this app's own process, so no other process is affected.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
