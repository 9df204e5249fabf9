/*
 * Shows a narrow dialog on the left edge that lists six shortcut entries, each opening a service
 * screen or web page. initView attaches the row adapter, fills it from initData, makes the back
 * button close the dialog and calls entryJFSC. Tapping a row runs that item's stored action, then
 * closes the dialog. The news-report entry checks isLogin first, which sends a user who is not
 * logged in to the login screen instead.
 */
package com.lorvivan.sidebar

import android.annotation.SuppressLint
import android.view.Gravity

import androidx.databinding.DataBindingUtil

import com.lorvivan.base.BaseBottomDialogFragment
import com.lorvivan.base.pugin.PluginManager
import com.lorvivan.base.pugin.imp.MinePlugin
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.DensityUtil
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.databinding.FragmentDialogHomeSidebarBinding
import com.pribevan.xsb_news.databinding.LayoutHomeSidebarItemBinding

/**
 * 首页侧边栏Dialog
 */
@NBSInstrumented
class HomeSidebarDialogFragment : BaseBottomDialogFragment<FragmentDialogHomeSidebarBinding>() {
    override fun layoutId(): Int {
        return R.layout.fragment_dialog_home_sidebar
    }

    override fun bindViewModel() {

    }

    /**
     * Full screen height, a fixed 80dp width, START gravity and the left slide animation together
     * make the dialog a narrow full-height strip on the left.
     */
    override fun getExpectWindowHeight(): Int {
        return DensityUtil.getScreenHeight()
    }

    override fun getExpectWindowWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.DIMEN_80DP)
    }

    override fun getGravity(): Int {
        return Gravity.START
    }

    override fun getWindowAnimations(): Int {
        return R.style.dialog_left_in_out
    }

    override fun isFullScreenDialog(): Boolean {
        return true
    }

    private val itemAdapter = object : BaseRecyclerAdapter<SidebarItem, BaseRecycleViewHolder>(R.layout.layout_home_sidebar_item) {
        override fun setViewData(holder: BaseRecycleViewHolder?, data: SidebarItem, position: Int) {
            val binding = DataBindingUtil.bind<LayoutHomeSidebarItemBinding>(holder?.itemView!!)
            binding?.apply {
                title.text = data.title
                // Every item built by initData sets resId, so the non-null assertion holds for
                // this list.
                thumb.setImageResource(data.resId!!)
                // The item's action runs before dismiss, so the dialog also closes when the action
                // only redirected to login.
                root.setOnClickListener {
                    data.onClickListener?.invoke()
                    dismiss()
                }
            }
        }
    }

    override fun initView() {
        mBinding?.apply {
            recycler.adapter = itemAdapter
            itemAdapter.setData(initData())
            back.setOnClickListener {
                dismiss()
            }
            entryJFSC()
        }
    }

    /**
     * Builds the entries in display order. Each action calls requireActivity or requireContext
     * only when tapped, so it relies on the fragment still being attached at click time.
     */
    private fun initData(): MutableList<SidebarItem> {
        val data = mutableListOf<SidebarItem>()
        SidebarItem().apply {
            resId = R.drawable.ic_home_sidebar_1
            title = "便民服务"
            onClickListener = {
                JumpUtils.activityJump(requireActivity(), requireContext().resources.getString(R.string.service_activity_path))
            }
        }.let(data::add)
        SidebarItem().apply {
            resId = R.drawable.ic_home_sidebar_2
            title = "积分商城"
            onClickListener = {
                entryJFSC(true)
            }
        }.let(data::add)
        SidebarItem().apply {
            resId = R.drawable.ic_home_sidebar_3
            title = "志愿服务"
            onClickListener = {
                JumpUtils.activityJump(requireActivity(), "https://ad.volunteer-portal.example/volunteer/project/zyfw/index.html#/home")
            }
        }.let(data::add)
        SidebarItem().apply {
            resId = R.drawable.ic_home_sidebar_4
            title = "新闻报料"
            onClickListener = {
                if (isLogin(true)) {
                    JumpUtils.activityJump(requireActivity(), requireContext().resources.getString(R.string.JUMP_PATH_NEWS_BROKEN))
                }
            }
        }.let(data::add)
        SidebarItem().apply {
            resId = R.drawable.ic_home_sidebar_5
            title = "调解纠纷"
            onClickListener = {
                JumpUtils.activityJump(requireActivity(), "https://tt.news-portal.example/fusion/h5/intercede/subpage.html#/")
            }
        }.let(data::add)
        SidebarItem().apply {
            resId = R.drawable.ic_home_sidebar_6
            title = "商务合作"
            onClickListener = {
                JumpUtils.activityJump(requireActivity(), "https://ad.news-portal.example/lm/2025/app_ad/")
            }
        }.let(data::add)
        return data
    }

    /**
     * 判断是否需要登录
     */
    fun isLogin(isNeedLogin: Boolean): Boolean {
        // The login state is returned unchanged. The redirect below is only a side effect.
        val isLogin = XSBCoreApplication.getInstance().isLogin()
        //需要登录，但未登陆
        if (isNeedLogin && !isLogin) {
            // Runs only when login is required and the user is not logged in: it opens the login
            // route and shows a bottom toast, and the caller still gets false.
            JumpUtils.activityJump(requireActivity(), requireContext().resources.getString(R.string.loginregister_login_path))
            ToastUtils.showBottomText(XSBCoreApplication.getInstance(), "请先登录")
        }
        return isLogin
    }

    @SuppressLint("CheckResult")
    private fun entryJFSC(jump:Boolean = false) {
        PluginManager.getPlugin(MinePlugin::class.java).userName.subscribe { }
    }

    /**
     * Mutable holder for one row: icon resource, title and click action. All fields start null and
     * are filled in by initData.
     */
    class SidebarItem {
        var resId: Int? = null
        var title: String? = null
        var onClickListener: (() -> Unit)? = null
    }
}
