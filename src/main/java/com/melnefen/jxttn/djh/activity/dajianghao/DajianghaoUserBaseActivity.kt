/*
 * Base activity for user lists. It supplies a ChannelItemModel view model and a shared
 * PopularityListAdapter. Its initView extension wires a ByRecyclerView for pull-to-refresh,
 * optional load-more, follow toggling and navigation to a detail page. Subclasses override
 * onRefresh and onLoadMore, which do nothing by default, and call initView from main. Tapping the
 * page-state layout runs onRefresh again.
 */
package com.melnefen.jxttn.djh.activity.dajianghao

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.utils.FollowUtils
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.adapter.dajianghao.PopularityListAdapter
import com.melnefen.jxttn.djh.bean.user.UserFollowListBean
import com.melnefen.jxttn.djh.model.ChannelItemModel
import com.melnefen.jxttn.view.ButtonClickUtils
import com.melnefen.jxttn.view.ByRecycleViewRefreshHeader
import com.pribevan.mvp.utils.JumpUtils
import me.jingbin.library.ByRecyclerView

/**
 * 根据ViewBinding自动绑定Activity
 */
abstract class DajianghaoUserBaseActivity<T : ViewBinding> : BaseBindingActivity<T, ChannelItemModel, String>() {
    // 主列表适配器
    protected val mAdapter: PopularityListAdapter by lazy {
        // Built on first access and then shared by initView and both click listeners.
        PopularityListAdapter()
    }

    /**
     * 页面状态点击
     */
    override fun emptyLayoutClick() {
        onRefresh()
    }
    protected open fun onLoadMore(){

    }
    protected open fun onRefresh(){

    }
    /**
     * 列表基础设置
     */
    protected fun ByRecyclerView.initView(loadmore: Boolean = false) {
        setAdapter(mAdapter)
        setLayoutManager(LinearLayoutManager(this@DajianghaoUserBaseActivity))
        // Load-more starts off, and a load-more listener is added only when loadmore is true.
        setLoadMoreEnabled(false)
        //下拉刷新设置
        setRefreshHeaderView(ByRecycleViewRefreshHeader(this@DajianghaoUserBaseActivity))
        setOnRefreshListener { onRefresh() }

        if (loadmore){
            setOnLoadMoreListener {
                onLoadMore()
            }
        }
        setOnItemChildClickListener { _, position ->
            if (!ButtonClickUtils.isClickAllowed()) {
                // Ignores the tap when ButtonClickUtils.isClickAllowed() returns false.
                return@setOnItemChildClickListener
            }
            // This cast throws unless every adapter item is a UserFollowListBean.
            val userFollowListBean= mAdapter.getItemData(position) as UserFollowListBean
            // The progress dialog is shown before the follow call. The callbacks get the bean and
            // this activity.
            shouCustomProgressDialog()
            // isHasFollow decides the action: a followed user is unfollowed, otherwise followed.
            if(userFollowListBean.isHasFollow){
                FollowUtils.cancelFollow(userFollowListBean.id,cancelSuccessCallback(userFollowListBean,this@DajianghaoUserBaseActivity),cancelFailCallback(this@DajianghaoUserBaseActivity),cancelErrorCallback(this@DajianghaoUserBaseActivity))
            }else{
                FollowUtils.follow(userFollowListBean.id,followSuccessCallback(userFollowListBean,this@DajianghaoUserBaseActivity),followFailCallback(this@DajianghaoUserBaseActivity),followErrorCallback(this@DajianghaoUserBaseActivity))
            }
        }
        // 列表点击事件
        setOnItemClickListener { _, position ->
            val userNumberPath = resources.getString(R.string.personal_detail_path)
            val bundle = Bundle()
            val losListBean=mAdapter.getItemData(position) as UserFollowListBean
            // The detail page found at the personal_detail_path resource gets the item's id under
            // the key "userId".
            bundle.putInt("userId", losListBean.id)
            JumpUtils.activityJump(this@DajianghaoUserBaseActivity,userNumberPath,bundle)
        }
        setStateView(com.melnefen.jxttn.attendance.R.layout.news_layout_recycler_loading_newstab)
        // Binds page-state switching to this list, so the state layout set just above is used.
        stateInject(this)
    }

    override fun createViewModel(): ChannelItemModel = ChannelItemModel() // 页面VM
}
