/*
 * Shows the first 20 topics from the server, each with a follow button whose label comes from
 * FollowUtils.isFreelyFollowed. initRequestData asks FollowUtils for the followed topics when a
 * user is signed in, then fetches the topic list on its own. The follow calls take the row's
 * position and redraw that row when they are done, which rebinds it and reads the state again.
 */
package com.melnefen.jxttn.djh.fragment.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.melnefen.jxttn.attendance.base.BaseFrameFragment
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.utils.FollowUtils
import com.melnefen.jxttn.attendance.utils.display
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingAdapter
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingHolder
import com.melnefen.jxttn.djh.bean.FreelyListResponse
import com.melnefen.jxttn.djh.databinding.DjhSearchFollowFragmentLayoutBinding
import com.melnefen.jxttn.djh.databinding.DjhSearchFollowItemLayoutBinding
import com.pribevan.xsb_core_net.application.XSBCoreApplication

/** The topics to follow (UserSearchFollowActivity's "话题" tab): most read first; a row follows or unfollows its topic. */
class UserFollowTopicFragment : BaseFrameFragment<DjhSearchFollowFragmentLayoutBinding, BaseViewModel>() {
    private val adapter = object : BaseVBindingAdapter<FreelyListResponse, DjhSearchFollowItemLayoutBinding>() {
        override fun bindView(holder: BaseVBindingHolder<FreelyListResponse, DjhSearchFollowItemLayoutBinding>, bean: FreelyListResponse,
                              binding: DjhSearchFollowItemLayoutBinding, position: Int) {
            binding.searchItemFaceId.display(bean.face)
            binding.searchItemNameId.text = bean.title
            binding.searchItemDescId.text = bean.remark
            // The state is captured at bind time, so a click acts on what the row showed when it
            // was last drawn.
            val followed = FollowUtils.isFreelyFollowed(bean.id)
            binding.searchItemActionId.text = if (followed) "已关注" else "+关注"
            binding.searchItemActionId.setOnClickListener {
                if (!XSBCoreApplication.getInstance().isLogin(true)) return@setOnClickListener
                // The position is read when clicked, because the row may have moved since it was
                // bound.
                val position = holder.bindingAdapterPosition
                // The row is redrawn in place of a reload; its label then comes from
                // isFreelyFollowed again.
                if (followed) FollowUtils.cancelFollowTopical(bean.id, position) { notifyItemChanged(position) }
                else FollowUtils.followTopical(bean.id, position) { notifyItemChanged(position) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVBindingHolder<FreelyListResponse, DjhSearchFollowItemLayoutBinding> =
            BaseViewHolder(DjhSearchFollowItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun createVB(inflater: LayoutInflater?) = DjhSearchFollowFragmentLayoutBinding.inflate(inflater!!)

    override fun createViewModel() = BaseViewModel()

    override fun DjhSearchFollowFragmentLayoutBinding.initView() {
        searchBarId.visibility = View.GONE
        searchFollowListId.adapter = adapter
    }

    override fun initObserve() {}

    override fun initRequestData() {
        // The followed topics are requested only for a signed-in user.
        if (XSBCoreApplication.getInstance().isLogin) FollowUtils.getFreelyFollowList()
        scopeNetLife {
            // Unlike the other requests, this path has no RxBaseUrl.topics prefix. Only page 1 of
            // 20 is asked for.
            adapter.loadData(1, Get<ArrayList<FreelyListResponse>>("/sblog/topicals/20-1").await())
        }.catch { onError(it) }
    }
}
