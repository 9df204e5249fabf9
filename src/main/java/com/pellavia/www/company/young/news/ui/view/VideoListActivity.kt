/*
 * Shows a full-screen video list with a transparent toolbar, a search shortcut, a routed list
 * fragment and a send button that opens the comment dialog. initIndex and isCache are read only in
 * initView when the fragment is built, so values set afterwards do not reach it. login() is the
 * gate the send button's listener calls before showing input.
 */
package com.pellavia.www.company.young.news.ui.view

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ktx.immersionBar
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.isVisible
import com.pellavia.comm.skin.SkinHelper
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.databinding.ActVideoListBinding
import com.therouter.TheRouter
import com.pellavia.comm.AppPrefs

class VideoListActivity : BaseActivity<ActVideoListBinding>() {

    /** 初始选中的序号 */
    @JvmField
    var initIndex = 0

    /** 传给视频列表的缓存标记 */
    @JvmField
    var isCache = false

    override fun getNavigationBarColor(): Int = ContextCompat.getColor(this, R.color.night_black)

    override fun initImmersionBar() {
        immersionBar {
            keyboardEnable(immersionBarKeyboardEnable())
            navigationBarColorInt(getNavigationBarColor())
            statusBarDarkFont(false)
            statusBarView(R.id.status_bar_view)
        }
    }

    override fun initView() {
        binding.toolbar.toolbarLayout.setBackgroundColor(Color.TRANSPARENT)
        binding.toolbar.toolbarContainer.setBackgroundColor(Color.TRANSPARENT)
        binding.toolbar.toolbarBack.setImageDrawable(
            SkinHelper.getDrawable(R.drawable.ic_white_back)
        )
        binding.toolbar.toolbarDividerView.isVisible(false)
        setToolBartMenuImage(R.drawable.ic_icon_search2) {
            TheRouter.build("/news/search").navigation()
        }
        binding.toolbar.toolbarMenuImage.setColorFilter(ContextCompat.getColor(this, R.color.night_white))

        // If the router returns no fragment, an empty Fragment fills the container so the
        // transaction still commits; state loss is allowed so a commit after state saving does not
        // throw.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment, TheRouter.build("/news/video/list")
                    .withBoolean("BOOLEAN", isCache)
                    .withInt("INDEX", initIndex)
                    .createFragment() ?: Fragment()
            )
            .commitAllowingStateLoss()

        // Taps closer than 800 ms are ignored, and the activity is passed for its login check and
        // as the dialog's context.
        binding.mSend.setOnClickListener(DebouncedClickListener(binding.mSend, 800L, this))
    }

    override fun initData() {
    }

    override fun shareEnabled(): Boolean = true

    /**
     * When not logged in, it opens the login route and returns false so the caller stops, and the
     * user must tap again after logging in.
     */
    fun login(): Boolean {
        if (AppPrefs.isLogin()) return true//此处判断是否已经登录
        TheRouter.build("/mine/login").navigation()
        return false
    }

}
