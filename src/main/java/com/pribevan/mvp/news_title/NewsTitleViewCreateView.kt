/*
 * Builds the entries of the news page title bar and restyles them later. createViewById inflates a
 * layout chosen by a MainTabTitleBean id, wires its clicks and adds it to a left, middle or right
 * LinearLayout. It then tags the view with that bean. setViewMode, upDateSign and upDateSignView
 * walk those containers, match each child by its view id and read the tag back, so they only
 * affect children that createViewById added. getColor turns server color strings into ints, and
 * setImage runs every Glide load on the main thread. The weather header requests data once with
 * cached coordinates, again after a location fix, and redraws through initWeatherData and
 * setWeatherData after each response.
 */
package com.pribevan.mvp.news_title

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.core.network.BaseTask
import com.lorvivan.base.utils.AppBaseConfigUtils
import com.tormenix.xsb_permissions.PermissionsUtils
import com.pribevan.mvp.Api
import com.pribevan.mvp.BaseTitleFragment
import com.pribevan.mvp.R
import com.pribevan.mvp.location.LocationUtils
import com.pribevan.mvp.utils.ClickTracker
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.utils.SPUtil_MMKV
import com.pribevan.utils.DensityUtil
import com.pribevan.utils.LogUtils
import com.pribevan.view.LooperVerticalView.LooperVerticalView
import com.pribevan.view.LooperVerticalView.LooperVerticalViewAdapter
import com.pribevan.view.RoundTextView
import com.pribevan.view.tablayout.ViewPagerTabLayout
import com.pribevan.xsb_core_net.NetGoCallBack
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.basebean.RT
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import java.util.Locale

/**
 * Has no state of its own: every function sits in the companion object and works only on the
 * views, beans and application singletons passed in or reached through XSBCoreApplication.
 */
class NewsTitleViewCreateView {
    companion object {
        /**
         * These ids are matched against MainTabTitleBean.id in createViewById. TITLE_ID has no
         * branch of its own; it reaches the fallback branch, which uses it to show text instead of
         * an image.
         */
        const val TITLE_ID = 100
        const val WEATHER_ID = 101
        const val SEARCH_ID = 104
        const val NOTIFY_ID = 121
        const val SIGN_ID = 119
        const val CX_TITLE_ID = 122
        const val TAB_TYPE = 123
        const val SIDEBAR = 124
        const val TAB_DOUBLE = 1001

        /**
         * Passed to NewsTitleView.jumpNew by the click handlers of the sign, sidebar and fallback
         * entries.
         */
        const val TURN_LOGIN_REQUEST = 1219
        /**
         * Inflates the entry for one title bean, adds it to parent, and returns it, or null when
         * nothing was added. The tail of the method adds the view, writes the bean tag, and sets
         * parent's visibility from its child count. For SEARCH_ID and CX_TITLE_ID the inflated
         * view is added even when its root is not the expected class; it then simply gets no
         * styling or listeners.
         */
        fun createViewById(
            mainTabBean: MainTabBean?,
            mainTabTitleBean: MainTabTitleBean?,
            context: Context?,
            parent: LinearLayout?,
            newsTitleViewNew: NewsTitleView?
        ): View? {
            var view_new: View? = null
            // Any missing argument returns at once, before parent is touched, so the container
            // keeps whatever visibility it already had.
            if (mainTabBean == null || mainTabTitleBean == null || context == null || parent == null || newsTitleViewNew == null) return view_new
            when (mainTabTitleBean.id) {
                WEATHER_ID -> {
                    val weatherBean = mainTabBean.weather
                    // With no weather object nothing is inflated, view_new stays null, and the
                    // tail code adds nothing.
                    if (weatherBean != null) {
                        view_new =
                            LayoutInflater.from(context).inflate(R.layout.news_layout_weather, parent, false)
                        val rtv_tem: TextView = view_new.findViewById(R.id.rtv_tem)
                        // The temperature shows only when showTmp is 0 and both low_tmp and
                        // high_tmp are non-empty. Any other showTmp value, or a missing bound,
                        // hides it.
                        rtv_tem.visibility = if (mainTabTitleBean.showTmp == 0 && !TextUtils.isEmpty(weatherBean.low_tmp) && !TextUtils.isEmpty(weatherBean.high_tmp)) View.VISIBLE
                        else View.GONE
                        // Null temperatures become empty strings, so the format never prints the
                        // word null. The text is set even when the view is hidden.
                        val temstr: String = String.format(
                            Locale.getDefault(),
                            context.resources.getString(R.string.news_homeWeatherStringFormat),
                            weatherBean.low_tmp ?: "", weatherBean.high_tmp ?: ""
                        )
                        rtv_tem.text = temstr
                        rtv_tem.setTextColor(newsTitleViewNew.textColor)
                        val img_weatherLogo: ImageView = view_new.findViewById(R.id.img_weatherLogo)
                        // weatherAppearanceType 1 picks weather_logo_url, and every other value
                        // picks weather_logo_url_mode. setViewMode makes the same choice again for
                        // title mode 3 with a banner.
                        val url =
                            if (mainTabTitleBean.weatherAppearanceType == 1) weatherBean.weather_logo_url else weatherBean.weather_logo_url_mode
                        setImage(img_weatherLogo, url)

                        // A second tap that ClickTracker reports as a double click is dropped.
                        // mainTabBean.weather is read when the tap happens, not when the view is
                        // built.
                        view_new.setOnClickListener {
                            if (ClickTracker.isDoubleClick()) return@setOnClickListener
                            JumpUtils.activityJump(context, mainTabBean.weather.h5_share_url)
                        }

                    }
                }
                SEARCH_ID -> {
                    view_new = LayoutInflater.from(context).inflate(
                        R.layout.news_title_view_search_frame, parent, false
                    )
                    // The layout's root is cast to NewsTitleSearchView. A failed cast leaves the
                    // whole styling and listener block skipped.
                    val searchBar = view_new as? NewsTitleSearchView
                    if (searchBar != null) {
                        ClickTracker.setVisibility(view_new, View.VISIBLE)
                        // isShowQR 1 shows both the QR button and its divider line. Any other
                        // value hides both.
                        if (mainTabTitleBean.isShowQR == 1) {
                            ClickTracker.setVisibility(searchBar.view_searchLine, View.VISIBLE)
                            ClickTracker.setVisibility(searchBar.tv_Qr, View.VISIBLE)
                        } else {
                            ClickTracker.setVisibility(searchBar.view_searchLine, View.GONE)
                            ClickTracker.setVisibility(searchBar.tv_Qr, View.GONE)
                        }
                        // When the status bar is not dark, the search bar gets the white
                        // background, divider color, QR icon, search icon and white text. In the
                        // dark case only the background is swapped, and the other parts keep their
                        // layout defaults.
                        if (!mainTabBean.isStatusBarDark) {
                            searchBar.setBackgroundResource(R.drawable.mvp_news_home_title_search_bg_white)
                            searchBar.view_searchLine?.setBackgroundColor(
                                ResourcesCompat.getColor(
                                    context.resources,
                                    R.color.mvp_title_view_searchLine_bg_white,
                                    null
                                )
                            )
                            searchBar.tv_Qr?.setImageResource(R.mipmap.mvp_title_qr_white)
                            searchBar.imgSearchBar?.setImageResource(R.drawable.app_navigation_searchbar_search_white)
                            searchBar.setTextColor(
                                ResourcesCompat.getColor(
                                    context.resources,
                                    R.color.white,
                                    null
                                )
                            )
                        } else {
                            searchBar.setBackgroundResource(R.drawable.mvp_news_home_title_search_bg)

                        }
                        // Local handler shared by the three child listeners. It dispatches on the
                        // clicked view's id: the QR button opens the QR jump path, while the text
                        // switcher and the search icon both call searchBar.jump().
                        fun click(view: View) {
                            if (ClickTracker.isDoubleClick()) return
                            when (view.id) {
                                R.id.tv_Qr -> JumpUtils.activityJump(context, R.string.xsb_mvp_Search_QR_JumpPath)
                                R.id.textSearchSwitcher, R.id.imgSearchBar -> searchBar.jump()
                            }
                        }

                        val listener = View.OnClickListener {
                            click(it)
                        }

                        searchBar.imgSearchBar?.setOnClickListener(listener)
                        searchBar.textSearchSwitcher?.setOnClickListener(listener)
                        searchBar.tv_Qr?.setOnClickListener(listener)

                    }
                }
                SIGN_ID -> {
                    // The member_sign_switch flag is read once here and decides the final
                    // visibility at the end of this branch. upDateSignView reads it again on later
                    // refreshes.
                    val show = (XSBCoreApplication.getInstance()
                        .getTag(R.id.member_sign_switch, false) == true)
                    view_new =
                        LayoutInflater.from(context).inflate(R.layout.news_layuot_sign, parent, false)
                    // run only scopes the locals below, and view_new is non-null inside it.
                    run {
                        // The signed look needs both the member_has_sign flag and a logged-in
                        // user, so a logged-out user always sees the unsigned state.
                        val hasSign = (XSBCoreApplication.getInstance()
                            .getTag(R.id.member_has_sign, false) == true) && XSBCoreApplication.getInstance()
                            .isLogin()
                        // Text mode is on when the bean sets right_sign_text to 1 or the
                        // right_sign_text boolean resource is true. Either one is enough.
                        val showRightText = (mainTabTitleBean.right_sign_text == 1 ||
                                context.resources.getBoolean(R.bool.right_sign_text)
                                )
                        val civ_sign: ImageView = view_new.findViewById(R.id.civ_sign)
                        val rtvSign: RoundTextView = view_new.findViewById(R.id.rtvSign)
                        val tvPoint: RoundTextView = view_new.findViewById(R.id.tvPoint)
                        // In text mode the round text is shown and the icon hidden, and the
                        // tvPoint dot appears only while the user is unsigned. upDateSignView
                        // relies on rtvSign's visibility to tell the two modes apart.
                        if (showRightText) {
                            civ_sign.visibility = View.GONE
                            rtvSign.setVisibility(View.VISIBLE)
                            if (hasSign) {
                                tvPoint.setVisibility(View.GONE)
                                rtvSign.setText(R.string.right_sign_text_title_has)
                            } else {
                                tvPoint.setVisibility(View.VISIBLE)
                                rtvSign.setText(R.string.right_sign_text_title)
                            }
                            // signType 2 gives white text, and any other value gives
                            // xsb_textColor_newsTitle.
                            rtvSign.setTextColor(
                                ResourcesCompat.getColor(
                                    context.resources,
                                    if (mainTabTitleBean.signType == 2) R.color.white else R.color.xsb_textColor_newsTitle,
                                    null
                                )
                            )
                        } else {
                            civ_sign.visibility = View.VISIBLE
                            rtvSign.setVisibility(View.GONE)
                            tvPoint.setVisibility(View.GONE)
                            // Icon mode picks one of four drawables from signed state and
                            // signType. For example, signed with signType 2 gives
                            // mvp_sign_whrite_btn, and unsigned with signType 1 gives
                            // mvp_unsign_red_btn.
                            civ_sign.setImageResource(
                                if (hasSign) {
                                    if (mainTabTitleBean.signType == 2) R.drawable.mvp_sign_whrite_btn
                                    else R.drawable.mvp_sign_red_btn
                                } else {
                                    if (mainTabTitleBean.signType == 2) R.drawable.mvp_unsign_whrite_btn
                                    else R.drawable.mvp_unsign_red_btn
                                }
                            )
                        }
                        // Goes through jumpNew, so needLogin and TURN_LOGIN_REQUEST are handled by
                        // NewsTitleView rather than here.
                        view_new.setOnClickListener {
                            if (ClickTracker.isDoubleClick()) return@setOnClickListener
                            newsTitleViewNew.jumpNew(
                                mainTabTitleBean.title_url,
                                TURN_LOGIN_REQUEST,
                                mainTabTitleBean.needLogin
                            )
                        }
                    }
                    // view_new is always non-null at this point, so visibility follows the switch
                    // alone. A GONE entry is still added to parent, which still counts it as a
                    // child when its own visibility is decided.
                    view_new?.visibility = if (view_new != null && show) View.VISIBLE
                    else View.GONE
                }
                NOTIFY_ID -> {
                    view_new = LayoutInflater.from(context)
                        .inflate(R.layout.news_layout_title_message_new, parent, false)
                    // Stores the inflated message entry in newsTitleViewNew.view_messageRight.
                    newsTitleViewNew.view_messageRight = view_new
                    // A logged-out user is sent to the login path, and a logged-in one to the
                    // notify page with BaseTitleFragment.getAdviseBundle(). A fragment host is
                    // used before an activity host, and when both are null the tap does nothing.
                    view_new.setOnClickListener listener@{
                        if (ClickTracker.isDoubleClick()) {
                            return@listener
                        }

                        if (!XSBCoreApplication.getInstance().isLogin) {
                            if (newsTitleViewNew.baseFragment != null)
                                JumpUtils.activityJump(newsTitleViewNew.baseFragment,
                                    context.resources.getString(R.string.loginregister_login_path), 11033)
                            else if (newsTitleViewNew.baseActivity != null)
                                JumpUtils.activityJump(newsTitleViewNew.baseActivity,
                                    context.resources.getString(R.string.loginregister_login_path), 11033)
                        } else {
                            if (newsTitleViewNew.baseFragment != null)
                                JumpUtils.activityJump(newsTitleViewNew.baseFragment,
                                    context.resources.getString(R.string.message_NotifyActivity),
                                    BaseTitleFragment.getAdviseBundle(), 11034)
                            else if (newsTitleViewNew.baseActivity != null)
                                JumpUtils.activityJump(newsTitleViewNew.baseActivity,
                                    context.resources.getString(R.string.message_NotifyActivity),
                                    BaseTitleFragment.getAdviseBundle(), 11034)
                        }
                    }
                    // The icon is swapped only when the host fragment is a title-tab fragment: a
                    // dark status bar gives the dark icon, otherwise the white one. Any other host
                    // keeps the layout's default icon.
                    if (newsTitleViewNew.baseFragment != null && newsTitleViewNew.baseFragment.isNewsTitleTabFragment) {
                        val img_messageNotify: ImageView =
                            view_new.findViewById(R.id.img_messageNotify)
                        if (img_messageNotify != null)
                            img_messageNotify.setImageResource(
                                if (mainTabBean.isStatusBarDark) R.drawable.mvp_message_dark_btn
                                else R.drawable.mvp_message_white_btn
                            )
                    }
                }
                CX_TITLE_ID -> {
                    view_new = LayoutInflater.from(context)
                        .inflate(R.layout.xsb_view_cx_layout_view_frame, parent, false)
                    // The root must be a CXView to be set up. The bean is handed over before
                    // initView applies cxStyleType, and setViewMode later calls initView again
                    // with a recomputed style.
                    val cxView = view_new as? CXView
                    if (cxView != null) {
                        cxView.setMainTabTitleBean(mainTabTitleBean)
                        cxView.initView(mainTabTitleBean.cxStyleType)
                        // Opens title_url directly through JumpUtils, without the double-click
                        // check and without going through jumpNew.
                        cxView.setOnClickListener {
                            JumpUtils.activityJump(context, mainTabTitleBean.title_url)
                        }
                    }
                }
                TAB_TYPE -> {
                    view_new = LayoutInflater.from(context).inflate(
                        R.layout.mvp_layout_title_tablayout, parent, false)
                    val viewpagerTab : ViewPagerTabLayout = view_new.findViewById(R.id.mvpTitleTab)
                    // The single color from the bean's textColor is used for text, selection and
                    // strip alike. If the string does not parse, getColor's default
                    // news_title_textColor applies.
                    val textColor = getColor(mainTabTitleBean.textColor)
                    viewpagerTab.setTextColor(textColor)
                    viewpagerTab.setSelectColor(textColor)
                    viewpagerTab.setTabLayoutStripColor(textColor)
                    viewpagerTab.setTabGravity(4)
                    // Tabs are filled by the host's initTitleTabLayout callback. If that callback
                    // is null, the tab layout is still added but stays empty.
                    newsTitleViewNew.initTitleTabLayout?.initTitleTab(viewpagerTab, mainTabTitleBean.tabs)
                }
                TAB_DOUBLE -> {
                    view_new = LayoutInflater.from(context).inflate(
                        R.layout.double_mvp_layout_title_tablayout, parent, false)
                    val viewpagerTab : ViewPagerTabLayout = view_new.findViewById(R.id.mvpTitleTabDoubleHome)
                    // Unlike TAB_TYPE, the color and the tab list come from
                    // mainTabBean.new_top_nav, not from the title bean.
                    val textColor = getColor(mainTabBean.new_top_nav.color)
                    viewpagerTab.setTextColor(textColor);
                    viewpagerTab.setSelectColor(textColor);
                    viewpagerTab.setTabLayoutStripColor(textColor);
                    viewpagerTab.setTabGravity(4)
                    newsTitleViewNew.initTitleTabLayout?.initTitleTab(viewpagerTab, mainTabBean.new_top_nav.list)

                }
                SIDEBAR -> {
                    view_new = LayoutInflater.from(context).inflate(R.layout.news_layuot_title_sidebar, parent, false)
                    val img : ImageView = view_new.findViewById(R.id.imgSidebar)
                    //具体布局自定义icon url
                    val url =
                        if (mainTabBean.isStatusBarDark) {
                            if (mainTabTitleBean.title_ImgUrl.isNullOrEmpty()) mainTabTitleBean.title_ImgUrl_mode
                            else mainTabTitleBean.title_ImgUrl
                        } else {
                            if (mainTabTitleBean.title_ImgUrl_mode.isNullOrEmpty()) mainTabTitleBean.title_ImgUrl
                            else mainTabTitleBean.title_ImgUrl_mode
                        }
                    setImage(img, url)
                    // The icon is anchored by container: left pins it to the parent's left edge,
                    // right to the right edge, and middle to both, which centers it. This only
                    // happens when the image has ConstraintLayout params, and any other container
                    // id leaves the layout as inflated.
                    when(parent.id) {
                        R.id.ll_left -> {
                            val layoutParams = img.layoutParams as? ConstraintLayout.LayoutParams
                            layoutParams?.apply {
                                leftToLeft = ConstraintSet.PARENT_ID
                                rightToRight = ConstraintSet.UNSET
                                img.layoutParams = this
                            }
                        }
                        R.id.ll_middle -> {
                            val layoutParams = img.layoutParams as? ConstraintLayout.LayoutParams
                            layoutParams?.apply {
                                leftToLeft = ConstraintSet.PARENT_ID
                                rightToRight = ConstraintSet.PARENT_ID
                                img.layoutParams = this
                            }
                        }
                        R.id.ll_right -> {
                            val layoutParams = img.layoutParams as? ConstraintLayout.LayoutParams
                            layoutParams?.apply {
                                leftToLeft = ConstraintSet.UNSET
                                rightToRight = ConstraintSet.PARENT_ID
                                img.layoutParams = this
                            }
                        }

                    }

                    view_new.setOnClickListener {
                        if (ClickTracker.isDoubleClick()) return@setOnClickListener
                        newsTitleViewNew.jumpNew(
                            mainTabTitleBean.title_url,
                            TURN_LOGIN_REQUEST,
                            mainTabTitleBean.needLogin
                        )
                    }
                }
                else -> {
                    // Fallback for TITLE_ID and for every id not matched above. It shows either a
                    // text title or an image, never both.
                    view_new =
                        LayoutInflater.from(context)
                            .inflate(R.layout.news_layuot_title_custom, parent, false)
                    val imgSrc = view_new.findViewById<ImageView>(R.id.imgSrc)
                    // Width is forced to wrap_content for every build. The branded adjustments
                    // below only apply when isDJNews() is true.
                    val layoutParams = imgSrc.layoutParams

                    layoutParams?.apply {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                        //特定品牌：调整图片宽高与边距，不影响其他品牌
                        if (AppBaseConfigUtils.instance.isDJNews()) {
                            // In the left container, and only when the two tenant ids from
                            // XSBCoreApplication are equal, the image becomes a 50dp square with
                            // no top margin.
                            if (parent.id == R.id.ll_left && XSBCoreApplication.getInstance().getTENANT_ID().equals(XSBCoreApplication.getInstance().getMetaValueConfig_TENANT_ID())) {
                                width = DensityUtil.dp2px(context, 50f)
                                height = DensityUtil.dp2px(context, 50f)
                                // The margins are changed through FrameLayout.LayoutParams, the
                                // type these params are cast to.
                                val marginParams = layoutParams as FrameLayout.LayoutParams
                                marginParams?.topMargin = 0
                            }
                            // In the right container the image's left and right margins are
                            // cleared.
                            if (parent.id == R.id.ll_right) {
                                val marginParams = layoutParams as FrameLayout.LayoutParams
                                marginParams?.leftMargin = 0
                                marginParams?.rightMargin = 0
                            }
                        }
                        // Reassigning the params makes the size and margin changes take effect.
                        imgSrc.layoutParams = layoutParams
                    }

                    //特定品牌：去掉左右两侧容器的内边距
                    if (AppBaseConfigUtils.instance.isDJNews()) {
                        if (parent.id == R.id.ll_left ) {
                            parent.setPadding(0,0,0,0)
                        }

                        if (parent.id == R.id.ll_right ) {
                            parent.setPadding(0,0,0,0)
                        }
                    }
                    // The image is loaded only for a non-empty URL. Whether it is visible is
                    // decided further down.
                    if (!mainTabTitleBean.title_ImgUrl.isNullOrEmpty())
                        setImage(imgSrc, mainTabTitleBean.title_ImgUrl)

                    val tvText = view_new.findViewById<TextView>(R.id.tvText)
                    //中间与两侧文字大小
                    if (parent.id == R.id.ll_middle) {

                        tvText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            parent.resources.getDimension(R.dimen.mvp_news_middle_title_textSize)
                        )
                        tvText.setTextColor(getColor(mainTabTitleBean.textColor))
                    } else {

                        tvText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            parent.resources.getDimension(R.dimen.mvp_news_side_title_textSize)
                        )
                        tvText.setTextColor(
                            ResourcesCompat.getColor(
                                parent.resources,
                                R.color.mvp_news_side_title_textColor,
                                null
                            )
                        )
                    }
                    tvText.text = mainTabTitleBean.title_name
                    //id=100 时只显示文字，不显示图片
                    if (mainTabTitleBean.id == TITLE_ID) {
                        imgSrc.visibility = View.GONE
                        tvText.visibility = View.VISIBLE
                    } else {
                        imgSrc.visibility =
                            if (mainTabTitleBean.title_ImgUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                        tvText.visibility = View.GONE
                    }
                    // With both parts hidden, for example a non-100 id with no image URL, the view
                    // is dropped, so no click listener is set and nothing is added to parent.
                    if (imgSrc.visibility == View.GONE &&
                        tvText.visibility == View.GONE
                    ) view_new = null


                    // Same jumpNew path as the sign and sidebar entries, guarded against double
                    // taps.
                    view_new?.setOnClickListener{
                        if (ClickTracker.isDoubleClick()) return@setOnClickListener
                        newsTitleViewNew.jumpNew(mainTabTitleBean.title_url, TURN_LOGIN_REQUEST, mainTabTitleBean.needLogin)
                    }
                }
            }

            // The tag must be written here because setViewMode, upDateSign and upDateSignView find
            // each child's bean only through R.id.new_title_mainTabTitleBean.
            if (view_new != null) {
                parent.addView(view_new)
                view_new.setTag(R.id.new_title_mainTabTitleBean, mainTabTitleBean)
                // A root id of clSidebar marks the sidebar entry, and its badge is seeded with the
                // current unread message count.
                if (view_new.id == R.id.clSidebar) {
                    //更新消息数量
                    newsTitleViewNew.updateSidebarMessage(XSBCoreApplication.getInstance().getUnReadMessageCount())
                }
            }
            // INVISIBLE rather than GONE keeps an empty container's layout space. It is
            // re-evaluated on each call, so the container turns visible as soon as any child, even
            // a GONE one, is present.
            parent.visibility =
                if (parent.childCount == 0) View.INVISIBLE else View.VISIBLE
            return view_new
        }


        /**
         * Falls back to news_title_textColor for null, empty or unparseable input. A "#" prefix
         * means hex, anything else is treated as a JSON object with a, r, g and b integers; for
         * example {"a":255,"r":0,"g":128,"b":255} gives opaque azure.
         */
        fun getColor(colorText: String?): Int {
            var color = ResourcesCompat.getColor(
                XSBCoreApplication.getInstance().resources,
                R.color.news_title_textColor,
                null
            )
            try {
                if (!TextUtils.isEmpty(colorText) && colorText != null) {
                    if (colorText.startsWith("#")) {
                        // Strings shorter than seven characters use only the three digits after
                        // "#", each times 17. For example "#F80" gives r = 15*17 = 255, g = 8*17 =
                        // 136, b = 0, with alpha 255.
                        if (colorText.length < 7) {
                            // 短格式 #RGB：每位十六进制数扩展为两位
                            val r = Integer.valueOf(colorText.substring(1, 2), 16) * 17
                            val g = Integer.valueOf(colorText.substring(2, 3), 16) * 17
                            val b = Integer.valueOf(colorText.substring(3, 4), 16) * 17
                            color = Color.argb(255, r, g, b)
                        } else {
                            // Color.parseColor accepts #RRGGBB and #AARRGGBB and throws on any
                            // other form, which the catch below turns into the default.
                            color = Color.parseColor(colorText)
                        }
                    } else {
                        // A missing key makes getInteger return null, and the !! then throws;
                        // invalid JSON also throws. Both cases end in the catch.
                        val job = JSON.parseObject(colorText)
                        val a: Int = job.getInteger("a")!!
                        val r: Int = job.getInteger("r")!!
                        val g: Int = job.getInteger("g")!!
                        val b: Int = job.getInteger("b")!!
                        color = Color.argb(a, r, g, b)
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            return color
        }

        /**
         * Does nothing for a null response. Otherwise it shows the djwweather container and either
         * starts a two-item vertical loop, when the response has warnings, or fills the static
         * icon and text directly.
         */
        private fun initWeatherData(
            view: View,
            item: WeatherDataDjwBean?,
            item_tabbar: MainTabBean?
        ) {   //初始化天气头
            item?.let {
                val djwweather = view.findViewById<LinearLayout>(R.id.djwweather)
                djwweather.visibility = View.VISIBLE
                // Each tap opens h5_share_url and also calls getWeatherData, so every visit
                // triggers a fresh request that redraws this header.
                djwweather.setOnClickListener {
                    if (ClickTracker.isDoubleClick()) return@setOnClickListener
                    JumpUtils.activityJump(
                        view.context,
                        item.h5_share_url
                    )
                    getWeatherData(view, item_tabbar)
                }
                val lvv_weatherloop = view.findViewById<LooperVerticalView>(R.id.lvv_weatherloop) //天气二级头部
                // When there are warnings, the static logo and text are hidden and the loop
                // carries both the current weather and a warning entry.
                if (!it.warn_list.isNullOrEmpty()) { //有轮播数据
                    //隐藏天气icon与信息
                    lvv_weatherloop.visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.weatherLogo).visibility = View.GONE
                    view.findViewById<TextView>(R.id.weathertxt).visibility = View.GONE

                    val weatherDataList = mutableListOf<weather>()
                    weatherDataList.add(it.weather) //顶部天气
                    // type = 1 is what setWeatherData checks to show the warning icon and this
                    // label instead of a temperature.
                    weatherDataList.add(weather("气象预警", type = 1)) //气象预警

                    // A loop that already has an adapter only gets new data. A fresh one is
                    // switched to looping first, then given its adapter, then the data.
                    if (lvv_weatherloop.isInit) { //已加载，则更新数据即可
                        lvv_weatherloop.adapter.setData(weatherDataList)
                    } else {
                        lvv_weatherloop.setLooper(true)
                        val adapter: LooperVerticalViewAdapter<weather> =
                            object : LooperVerticalViewAdapter<weather>(R.layout.news_layout_djw_weather_item) {

                                // Each looped item view is filled with the same setWeatherData
                                // used for the static header, so both paths style text and icons
                                // alike.
                                override fun setViewData(
                                    imgUrl: weather,
                                    view: View,
                                    position: Int
                                ) {
                                    setWeatherData(view, imgUrl, item_tabbar)
                                }

                            }
                        lvv_weatherloop.setAdapter(adapter)
                        adapter.setData(weatherDataList)
                    }

                } else { //天气没有轮播数据
                    // With no warnings the loop is hidden and the header's own weatherLogo and
                    // weathertxt are filled.
                    lvv_weatherloop.visibility = View.GONE
                    setWeatherData(view,it.weather,item_tabbar)
                }
            }
        }

        /**
         * Fills whichever view holds weatherLogo and weathertxt, either the header itself or a
         * loop item. Items of type 1 get the warning icon and show tem as plain text; all others
         * load weather_file and show tem rounded, for example "23.6" becomes 24℃.
         */
        private fun setWeatherData(view: View, imgUrl: weather, item: MainTabBean?) {
            val edwair: ImageView = view.findViewById(R.id.weatherLogo)
            val djwAir = view.findViewById<TextView>(R.id.weathertxt)
            val color = item?.weather_color
            // A non-empty weather_color on the tab bean is parsed with getColor. Without one the
            // app theme color is used.
            if (!TextUtils.isEmpty(color)) {
                djwAir.setTextColor(getColor(color))
            } else {
                djwAir.setTextColor(ContextCompat.getColor(view.context, R.color.app_theme_color))
            }
            // Both views are made visible again here, because initWeatherData may have hidden them
            // on an earlier pass with warnings.
            edwair.visibility = View.VISIBLE
            djwAir.visibility = View.VISIBLE
            if (imgUrl.type != null && imgUrl.type!!.toInt() == 1) { //气象预警类型
                edwair.setImageResource(R.mipmap.weather_yj_ico)
                djwAir.text = imgUrl.tem
            } else { //天气类型
                setImage(edwair, imgUrl.weather_file)
                // When tem is null the text is left as it was. Math.round on a Float returns an
                // Int, so no decimal point is shown.
                if (imgUrl.tem != null) {
                    djwAir.text = Math.round(imgUrl.tem!!.toFloat()).toString() + "℃"
                }
            }
        }

        /**
         * 更新模块颜色
         */
        fun setViewMode(
            mainTabBean: MainTabBean?,
            newsTitleViewNew: NewsTitleView,
            parent: LinearLayout?,
            titleMode: Int, hasBanner: Boolean, titleNavColorMode: Int
        ) {
            // Restyles every tagged child of parent for the current title mode. In each part,
            // hasBanner with titleMode other than 1 picks the banner palette, where
            // titleNavColorMode 1 means white assets; otherwise the palette follows the status
            // bar.
            if (mainTabBean == null) return

            // Despite its name, this local is true when the bean's status bar is not dark, which
            // is the white mode.
            val isStatusBarDark = !mainTabBean.isStatusBarDark //白色模式
            if (parent != null) {
                for (i in 0 until parent.childCount) {
                    val childView = parent.getChildAt(i)
                    // Children without a MainTabTitleBean tag still get styled, but with a null
                    // bean, so choices that need the bean take their else or null fallbacks.
                    val tag = childView.getTag(R.id.new_title_mainTabTitleBean)

                    val tempBean: MainTabTitleBean? =
                        if (tag is MainTabTitleBean) tag
                        else null
                    val childViewId = childView.id
                    if (childViewId == R.id.ll_weatherView) {
                        //天气 textColor imageLogo
                        val weatherBean = mainTabBean.weather
                        // With a banner, titleMode 3 follows weatherAppearanceType and other modes
                        // use weather_logo_url_mode. With no banner, or with titleMode 1,
                        // weather_logo_url is used. For example, banner with mode 2 loads
                        // weather_logo_url_mode.
                        val url =
                            if (hasBanner && titleMode != 1) {
                                when (titleMode) {
                                    3 -> {
                                        if (tempBean != null && tempBean.weatherAppearanceType == 1) weatherBean.weather_logo_url else weatherBean.weather_logo_url_mode
                                    }
                                    else -> {
                                        weatherBean.weather_logo_url_mode
                                    }
                                }
                            } else
                                weatherBean.weather_logo_url

                        val img_weatherLogo: ImageView = childView.findViewById(R.id.img_weatherLogo)
                        setImage(img_weatherLogo, url)

                        val rtv_tem: RoundTextView = childView.findViewById(R.id.rtv_tem)
                        // With a banner, mode 3 uses the standard title color, and other modes use
                        // white when titleNavColorMode is 1. With no banner the color comes from
                        // NewsTitleView's own getColor applied to mainTabBean.textColor.
                        if (hasBanner && titleMode != 1) {
                            val weatherColorId = when (titleMode) {
                                3 -> {
                                    R.color.news_title_textColor
                                }
                                else -> {
                                    if (titleNavColorMode == 1) R.color.white else R.color.news_title_textColor
                                }
                            }
                            rtv_tem.setTextColor(
                                ResourcesCompat.getColor(
                                    newsTitleViewNew.resources,
                                    weatherColorId,
                                    null
                                )
                            )
                        } else
                            rtv_tem.setTextColor(newsTitleViewNew.getColor(mainTabBean.textColor))
                    } else if (childViewId == R.id.ll_search) {
                        // The background, text, search icon, QR icon and divider all follow the
                        // same two-level choice: white variants when titleNavColorMode is 1 under
                        // a banner, or in white mode without one.
                        childView.setBackgroundResource(
                            if (hasBanner && titleMode != 1) {
                                if (titleNavColorMode == 1) R.drawable.mvp_news_home_title_search_bg_white else R.drawable.mvp_news_home_title_search_bg
                            } else {
                                if (isStatusBarDark) R.drawable.mvp_news_home_title_search_bg_white else R.drawable.mvp_news_home_title_search_bg
                            }
                        )
                        (childView as? NewsTitleSearchView)?.apply {
                            setTextColor(
                                ResourcesCompat.getColor(
                                    newsTitleViewNew.resources,
                                    if (hasBanner && titleMode != 1) {
                                        if (titleNavColorMode == 1) R.color.white else R.color.news_title_searchTextColor
                                    } else {
                                        if (isStatusBarDark) R.color.white else R.color.news_title_searchTextColor
                                    },
                                    null
                                )
                            )
                            // The icons are only touched when the search view actually has them,
                            // so optional parts missing from a layout are skipped.
                            imgSearchBar?.let {
                                if (hasBanner && titleMode != 1) {
                                    imgSearchBar?.setImageResource(if (titleNavColorMode == 1) R.drawable.app_navigation_searchbar_search_white else R.drawable.app_navigation_searchbar_search)
                                } else {
                                    imgSearchBar?.setImageResource(if (isStatusBarDark) R.drawable.app_navigation_searchbar_search_white else R.drawable.app_navigation_searchbar_search)
                                }
                            }
                            tv_Qr?.let {
                                if (hasBanner && titleMode != 1) {
                                    tv_Qr?.setImageResource(if (titleNavColorMode == 1) R.drawable.mvp_title_qr_white else R.drawable.mvp_title_qr)
                                } else {
                                    tv_Qr?.setImageResource(if (isStatusBarDark) R.drawable.mvp_title_qr_white else R.drawable.mvp_title_qr)
                                }
                            }
                            view_searchLine?.setBackgroundColor(
                                ResourcesCompat.getColor(
                                    newsTitleViewNew.resources,
                                    if (hasBanner && titleMode != 1) {
                                        if (titleNavColorMode == 1) R.color.white else R.color.view_searchLine_Bg
                                    } else {
                                        if (isStatusBarDark) R.color.white else R.color.view_searchLine_Bg
                                    },
                                    null
                                )
                            )
                        }
                    } else if (childViewId == R.id.ll_sign) {
                        // Sign entries share the logic of upDateSignView, which also re-reads the
                        // sign switch and the signed state.
                        upDateSignView(childView, titleMode, hasBanner)
                    } else if (childViewId == R.id.fl_unReadMessage) {
                        val img_messageNotify: ImageView =
                            childView.findViewById(R.id.img_messageNotify)
                        // With a banner, mode 3 always uses the dark icon and other modes use
                        // white only when titleNavColorMode is 1. Without a banner the icon
                        // follows white mode.
                        img_messageNotify.setImageResource(
                            if (hasBanner && titleMode != 1) {
                                when (titleMode) {
                                    3 -> R.drawable.mvp_message_dark_btn
                                    else -> if (titleNavColorMode == 1) R.drawable.mvp_message_white_btn else R.drawable.mvp_message_dark_btn
                                }
                            } else {
                                if (isStatusBarDark) R.drawable.mvp_message_white_btn else R.drawable.mvp_message_dark_btn
                            }
                        )
                    } else if (childViewId == R.id.ll_custom) {
                        // Custom entries are left untouched in title mode 3.
                        if (titleMode != 3) {
                            val imgSrc = childView.findViewById<ImageView>(R.id.imgSrc)
                            val tvText = childView.findViewById<TextView>(R.id.tvText)
                            if (hasBanner && titleMode != 1) {
                                val color = if (titleNavColorMode == 1) R.color.white else R.color.news_title_textColor
                                tvText.setTextColor(
                                    ResourcesCompat.getColor(
                                        newsTitleViewNew.resources,
                                        color,
                                        null
                                    )
                                )
                            } else {
                                // Without a banner, the middle container takes
                                // mainTabBean.textColor, not the title bean's color that
                                // createViewById used, while side containers keep the fixed side
                                // color.
                                if (parent.id == R.id.ll_middle) tvText.setTextColor(
                                    getColor(
                                        mainTabBean.textColor
                                    )
                                )
                                else tvText.setTextColor(
                                    ResourcesCompat.getColor(
                                        parent.resources,
                                        R.color.mvp_news_side_title_textColor,
                                        null
                                    )
                                )
                            }
                            // A banner loads title_ImgUrl_mode and otherwise title_ImgUrl. This
                            // happens whether or not the entry was created as text-only, so the
                            // image's visibility is not changed here.
                            val url =
                                if (hasBanner && titleMode != 1) tempBean?.title_ImgUrl_mode else tempBean?.title_ImgUrl
                            setImage(imgSrc, url)
                        }
                    } else if (childViewId == R.id.clSidebar) {
                        val img_sidebar: ImageView = childView.findViewById(R.id.imgSidebar)
                        // Only a null URL falls back to the other field. An empty string is passed
                        // on as is, unlike the isNullOrEmpty fallback that createViewById uses.
                        val url =
                            if (hasBanner && titleMode != 1) {
                                tempBean?.title_ImgUrl_mode ?: tempBean?.title_ImgUrl
                            } else {
                                tempBean?.title_ImgUrl ?: tempBean?.title_ImgUrl_mode
                            }
                        setImage(img_sidebar, url)
                    } else if (childViewId == R.id.cxView) {
                        // With a banner, mode 3 forces style 1 and other modes swap a bean style
                        // of 2 to 1 and anything else to 2. Without a banner the bean's own style
                        // is used, or 0 when there is no tag.
                        val cxStyleType =
                            if (hasBanner && titleMode != 1) {
                                when (titleMode) {
                                    3 -> {
                                        1
                                    }
                                    else -> {
                                        if (tempBean?.cxStyleType == 2) 1 else 2
                                    }
                                }
                            } else {
                                tempBean?.cxStyleType ?: 0
                            }
                        (childView as? CXView)?.initView(cxStyleType)
                    } else if (childViewId == R.id.mvpTitleTab) {
                        // Tab layouts whose own id is mvpTitleTab switch between white and default
                        // mode on the negated flag only. Banner and titleMode are not used for
                        // them.
                        if (isStatusBarDark) {
                            (childView as? ViewPagerTabLayout)?.apply {
                                setWhiteMode()
                            }
                        } else {
                            (childView as? ViewPagerTabLayout)?.apply {
                                setDefaultMode()
                            }
                        }
                    }
                }
            }
        }

        /**
         * Refreshes only the sign entries of one container, for callers whose signed state changed
         * but whose other entries need no restyling.
         */
        fun upDateSign(parent: LinearLayout?, titleMode: Int, hasBanner: Boolean) {
            if (parent != null) {
                for (i in 0 until parent.childCount) {
                    val childView = parent.getChildAt(i)
                    val childViewId = childView.id

                    if (childViewId == R.id.ll_sign) {
                        upDateSignView(childView, titleMode, hasBanner)
                    }
                }
            }
        }

        /**
         * Returns at once when the view is null or has no bean tag. Otherwise it reapplies the
         * sign switch, the tvPoint dot and both the text and the icon, even though only one of
         * them is visible.
         */
        fun upDateSignView(signView: View?, titleMode: Int, hasBanner: Boolean) {
            val tag = signView?.getTag(R.id.new_title_mainTabTitleBean)

            val tempBean: MainTabTitleBean = if (tag is MainTabTitleBean) tag else return
            if (signView != null) {
                signView.visibility =
                    if (XSBCoreApplication.getInstance()
                            .getTag(R.id.member_sign_switch, false) == true
                    ) View.VISIBLE else View.GONE
                val civ_sign: ImageView = signView.findViewById(R.id.civ_sign)
                val rtvSign: TextView = signView.findViewById(R.id.rtvSign)
                val tvPoint: TextView = signView.findViewById(R.id.tvPoint)
                val hasSign =
                    (XSBCoreApplication.getInstance()
                        .getTag(R.id.member_has_sign, false) == true) && XSBCoreApplication.getInstance()
                        .isLogin()
                // rtvSign's visibility, as createViewById left it, is what tells text mode from
                // icon mode here. The dot shows only in text mode while the user is unsigned.
                if (rtvSign.visibility == View.VISIBLE) {
                    tvPoint.setVisibility(if (hasSign) View.GONE else View.VISIBLE)
                } else {
                    tvPoint.setVisibility(View.GONE)
                }
                val resId: Int
                val color: Int
                if (hasSign) {
                    // With a banner, mode 3 always gives the standard title color and red icons.
                    // Other banner modes give red for signType 2 and white otherwise, which is the
                    // reverse of the no-banner case.
                    if (hasBanner && titleMode != 1) {
                        when (titleMode) {
                            3 -> {
                                color = R.color.xsb_textColor_newsTitle
                                resId = R.drawable.mvp_sign_red_btn
                            }
                            else -> {
                                color =
                                    if (tempBean.signType == 2) R.color.xsb_textColor_newsTitle else R.color.white
                                resId =
                                    if (tempBean.signType == 2) R.drawable.mvp_sign_red_btn else R.drawable.mvp_sign_whrite_btn
                            }
                        }
                    } else {
                        // Without a banner, signType 2 gives white text and white icons, and any
                        // other value gives the standard title color and red icons.
                        color =
                            if (tempBean.signType == 2) R.color.white else R.color.xsb_textColor_newsTitle
                        resId =
                            if (tempBean.signType == 2) R.drawable.mvp_sign_whrite_btn else R.drawable.mvp_sign_red_btn
                    }
                } else {
                    // The unsigned cases use the same table as the signed ones, only with the
                    // unsign drawables. For example, banner, mode 2, signType 1 gives white text
                    // and mvp_unsign_whrite_btn.
                    if (hasBanner && titleMode != 1) {
                        when (titleMode) {
                            3 -> {
                                color = R.color.xsb_textColor_newsTitle
                                resId = R.drawable.mvp_unsign_red_btn
                            }
                            else -> {
                                color =
                                    if (tempBean.signType == 2) R.color.xsb_textColor_newsTitle else R.color.white
                                resId =
                                    if (tempBean.signType == 2) R.drawable.mvp_unsign_red_btn else R.drawable.mvp_unsign_whrite_btn
                            }
                        }
                    } else {
                        color =
                            if (tempBean.signType == 2) R.color.white else R.color.xsb_textColor_newsTitle
                        resId =
                            if (tempBean.signType == 2) R.drawable.mvp_unsign_whrite_btn else R.drawable.mvp_unsign_red_btn
                    }
                }
                // The text switches between the signed and unsigned strings so it matches hasSign,
                // even though createViewById set it only once.
                rtvSign.setText(if (hasSign) R.string.right_sign_text_title_has else R.string.right_sign_text_title)
                rtvSign.setTextColor(
                    ResourcesCompat.getColor(
                        signView.resources,
                        color,
                        null
                    )
                )
                civ_sign.setImageResource(resId)
            }
        }

        /**
         * When the middle container holds no search bar or tab layout, it is constrained to both
         * parent edges so its content centers across the full width. If any of them is present,
         * its constraints are left as they are.
         */
        fun middleLayout(llMiddle: LinearLayout?) {
            var isAdd = false
            if (llMiddle != null) {
                for (i in 0 until llMiddle.childCount) {
                    val childView = llMiddle.getChildAt(i)
                    val childViewId = childView.id
                    if (childViewId == R.id.ll_search ||
                        childViewId == R.id.mvpTitleTab ||
                            childViewId == R.id.mvpTitleTabDoubleHome) {
                        isAdd = true
                    }

                }
            }

            if (!isAdd) {
                (llMiddle?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    rightToRight = ConstraintSet.PARENT_ID
                    leftToLeft = ConstraintSet.PARENT_ID
                    rightToLeft = ConstraintSet.UNSET
                    leftToRight = ConstraintSet.UNSET
                }
            }

        }

        /**
         * First requests weather at once with the last saved coordinates, so cached data appears
         * quickly. Then, if both location permissions pass the check, it starts a location fix,
         * saves the new coordinates and requests again. Up to two responses may arrive, and each
         * one redraws the header.
         */
        public fun getWeatherData(view: View, mainTabBean: MainTabBean?) {
            val haveLoaction = PermissionsUtils.checkPermission(
                view.context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            val haveCoarseLocation = PermissionsUtils.checkPermission(
                view.context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )

            // Nothing is saved before the first fix, so the first request may carry no
            // coordinates. reqeustWeatherDjw sends those as empty strings.
            val djwlat = SPUtil_MMKV.get().getString("djw_lat")
            val djwlog = SPUtil_MMKV.get().getString("djw_log")

            reqeustWeatherDjw(view, djwlat, djwlog, mainTabBean)

            if (haveLoaction == PackageManager.PERMISSION_GRANTED && haveCoarseLocation == PackageManager.PERMISSION_GRANTED)
                LocationUtils.start(LocationUtils.getLocationClient()) {
                    SPUtil_MMKV.get().put("djw_lat", it.latitude.toString())
                    SPUtil_MMKV.get().put("djw_log", it.longitude.toString())
                    reqeustWeatherDjw(view, it.latitude.toString(), it.longitude.toString(), mainTabBean)
                }
        }

        /**
         * Glide's into(ImageView) has to run on the main thread. So calls from other threads are
         * posted to the main looper, and calls already on it load at once.
         */
        fun setImage(imageView: ImageView, url: String?) {
            //确保在主线程加载图片
            var isMain = Looper.myLooper() == Looper.getMainLooper()
            if (isMain) {
                loadImage(imageView, url)
            } else Handler(Looper.getMainLooper()).post {
                loadImage(imageView,url)
            }
        }

        /**
         * Uses the application context, so the request is not tied to any activity's lifecycle.
         * SIZE_ORIGINAL asks for the image at full source size, and the color placeholder shows
         * until the load finishes.
         */
        fun loadImage(imageView: ImageView, url: String?) {
            Glide.with(XSBCoreApplication.getInstance())
                .load(url)
                .override(Target.SIZE_ORIGINAL)
                .placeholder(R.color.color_img_bg_line)
                .into(imageView)
        }

        private fun reqeustWeatherDjw(
            view: View,
            lat: String?,
            log: String?,ial_tabbar: MainTabBean?) {
            LogUtils.log("weather=====");
            val task: BaseTask<RT<WeatherDataDjwBean>> = CreateTaskFactory.createService(Api::class.java)
                .getDjwWeather(lat ?: "", log ?: "")
            // On success the result is cast to WeatherDataDjwBean and rendered. A null result
            // reaches initWeatherData, which ignores it.
            CreateTaskFactory.createTask(object : NetGoCallBack() {
                @MvpNetResult
                fun onNetSuccess(netResult: Any?) {
                    val data = netResult as WeatherDataDjwBean?
                    NewsTitleViewCreateView.initWeatherData(view,data,ial_tabbar)
                }

                // Failures are ignored, so the header keeps whatever it showed before.
                @MvpNetResult(isSuccess = false)
                fun onFail(message: String?, errorCode: Int) {
                }
            }, task, 0)
        }
    }

}
