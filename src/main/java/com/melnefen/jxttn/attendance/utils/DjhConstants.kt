/*
 * Holds the fixed item sets of the personal home page as enum types, one per row of figures,
 * buttons or tabs, split by whether the page is the user's own.
 */
package com.melnefen.jxttn.attendance.utils

/**
 * Fixed names of the DJH personal home page: its figures, its option buttons (own page or another
 * user's) and its tabs. The names are what the page shows.
 */
object DjhConstants {
    enum class Options { IP属地, 关注, 粉丝, 发布, 阅读, 点赞 }

    enum class SelfSettingOptions { 改资料, 换背景, 去认证 }

    enum class OtherSettingOptions { 关注, 私信, 备注 }

    enum class TabSelfOptions { 作品, 动态 }

    enum class TabOtherOptions { 作品 }
}
