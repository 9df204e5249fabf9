/*
 * Lets other modules show ads without depending on the ad module. They get it from PluginManager,
 * which returns null when no implementation can be made.
 */
package com.lorvivan.base.pugin.imp;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorvivan.base.pugin.Plugin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Plugin contract of the ad module: feed ads in list items and the splash ad.
 */
public interface BelreTorPlugin extends Plugin {
    int getLayoutId();

    void initBelreTor();

    void loadAndShowFlowAd(View itemView, Context context);

    /**
     * The callbacks are Kotlin Function0<Unit>, so a Java caller passes lambdas that return
     * Unit.INSTANCE.
     */
    void loadSplashAd(Activity activity, Function0<Unit> onNoAd, Function0<Unit> onLoaded, Function0<Unit> onAdDismissed);

    void showSplashAd(ViewGroup container);
}
