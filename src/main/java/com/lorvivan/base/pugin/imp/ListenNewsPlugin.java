/*
 * Implemented by ListenNewsPluginImpl, which PluginManager creates from its class name; getPlugin
 * gives null when that class cannot be made.
 */
package com.lorvivan.base.pugin.imp;

import android.app.Activity;

import com.lorvivan.base.pugin.Plugin;

/**
 * Plugin contract of the listen-to-news module: its floating player on a screen, its dialog and
 * its playback service.
 */
public interface ListenNewsPlugin extends Plugin {
    void registerListenNews(Activity activity, int bottomOffset, Boolean hasMutedPlayer);

    void showListenNewsDialog();

    void stopService();
}
