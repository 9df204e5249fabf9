package com.lorvivan.base.utils

import com.pribevan.mvp.utils.SPUtil

/**
 * The user's playback settings (Settings screen): auto-play of videos on a mobile network (off by
 * default, so a warning comes first) and continuous play of vertical videos (on by default). The
 * players ask under several names for the same two settings.
 */
object SettingConfigUtils {
    /**
     * Stored keys of the two settings; renaming either one loses the stored choice, because reads
     * then fall back to the defaults.
     */
    private const val KEY_AUTO_PLAY_MOBILE = "setting_auto_play_on_mobile_network"
    private const val KEY_VERTICAL_AUTO_PLAY = "setting_vertical_video_auto_play"

    @JvmStatic
    fun setAutoPlayOnMobileNetwork(open: Boolean) = SPUtil.get().put(KEY_AUTO_PLAY_MOBILE, open)

    @JvmStatic
    fun isAutoPlayOnMobileNetwork(): Boolean = SPUtil.get().getBoolean(KEY_AUTO_PLAY_MOBILE, false)

    /**
     * isAllowMobileNetPlay, isAutoPlayOnMobileData, isVideoAutoPlay and isForcePlay all read the
     * same key, so they can never disagree.
     */
    @JvmStatic
    fun isAllowMobileNetPlay(): Boolean = isAutoPlayOnMobileNetwork()

    @JvmStatic
    fun isAutoPlayOnMobileData(): Boolean = isAutoPlayOnMobileNetwork()

    @JvmStatic
    fun isVideoAutoPlay(): Boolean = isAutoPlayOnMobileNetwork()

    @JvmStatic
    fun isForcePlay(): Boolean = isAutoPlayOnMobileNetwork()

    @JvmStatic
    fun setVerticalVideoAutoPlay(open: Boolean) = SPUtil.get().put(KEY_VERTICAL_AUTO_PLAY, open)

    /**
     * Defaults to true, so continuous play stays on until the user turns it off.
     */
    @JvmStatic
    fun isVerticalVideoAutoPlay(): Boolean = SPUtil.get().getBoolean(KEY_VERTICAL_AUTO_PLAY, true)

    /**
     * isAutoPlayNext and isAutoPlayEnabled both mirror the vertical-video setting, not the
     * mobile-network one.
     */
    @JvmStatic
    fun isAutoPlayNext(): Boolean = isVerticalVideoAutoPlay()

    @JvmStatic
    fun isAutoPlayEnabled(): Boolean = isVerticalVideoAutoPlay()
}
