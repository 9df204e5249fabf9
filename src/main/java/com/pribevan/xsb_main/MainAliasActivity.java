/*
 * Empty SplashActivity subclasses, one for each launcher alias. Each behaves exactly like the
 * splash and differs only in the component name that carries its icon.
 */
package com.pribevan.xsb_main;

import com.pribevan.xsb_splash.activity.SplashActivity;

/**
 * The launcher icons for festive days: each name is an activity-alias of the manifest that starts
 * the splash with its own icon; MainActivityPresenter.changeAppIcon enables the one in force.
 */
public class MainAliasActivity {
    public static class MainAliasActivityDefault extends SplashActivity {
    }

    public static class MainAliasActivityOne extends SplashActivity {
    }

    public static class MainAliasActivityTwo extends SplashActivity {
    }

    public static class MainAliasActivityThree extends SplashActivity {
    }

    public static class MainAliasActivityFour extends SplashActivity {
    }

    public static class MainAliasActivityFive extends SplashActivity {
    }
}
