/*
 * Holds app-wide display, sharing and network settings in one shared object. Most values come from
 * the package_info of a NewsConfigResponse, with fallbacks to Android resources, MMKV storage or
 * tenant-keyed asset JSON. Many properties compute their value on first read when the backing
 * field still holds a sentinel (null, 0, 0.0f or empty), then cache it. updateAppBaseConfig resets
 * those caches through clear() and swaps in a new config, so the next read recomputes from it.
 * init calls updateAppBaseConfig, so the first access to instance loads the saved config. Several
 * properties write through to MMKV, some under keys that include the tenant id.
 */
package com.lorvivan.base.utils

import android.annotation.SuppressLint
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.widget.ImageView
import androidx.annotation.FractionRes
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorvivan.base.bean.ArticleDetailConfig
import com.lorvivan.base.bean.ListenNewsConfigBean
import com.lorvivan.base.bean.NewsConfigResponse
import com.pribevan.mvp.R
import com.pribevan.mvp.bean.LocalFontBean
import com.pribevan.mvp.bean.TenantListResponseData
import com.pribevan.mvp.utils.SPUtil_MMKV
import com.pribevan.mvp.utils.getResToInt
import com.pribevan.mvp.utils.getResToString
import com.pribevan.mvp.utils.getToBool
import com.pribevan.mvp.utils.getToColor
import com.pribevan.mvp.utils.withColorAlpha
import com.pribevan.utils.FileUtils
import com.pribevan.utils.LogUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import java.net.URI
import kotlin.jvm.JvmStatic

class AppBaseConfigUtils {

    companion object {
        /**
         * Created on first access through lazy, whose default synchronized mode yields a single
         * shared object; its init loads the current tenant's cached config.
         */
        @JvmStatic
        val instance: AppBaseConfigUtils by lazy { AppBaseConfigUtils() }
    }

    /**
     * 是否允许复制
     */
    var allowCopy: Boolean? = null
        get() {
            // Null marks "not computed"; clear() puts null back so the next read follows the
            // current config.
            if (field == null) {
                field = when {
                    // The resource default applies when package_info is missing; otherwise
                    // allow_copy decides.
                    config?.package_info == null -> getToBool(R.bool.news_web_detail_longClickable)
                    // Only an allow_copy of exactly 0 disables copying; any other value allows it.
                    config != null && config?.package_info?.allow_copy == 0 -> false
                    else -> true
                }
            }
            return field
        }

    /**
     * APP图标
     */
    var appLogo: Any? = null
        get() {
            if (field == null) {
                // The field holds either the config's app_logo or the Int resource id
                // R.mipmap.app_logo, so callers must accept both.
                field = config?.package_info?.app_logo ?: R.mipmap.app_logo
            }
            return field
        }

    var appThemeColor: Int = 0
        get() {
            // 0 is the not-computed sentinel, so a parsed color of exactly 0, such as "#00000000",
            // is parsed again on every read.
            if (field == 0) {
                // This is let, not ?.let, so the block also runs when app_theme_color is null;
                // isNullOrEmpty covers both null and empty.
                field = config?.package_info?.app_theme_color.let {
                    if (it.isNullOrEmpty()) {
                        getToColor(R.color.color_normal_theme)
                    } else {
                        // A missing '#' is added, so "1E88E5" and "#1E88E5" parse the same;
                        // Color.parseColor throws IllegalArgumentException on malformed text, and
                        // nothing here catches it.
                        Color.parseColor(if (it.startsWith("#")) it else "#$it")
                    }
                }
            }
            return field
        }

    /**
     * 版本号
     */
    var appVersion: String? = null
        get() {
            if (field == null) {
                field = XSBCoreApplication.getInstance().appVersion
            }
            return field
        }

    var articleDetailConfig: ArticleDetailConfig? = null
        get() {
            try {
                // Parsed again on every read. The field keeps the last successful result, so
                // missing JSON or a parse failure returns the earlier value; clear() does not
                // reset it.
                config?.package_info?.article_detail_json?.let {
                    field = Gson().fromJson(it, ArticleDetailConfig::class.java)
                }
            } catch (e: Exception) {
                LogUtils.logError(e.message)
            }
            return field
        }

    /**
     * 备用base_url，读取时返回其域名
     */
    var backup_base_url: String? = null
        get() {
            // The field stores the full URL. Null means it has not been loaded from MMKV yet;
            // empty means use the resource host.
            val current = field
            if (current != null) {
                // An empty value, for example one stored by the setter, falls back to the resource
                // host without rereading MMKV.
                if (current.isEmpty()) {
                    field = XSBCoreApplication.getInstance().getString(R.string.net_url_host_app)
                }
            } else {
                field = SPUtil_MMKV.get()
                    .getString("backup_url", XSBCoreApplication.getInstance().getString(R.string.net_url_host_app))
                try {
                    if (field!!.isEmpty()) {
                        field = XSBCoreApplication.getInstance().getString(R.string.net_url_host_app)
                    }
                } catch (e: Exception) {
                    LogUtils.logError(e.message)
                }
            }
            // Only the returned value is reduced to the host. A value with a scheme yields just
            // its host; a bare host name has no parseable host and is returned unchanged.
            return try {
                val url = field
                if (url.isNullOrEmpty()) {
                    url
                } else {
                    val host = URI(url).host
                    if (host.isNullOrEmpty()) url else host
                }
            } catch (e: Exception) {
                // On a URISyntaxException the full stored text is returned unchanged.
                LogUtils.logError("提取域名失败: ${e.message}")
                field
            }
        }
        set(value) {
            // Stores the full value and persists it under "backup_url", so the next process starts
            // from it.
            field = value
            SPUtil_MMKV.get().put("backup_url", field)
        }

    var clientHost: String = ""
        get() {
            if (field.isEmpty()) {
                // Because empty is the sentinel, a config without txz_host causes a fresh lookup
                // on every read.
                field = config?.package_info?.txz_host ?: ""
            }
            return field
        }

    /**
     * 通行证客户端id
     */
    var clientId: Int = 0
        get() {
            if (field == 0) {

                // A config value of 0 equals the sentinel, so it is looked up again on each read.
                field = config?.package_info?.zbtxz_client_id ?: getResToInt(R.integer.app_client_id)
            }
            return field
        }

    /**
     * 新闻配置信息
     */
    private var config: NewsConfigResponse? = null


    /**
     * 绑定的设备码
     */
    var deviceCodeBind: String? = null
        get() {
            // The value is always reread from MMKV, so the in-memory field is never used on its
            // own; the setter writes through under the same key.
            field = SPUtil_MMKV.get().getString("deviceCode", "")
            return field
        }
        set(value) {
            field = value
            SPUtil_MMKV.get().put("deviceCode", value)
        }

    var fontList: List<LocalFontBean>? = null
        get() {
            if (field == null) {
                try {
                    // Keyed by tenant id, so each tenant keeps its own list. Gson returns null for
                    // empty text, which leaves the field null and retries on the next read.
                    field = Gson().fromJson<List<LocalFontBean>>(
                        SPUtil_MMKV.get().getString("font_list${XSBCoreApplication.getInstance().TENANT_ID}", ""),
                        object : TypeToken<List<LocalFontBean>>() {}.type
                    )
                } catch (e: Exception) {
                    // fillInStackTrace only refreshes the trace and logs nothing, so a parse
                    // failure is silent and the field stays null.
                    e.fillInStackTrace()
                }
            }
            return field
        }
        set(value) {
            try {
                field = value
                // Stores the list as JSON under the tenant-specific key.
                SPUtil_MMKV.get().put("font_list${XSBCoreApplication.getInstance().TENANT_ID}", Gson().toJson(field))
            } catch (e: Exception) {
                e.fillInStackTrace()
            }
        }

    /**
     * 是否强制使用备用base_url
     */
    var force_backup_base_url: Int = SPUtil_MMKV.get().getInt("force_backup", 0)
        get() = field
        set(value) {
            // The initial value is read from MMKV once, at construction; each set writes it back
            // under "force_backup".
            field = value
            SPUtil_MMKV.get().put("force_backup", field)
        }

    /**
     * 列表标题缩进开关
     */
    var globalListIndent: Int = 0
        get() {
            // Not cached. Each read takes list_indent from the current config; without
            // package_info it returns the last value, which clear() does not reset.
            config?.package_info?.let {
                field = it.list_indent
            }
            return field
        }

    /**
     * 横版条目图片的scaleType
     */
    var horizontalViewholderScaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER
        get() {
            // The backing field and initializer are ignored. Tenants "316" and "252" get
            // CENTER_CROP; every other tenant gets FIT_CENTER.
            return when (XSBCoreApplication.getInstance().TENANT_ID) {
                "316", "252" -> ImageView.ScaleType.CENTER_CROP
                else -> ImageView.ScaleType.FIT_CENTER
            }
        }

    var identify_code_switch: Int = 0
        get() {
            config?.package_info?.let {
                // Follows the same rule as globalListIndent: it reads the current config each
                // time, keeps the last value otherwise, and clear() does not reset it.
                field = it.identify_code_switch
            }
            return field
        }

    /**
     * 分享描述
     */
    var invite_share_desc: String = ""
        get() {
            // Non-empty config text wins; otherwise the field is returned, which starts empty and
            // can be set by callers.
            val local = config?.package_info?.invite_share_desc
            return if (local.isNullOrEmpty()) {
                field
            } else {
                local
            }
        }

    /**
     * 分享标题
     */
    var invite_share_title: String = XSBCoreApplication.getInstance().getString(R.string.share_default_title)
        get() {
            // Same precedence as invite_share_desc, except the fallback starts as the resource
            // default title.
            val local = config?.package_info?.invite_share_title
            return if (local.isNullOrEmpty()) {
                field
            } else {
                local
            }
        }

    var listNewsConfigLocal: List<ListenNewsConfigBean>? = null
        get() {
            if (field == null) {
                try {
                    // The asset maps tenant id to a list. A tenant without an entry yields null,
                    // and since null is the sentinel the asset is reread on every access.
                    val json = FileUtils.readAssetsFile("listen_news_config.json", XSBCoreApplication.getInstance())
                    val byTenant =
                        Gson().fromJson<Map<String, List<ListenNewsConfigBean>>>(json, object : TypeToken<Map<String?, List<ListenNewsConfigBean?>?>?>() {}.type)
                    field = byTenant?.get(XSBCoreApplication.getInstance().TENANT_ID)
                } catch (e: Exception) {
                    e.fillInStackTrace()
                }
            }
            return field
        }

    var listNewsConfigNet: List<ListenNewsConfigBean>? = null
        get() {

            if (field == null) {
                try {
                    // Mirrors fontList: it reads tenant-keyed JSON from MMKV, and empty or
                    // unparseable text leaves null and retries.
                    field = Gson().fromJson<List<ListenNewsConfigBean>?>(
                        SPUtil_MMKV.get().getString("listen_config_net${XSBCoreApplication.getInstance().TENANT_ID}", ""),
                        object : TypeToken<List<ListenNewsConfigBean?>?>() {}.type
                    )
                } catch (e: Exception) {
                    e.fillInStackTrace()
                }
            }
            return field
        }
        set(value) {
            try {
                field = value
                SPUtil_MMKV.get().put("listen_config_net${XSBCoreApplication.getInstance().TENANT_ID}", Gson().toJson(field))
            } catch (e: Exception) {
                e.fillInStackTrace()
            }
        }

    var listenNewsConfig: List<ListenNewsConfigBean>? = null

        get() {
            // A non-empty network list wins over the asset list. The choice stays cached until
            // clear(), so setting listNewsConfigNet later has no effect here until the next
            // updateAppBaseConfig.
            if (null == field) {
                field = if (listNewsConfigNet.isNullOrEmpty()) {
                    listNewsConfigLocal
                } else {
                    listNewsConfigNet
                }
            }
            return field
        }

    var newsIsActivityNewsTitleTop: Boolean? = null
        get() {
            if (field == null) {
                // -1 selects the resource default and 1 means the title sits on top. Any other
                // value gives false, including a missing config or package_info, where style is
                // null rather than -1.
                val style = config?.package_info?.activity_big_img_style
                field = if (style == -1) {
                    getToBool(R.bool.news_isActivityNewsTitleTop)
                } else {
                    style == 1
                }
            }
            return field
        }

    var newsIsCommNewsTitleTop: Boolean? = null
        get() {
            if (field == null) {
                // Same -1 / 1 rule as newsIsActivityNewsTitleTop, reading pics_style.
                val style = config?.package_info?.pics_style
                field = if (style == -1) {
                    getToBool(R.bool.news_isCommNewsTitleTop)
                } else {
                    style == 1
                }
            }
            return field
        }

    var newsIsLiveNewsTitleTop: Boolean? = null
        get() {
            if (field == null) {
                // Same -1 / 1 rule, reading live_big_img_style.
                val style = config?.package_info?.live_big_img_style
                field = if (style == -1) {
                    getToBool(R.bool.news_isLiveNewsTitleTop)
                } else {
                    style == 1
                }
            }
            return field
        }

    var newsIsTopicNewsTitleTop: Boolean? = null
        get() {
            if (field == null) {
                // Same -1 / 1 rule, reading group_big_img_style.
                val style = config?.package_info?.group_big_img_style
                field = if (style == -1) {
                    getToBool(R.bool.news_isTopicNewsTitleTop)
                } else {
                    style == 1
                }
            }
            return field
        }

    var newsIsVideoAlbumNewsTitleTop: Boolean? = null
        get() {
            if (field == null) {
                // Same -1 / 1 rule, reading video_album_big_img_style.
                val style = config?.package_info?.video_album_big_img_style
                field = if (style == -1) {
                    getToBool(R.bool.news_isVideoAlbumNewsTitleTop)
                } else {
                    style == 1
                }
            }
            return field
        }

    var newsIsVideoNewsTitleTop: Boolean? = null
        get() {
            if (field == null) {
                // Same -1 / 1 rule, reading video_big_img_style.
                val style = config?.package_info?.video_big_img_style
                field = if (style == -1) {
                    getToBool(R.bool.news_isVideoNewsTitleTop)
                } else {
                    style == 1
                }
            }
            return field
        }

    var newsListHeaderFraction: Float = 0.0f
        get() {
            if (field == 0.0f) {
                // 0.0f is the sentinel, so config text that computes to 0, such as "750;0", is
                // recomputed on every read.
                field = getRatioPercent(config?.package_info?.focus_img_config, R.fraction.news_list_header_fraction)
            }
            return field
        }

    /**
     * 横版条目图片比例
     */
    var newsListHorizontalRatio: Float = 0.0f
        get() {
            if (field == 0.0f) {
                // Config text in "pic;view" form goes through getRatioPercent; text without ';'
                // uses the resource fraction. The ratio properties below follow the same pattern.
                field = getRatioPercent(config?.package_info?.custom_img_config, R.fraction.news_list_horizontal_ratio)
            }
            return field
        }

    var newsListOneActivityRatio: Float = 0.0f
        get() {
            if (field == 0.0f) {
                field = getRatioPercent(config?.package_info?.activity_list_img_config, R.fraction.news_list_one_Activity_ratio)
            }
            return field
        }

    var newsListOneBigLivePicRatio: Float = 0.0f
        get() {
            if (field == 0.0f) {
                field = getRatioPercent(config?.package_info?.live_list_img_config, R.fraction.news_list_one_big_live_pic_ratio)
            }
            return field
        }

    var newsListOneBigPicRatio: Float = 0.0f
        get() {
            if (field == 0.0f) {
                field = getRatioPercent(config?.package_info?.new_list_big_img_config, R.fraction.news_list_one_big_pic_ratio)
            }
            return field
        }

    var newsListOneBigVideoPicRatio: Float = 0.0f
        get() {
            if (field == 0.0f) {
                field = getRatioPercent(config?.package_info?.video_list_big_img_config, R.fraction.news_list_one_big_video_pic_ratio)
            }
            return field
        }

    var newsListOnePicRatio: Float = 0.0f
        get() {
            if (field == 0.0f) {
                field = getRatioPercent(config?.package_info?.new_list_img_config, R.fraction.news_list_one_pic_ratio)
            }
            return field
        }

    var newsListOneTopicRatio: Float = 0.0f
        get() {
            if (field == 0.0f) {
                field = getRatioPercent(config?.package_info?.subject_img_config, R.fraction.news_list_one_Topic_ratio)
            }
            return field
        }

    var newsListOneVideoAlbumRatio: Float = 0.0f
        get() {
            if (field == 0.0f) {
                field = getRatioPercent(config?.package_info?.series_list_img_config, R.fraction.news_list_one_VideoAlbum_ratio)
            }
            return field
        }

    /**
     * 列表tab背景色
     */
    var newsListTabBgColor: Int = 0
        get() {
            if (field == 0) {
                // Derived as appThemeColor at 12% alpha, so reading it also triggers
                // appThemeColor's lazy lookup; clear() resets both.
                field = appThemeColor.withColorAlpha(.12f)
            }
            return field
        }

    /**
     * 新闻详情底部是否显示分享
     */
    var news_detail_bottom_showShare: Boolean? = null
        get() {
            if (field == null) {
                try {
                    val json = FileUtils.readAssetsFile("news_detail_bottom_showShare.json", XSBCoreApplication.getInstance())
                    val byTenant =
                        Gson().fromJson<Map<String, Boolean>>(json, object : TypeToken<Map<String?, Boolean?>?>() {}.type)
                    // A missing tenant entry and an explicit false both give false. Only a read or
                    // parse failure leaves null, which is retried; clear() does not reset this
                    // value.
                    field = byTenant?.get(XSBCoreApplication.getInstance().TENANT_ID) == true
                } catch (e: Exception) {
                    e.fillInStackTrace()
                }
            }
            return field
        }

    /**
     * 切换列表样式按钮是否为网格样式
     */
    var newsdetailspage_icon_changelisttype_Grid: Boolean? = null
        get() {
            if (null == field) {
                // A missing or empty style uses the resource default; otherwise only "1" means
                // grid.
                field = if (config?.package_info?.app_nav_list_style.isNullOrEmpty()) {
                    getToBool(R.bool.newsdetailspage_icon_changelisttype_Grid)
                } else {
                    config?.package_info?.app_nav_list_style == "1"
                }
            }
            return field
        }

    /**
     * 服务banner图片比例
     */
    var serviceBannerPicRatio: Float = 0.0f
        get() {
            if (field == 0.0f) {
                field = getRatioPercent(config?.package_info?.service_img_config, R.fraction.service_banner_pic_ratio)
            }
            return field
        }

    var shareUrl: String = ""
        get() {
            if (field.isEmpty()) {
                val url = config?.package_info?.share_url
                // An absent share_url becomes "", whose host is null, so the resource host is
                // used. Malformed text makes URI.create throw IllegalArgumentException, which is
                // not caught here.
                val host = URI.create(url ?: "").host
                field = host ?: getResToString(R.string.router_default_shareUrl_host)
            }
            return field
        }

    /**
     * 是否使用备用base_url
     */
    var use_backup_base_url = false

    /**
     * webview UserAgent
     */
    var userAgent: String = ""
        get() {
            if (field.isEmpty()) {
                // A present client_code is used as the whole user agent, even when it is empty; an
                // empty value then repeats the lookup on each read.
                field = config?.package_info?.client_code ?: getResToString(R.string.xsb_view_webView_userAgent)
            }
            return field
        }

    /**
     * 个人中心头部背景渐变结束色
     */
    var xsb_mine_header_bg_end_color: Int = 0
        get() {
            if (field == 0) {
                // Derived from appThemeColor at 60% alpha, in the same way as newsListTabBgColor.
                field = appThemeColor.withColorAlpha(.6f)
            }
            return field
        }

    /**
     * 应用名称
     */
    var appName: String = ""
        get() {
            if (field.isEmpty()) {
                // The config name comes first. When it is missing or empty, the installed app's
                // label is read from the package manager.
                field = config?.package_info?.name ?: ""
                if (field.isEmpty()) {
                    val packageManager = XSBCoreApplication.getInstance().packageManager
                    val packageName = XSBCoreApplication.getInstance().packageName
                    val packageInfo: PackageInfo
                    // Android 13 (TIRAMISU) added the PackageInfoFlags overload; older releases
                    // only have the int-flags form.
                    packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        packageManager.getPackageInfo(
                            packageName,
                            PackageManager.PackageInfoFlags.of(0)
                        )
                    } else {
                        packageManager.getPackageInfo(packageName, 0)
                    }
                    field = packageInfo.applicationInfo
                        .loadLabel(packageManager).toString()
                }
            }
            return field
        }

    /**
     * In-memory cache of site ids per tenant. clear() does not empty it, so entries survive config
     * updates.
     */
    private val siteIdMap = mutableMapOf<String, String>()

    init {
        updateAppBaseConfig()
    }

    /**
     * Looks first in the memory cache, then in the TenantListResponseData JSON stored under
     * "tenant_list_locatino_file" plus the tenant id, and caches any site_id it finds. Otherwise
     * it returns "unknown" uncached, so later calls parse the stored JSON again.
     */
    fun getTenantSiteId(tenantId: String = XSBCoreApplication.getInstance().TENANT_ID): String {
        if (siteIdMap.containsKey(tenantId)) {
            siteIdMap[tenantId]?.let { return it }
        }
        try {
            Gson().fromJson(
                SPUtil_MMKV.get().getString("tenant_list_locatino_file$tenantId"),
                TenantListResponseData::class.java
            )?.site_id?.let { siteIdMap[tenantId] = it; return it }
        } catch (e: Exception) {
            LogUtils.logError(e.message)
        }
        return "unknown"
    }

    /**
     * 是否为租户312的新闻
     */
    fun isDJNews(): Boolean = XSBCoreApplication.getInstance().TENANT_ID == "312"

    /**
     * config为null时读取已保存的配置，否则保存新配置
     */
    fun updateAppBaseConfig(config: NewsConfigResponse? = null) {
        // The incoming config is logged as JSON only when one is passed.
        config?.run {
            LogUtils.d("AppBaseConfig", Gson().toJson(this))
        }

        // The tenant id is part of the key, so each tenant's config is stored separately.
        val cacheKey = "NewsConfigResponse_" + XSBCoreApplication.getInstance().TENANT_ID
        // clear() sets config to null and resets the cached values, so it must run before the new
        // config is assigned, not after.
        clear()
        if (config == null) {
            // Saving and loading both use fastjson, so the stored text is parsed back by the same
            // library that wrote it.
            this.config = JSON.parseObject(SPUtil_MMKV.get().getString(cacheKey), NewsConfigResponse::class.java)
        } else {
            this.config = config
            SPUtil_MMKV.get().put(cacheKey, JSON.toJSONString(config))
        }

    }

    /**
     * Puts each listed property back to its sentinel so its getter recomputes. Properties not
     * listed, such as fontList, listNewsConfigNet, listNewsConfigLocal, articleDetailConfig and
     * news_detail_bottom_showShare, keep their earlier values.
     */
    private fun clear() {
        config = null

        clientHost = ""
        appLogo = null
        appVersion = null
        newsIsCommNewsTitleTop = null
        appThemeColor = 0
        appName = ""
        shareUrl = ""
        newsListOnePicRatio = 0.0f

        newsListOneVideoAlbumRatio = 0.0f
        newsListHeaderFraction = 0.0f
        newsListOneTopicRatio = 0.0f
        userAgent = ""
        newsIsTopicNewsTitleTop = null
        listenNewsConfig = null
        newsIsLiveNewsTitleTop = null
        newsIsVideoAlbumNewsTitleTop = null
        xsb_mine_header_bg_end_color = 0
        newsIsActivityNewsTitleTop = null
        newsListOneBigVideoPicRatio = 0.0f
        newsListOneBigPicRatio = 0.0f
        newsListOneActivityRatio = 0.0f
        serviceBannerPicRatio = 0.0f
        newsIsVideoNewsTitleTop = null
        newsdetailspage_icon_changelisttype_Grid = null
        newsListOneBigLivePicRatio = 0.0f
        clientId = 0
        newsListTabBgColor = 0
        newsListHorizontalRatio = 0.0f

        allowCopy = null

    }

    @SuppressLint("DefaultLocale")
    private fun getRatioPercent(size: String?, @FractionRes fId: Int): Float {
        if (size != null && size.contains(";")) {
            var percent = 0
            try {
                // The text must hold two numbers joined by ";". A value with only one number, such
                // as "750;", leaves one element after the trailing empty parts are dropped, so
                // reading the second element throws an index error, which falls back to a 1.0
                // ratio.
                val split = size.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val pic = split[0].toFloat()
                val view = split[1].toFloat()
                // Returning early avoids dividing by a zero first number.
                if (pic == 0.0f) return 1.0f
                percent = Math.round(view * 10000 / pic)
            } catch (e: RuntimeException) {
                e.printStackTrace()
                return 1.0f
            }
            return percent / 10000.0f
        } else {
            // With base and pbase both 1, getFraction returns the declared fraction as is, whether
            // it is written with % or %p.
            return XSBCoreApplication.getInstance().resources.getFraction(fId, 1, 1)
        }
    }
}

/**
 * Indents when either the caller's tab flag or the config-wide list_indent is non-zero; reading
 * globalListIndent creates the singleton if it does not exist yet.
 */
fun shouldTabIndent(tabIndent: Int): Boolean {
    return tabIndent != 0 || AppBaseConfigUtils.instance.globalListIndent != 0
}
