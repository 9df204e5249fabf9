/*
 * Shows one circle's detail screen. main() puts the "id" extra into the view model, wires
 * pull-to-refresh, header clicks and the collapsing app bar, then starts the first load through
 * emptyLayoutClick. collet() gathers three view-model flows. Each circleDetail emission stops the
 * refresh spinner, binds the detail and rebuilds the "new" and "good" tabs of the ViewPager2.
 * Tapping the join button saves the selected circle via setMSelectCircle, and onDestroy clears it.
 * The companion starts the screen with an id.
 */
package com.melnefen.jxttn.djh.activity.topicircles

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.utils.share
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.send.CircleSquareListBean
import com.melnefen.jxttn.djh.bean.user.UserFollowListBean
import com.melnefen.jxttn.djh.databinding.CircleDetailMainLayoutBinding
import com.melnefen.jxttn.djh.fragment.ChannelItemFragment
import com.melnefen.jxttn.djh.fragment.DjhCircleOrganizerFragment
import com.melnefen.jxttn.djh.fragment.FreelyAllSendDialog
import com.melnefen.jxttn.djh.model.TopicDetailModel
import com.melnefen.jxttn.djh.model.setMSelectCircle
import com.melnefen.jxttn.view.ButtonClickUtils
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication

import java.util.ArrayList

import kotlin.math.abs

import kotlinx.coroutines.launch

/**
 * 圈子详情页面
 */
@NBSInstrumented
class CircleDetailMainActivity :
    BaseBindingActivity<CircleDetailMainLayoutBinding, TopicDetailModel, String>() {

    /**
     * Parallel lists: listTitle[i] is the tab text for listFragment[i]. Both are cleared and
     * refilled together by initFragment, and the adapter reads listFragment.
     */
    private val listFragment = ArrayList<Fragment>()
    private val listTitle = ArrayList<String>()

    /**
     * Keeps the RGB channels and scales only the alpha, truncating. For example, opaque white
     * (alpha 255) with fraction 0.5 gives alpha 127.
     */
    private fun changeAlpha(color: Int, fraction: Float): Int {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val newAlpha = (Color.alpha(color) * fraction).toInt()
        return Color.argb(newAlpha, red, green, blue)
    }

    //AppBarLayout监听
    private fun initAppBarLayout() {
        // verticalOffset is 0 when the bar is fully expanded and grows more negative up to
        // -totalScrollRange as it collapses.
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            //toolbar 的高度小于其最小高度的2倍时禁止刷新，否则只有完全展开时才允许刷新
            if (binding.collapsingToolbarLayout.height + verticalOffset < ViewCompat.getMinimumHeight(binding.collapsingToolbarLayout) * 2) {
                binding.swipeId.isEnabled = false
            } else {
                // Within the tall region, refresh is enabled only at offset 0. For example, with
                // height 600, min height 150 and offset -350, 250 < 300, so refresh is disabled.
                if (verticalOffset >= 0) {
                    binding.swipeId.isEnabled = true
                } else {
                    binding.swipeId.isEnabled = false
                }
            }
            //颜色变化的判断
            val offset = abs(verticalOffset).toInt()
            // The toolbar's white background fades in with collapse. For example, offset -150 of a
            // 300 range gives fraction 0.5.
            val color = ContextCompat.getColor(this, com.melnefen.jxttn.attendance.R.color.color_white)
            binding.toolbar.setBackgroundColor(
                changeAlpha(
                    color,
                    abs(verticalOffset * 1.0f) / appBarLayout.totalScrollRange
                )
            )
            // The half range uses integer division. With range 300 the half is 150. At offset 50,
            // ra = (150-50)/150 ≈ 0.67 with white icons. At offset 225, ra = 75/150 = 0.5 with
            // dark icons. At exactly 150 neither branch runs, so the previous icons and alpha
            // stay.
            if (offset < appBarLayout.totalScrollRange / 2) {
                val ra = ((appBarLayout.totalScrollRange / 2 - offset) * 1.0f / (appBarLayout.totalScrollRange / 2))
                binding.appTitleBack.alpha = ra
                binding.appTitleBack.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.back_icon_w
                    )
                )
                binding.appTitleRightId.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.more_icon_w
                    )
                )
                binding.headlineGzTxtRootId.alpha = ra
                // The follow header is hidden in the upper half and shown in the lower half,
                // fading in as the bar collapses.
                binding.headlineGzTxtRootId.visibility = View.GONE
            } else if (offset > appBarLayout.totalScrollRange / 2) {
                val ra = ((offset - appBarLayout.totalScrollRange / 2) * 1.0f / (appBarLayout.totalScrollRange / 2))
                binding.appTitleBack.alpha = ra
                binding.appTitleBack.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.back_icon_b
                    )
                )
                binding.appTitleRightId.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.more_icon_b
                    )
                )
                binding.headlineGzTxtRootId.alpha = ra
                binding.headlineGzTxtRootId.visibility = View.VISIBLE
            }
        })
    }


    override fun onCreateViewBinding(layoutInflater: LayoutInflater?): CircleDetailMainLayoutBinding =
        CircleDetailMainLayoutBinding.inflate(layoutInflater!!)

    override fun createViewModel(): TopicDetailModel = TopicDetailModel()


    /**
     * Order matters here: the id and mStateView must be set before initStateInject and before
     * emptyLayoutClick triggers the first load.
     */
    override fun main() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0f).init()
        // A missing extra loads id 0.
        viewModel.topicDetailId = intent.getIntExtra("id", 0)
        binding.viewModel = viewModel
        mStateView = binding.stateview
        initStateInject()
        binding.swipeId.setOnRefreshListener {
            refresh()
        }
        emptyLayoutClick()
        initAppBarLayout()
        binding.click1.setOnClickListener {

            binding.detail?.apply {
                // Does nothing until a detail is bound. With exactly one curator, it opens that
                // curator's personal page by id. Otherwise it shows the organizer dialog.
                if (curators.size == 1) {
                    val curator: UserFollowListBean =
                        curators[0] as UserFollowListBean
                    var bundle = Bundle()
                    bundle.putInt("id", curator.id)
                    JumpUtils.activityJump(
                        this@CircleDetailMainActivity,
                        resources.getString(R.string.personal_detail_path), bundle
                    )
                } else {
                    DjhCircleOrganizerFragment().show(supportFragmentManager, "organizer")

                }
            }

        }
        binding.click2.setOnClickListener {
            val bundle = Bundle()
            // Before the detail loads, id 0 and a null title are passed.
            bundle.putInt("id", binding.detail?.id ?: 0)
            bundle.putString("title", binding.detail?.title)
            JumpUtils.activityJump(this, getString(R.string.djh_active_circle), bundle)
        }
    }

    /**
     * The result does not come back here. It arrives through the circleDetail flow collected in
     * collet.
     */
    private fun refresh() {
        viewModel.getCircleDetail_2()
    }

    /**
     * Shows the loading state, then reloads. main also calls this for the initial load.
     */
    override fun emptyLayoutClick() {
        stateLoading()
        refresh()
    }

    /**
     * Runs on every circleDetail emission, so each refresh creates new fragments and replaces the
     * adapter. isListFlow falls back to false when no detail is bound.
     */
    private fun initFragment() {
        listFragment.clear()
        listTitle.clear()
        val fragment1 = ChannelItemFragment.newInstances("new", binding.detail?.isListFlow?:false, true)
        val fragment2 = ChannelItemFragment.newInstances("good", binding.detail?.isListFlow?:false, true)
        listFragment.add(fragment1)
        listFragment.add(fragment2)
        listTitle.add("最新")
        listTitle.add("精选")
        binding.freelyUserFragmentRootId.adapter =
            object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun createFragment(position: Int): Fragment {
                    return listFragment[position]
                }

                override fun getItemCount(): Int {
                    return listFragment.size
                }
            }


        // Both flags are true, so tabs follow adapter changes and tab taps smooth-scroll. Tab text
        // comes from listTitle at the same index.
        TabLayoutMediator(
            binding.freelyUserTabbarId,
            binding.freelyUserFragmentRootId,
            true,
            true
        ) { tab, position ->
            tab?.text = listTitle[position]
        }.attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared selected circle that the join click may have set.
        setMSelectCircle(null)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish. It passes the bound detail's share data, which is null if
        // nothing loaded.
        reportLeave(binding.detail?.share,true)
    }

    override fun click(v: View) {
        // Throttled clicks return early and skip super.click.
        if (!ButtonClickUtils.isClickAllowed()) {
            return
        }
        when (v) {
            binding.circleTakeParts -> {
                // A logged-out user is sent to the login page, and the dialog is not shown.
                if (!XSBCoreApplication.getInstance().isLogin()) {
                    JumpUtils.activityJump(
                        this,
                        XSBCoreApplication.getInstance()
                            .getString(com.melnefen.jxttn.attendance.R.string.loginregister_login_path)
                    )
                    return
                }
                // The tag comes from the flowcircle collector. If nothing was emitted yet, the tag
                // is null, the selection is left unchanged, and the dialog still opens.
                v.tag?.let { setMSelectCircle(it as CircleSquareListBean) }
                FreelyAllSendDialog().show(supportFragmentManager, "showCircle")
            }
            binding.appTitleRightRoot -> {
                binding.detail?.let { share(this, it.share) }
            }
        }

        // Runs for every view that passes the throttle, including those handled above, except
        // after the login redirect.
        super.click(v)
    }

    override fun collet() {
        // Each flow gets its own coroutine in lifecycleScope, so all three stop when the activity
        // is destroyed.
        lifecycleScope.launch {
            viewModel.circleDetail.collect {
                binding.swipeId.isRefreshing = false
                binding.detail = it
                initFragment()
            }
        }
        lifecycleScope.launch {
            viewModel.flowcircle.collect {
                // 参与按钮的 tag 保存当前圈子，点击时读取
                binding.circleTakeParts.tag = it
            }
        }
        lifecycleScope.launch {
            viewModel.circleActivelistEvents.collect {
                binding.activeList = it
            }
        }
    }

    companion object {
        /**
         * Java callers see this as openCircleDetail. It delegates to the Context extension below.
         */
        @JvmName("openCircleDetail")
        fun startCircleDetail(context: Context, id: Int = 0) = context.startCircleDetail(id)

        /**
         * Builds an explicit intent whose "id" extra is read back in main.
         */
        fun Context.startCircleDetail(id: Int = 0) {
            val intent = Intent()
            intent.putExtra("id", id)
            intent.setClass(this, CircleDetailMainActivity::class.java)
            startActivity(intent)
        }
    }
}
