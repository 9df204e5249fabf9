/*
 * Draws the mine tab from AppPrefs. showUser reads the stored sign-in and switches between the
 * reader's name and picture and the sign-in prompt. It runs once in initData, on onRefresh, and on
 * every LOGIN_CHANGE event whatever its payload. So sign-in (posting true) and sign-out (posting
 * false) redraw the same way. Menu rows each get their own listener object, and the option grid is
 * a four-column MineOptAdapter.
 */
package com.pellavia.www.company.young.mine.ui

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.AppPrefs
import com.pellavia.comm.base.BaseFragment
import com.pellavia.comm.base.OnRefreshListener
import com.pellavia.comm.loadURI
import com.pellavia.www.company.young.mine.R
import com.pellavia.www.company.young.mine.databinding.FragMineNewBinding

/**
 * The mine tab: the signed-in reader (or the way to sign in) and the menu of the reader's
 * records, collection, messages, feedback, news tips, settings, about, cache and start picture.
 */
class MineFragmentNew : BaseFragment<FragMineNewBinding>(), OnRefreshListener {

    @JvmField
    var currentIndex = 0

    private val mOptAdapter by lazy { MineOptAdapter() }

    /**
     * Placeholder taken from the layout before any avatar is loaded, so showUser can put it back
     * after sign-out.
     */
    private var defaultHead: Drawable? = null

    /** Signs the reader in with a third-party account. */
    val mLoginModel by lazy { ViewModelProvider(this)[LoginViewModel::class.java] }

    override fun immersionBarEnabled(): Boolean = true

    override fun initImmersionBar() {
        // statusBarDarkFont(false) asks ImmersionBar for light status-bar icons.
        ImmersionBar.with(this).navigationBarColorInt(navigationBarColor).statusBarDarkFont(false).init()
    }

    override fun initView() {
        binding.run {
            // The spacer is made exactly as tall as the status bar, so the header starts below it.
            statusBarView.layoutParams.height = ImmersionBar.getStatusBarHeight(this@MineFragmentNew)
            defaultHead = headIv.drawable
            headIv.setOnClickListener(LoginNavigationClickListener(headIv, 800L))
            loginCl.setOnClickListener(LoginNavigationClickListener(loginCl, 800L))
            editBtn.setOnClickListener(EditUserInfoClickListener(editBtn, 800L))
            editDataTv.setOnClickListener(EditUserInfoClickListener(editDataTv, 800L))
            history.setOnClickListener(RecordClickListener(history, 800L))
            collection.setOnClickListener(CollectionClickListener(collection, 800L))
            myMessage.setOnClickListener(LoginRequiredClickListener(myMessage, 800L))
            feedBack.setOnClickListener(FeedbackClickListener(feedBack, 800L))
            publishNews.setOnClickListener(PublishNewsClickListener(publishNews, 800L))
            moreSetting.setOnClickListener(SettingClickListener(moreSetting, 800L))
            aboutUs.setOnClickListener(AboutClickListener(aboutUs, 800L))
            deleteCache.setOnClickListener(CacheClearClickListener(deleteCache, 800L, this@MineFragmentNew))
            spalsh.setOnClickListener(StartUpClickListener(spalsh, 800L, this@MineFragmentNew))
            hotTitle.setOnClickListener(ActivityCenterClickListener(hotTitle, 800L))
            optRecyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
            optRecyclerView.adapter = mOptAdapter
        }
    }

    override fun initData() {
        // The fragment is the lifecycle owner, so delivery stops when its lifecycle ends.
        LiveEventBus.get<Any>("LOGIN_CHANGE").observe(this) { showUser() }
        showUser()
    }

    /** Signed in: name, picture and points; otherwise the sign-in prompt. */
    private fun showUser() {
        val login = AppPrefs.isLogin()
        val info = AppPrefs.loginInfo
        binding.run {
            userCl.visibility = if (login) View.VISIBLE else View.GONE
            noLoginTips.visibility = if (login) View.GONE else View.VISIBLE
            mineAuthLoginTipsTv.visibility = if (login) View.GONE else View.VISIBLE
            nicknameTv.text = if (login) info.nickname else getString(R.string.click_login)
            // Being signed out or having a null or empty avatar both fall back to defaultHead;
            // otherwise the stored avatar URI is loaded.
            if (login && !info.avatar.isNullOrEmpty()) headIv.loadURI(info.avatar) else headIv.setImageDrawable(defaultHead)
        }
    }

    override fun onRefresh() = showUser()
}
