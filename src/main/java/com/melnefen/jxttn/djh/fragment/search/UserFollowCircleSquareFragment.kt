/*
 * Lists the first page of circles from CircleListViewModel, with a join or leave button on each
 * row. Whether a circle is joined is read from UserUtils on every bind. The view model writes
 * UserUtils both when it loads the list and after a join or leave succeeds, so redrawing a row is
 * enough to show the new state. The shared layout's search bar is hidden here.
 */
package com.melnefen.jxttn.djh.fragment.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.melnefen.jxttn.attendance.base.BaseFrameFragment
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.utils.UserUtils
import com.melnefen.jxttn.attendance.utils.display
import com.melnefen.jxttn.djh.activity.topicircles.CircleDetailMainActivity
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingAdapter
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingHolder
import com.melnefen.jxttn.djh.bean.CircleListResponse
import com.melnefen.jxttn.djh.databinding.DjhSearchFollowFragmentLayoutBinding
import com.melnefen.jxttn.djh.databinding.DjhSearchFollowItemLayoutBinding
import com.melnefen.jxttn.djh.model.CircleListViewModel
import com.pribevan.xsb_core_net.application.XSBCoreApplication

/** The circle square (UserSearchFollowActivity's "圈子" tab): a row joins or leaves its circle, a tap opens it. */
class UserFollowCircleSquareFragment : BaseFrameFragment<DjhSearchFollowFragmentLayoutBinding, BaseViewModel>() {
    /**
     * Created on first use and scoped to this fragment, so the same view model serves every row's
     * click.
     */
    private val circles by lazy { ViewModelProvider(this)[CircleListViewModel::class.java] }
    private val adapter = object : BaseVBindingAdapter<CircleListResponse, DjhSearchFollowItemLayoutBinding>() {
        override fun bindView(holder: BaseVBindingHolder<CircleListResponse, DjhSearchFollowItemLayoutBinding>, bean: CircleListResponse,
                              binding: DjhSearchFollowItemLayoutBinding, position: Int) {
            // A circle with no id is treated as id 0 for the join label, the join request and the
            // detail screen.
            val id = bean.id ?: 0
            binding.searchItemFaceId.display(bean.face)
            binding.searchItemNameId.text = bean.title
            binding.searchItemDescId.text = bean.description
            binding.searchItemActionId.text = if (UserUtils.isJoinCircle(id)) "已加入" else "+加入"
            binding.searchItemActionId.setOnClickListener {
                // Nothing more happens until isLogin(true) returns true.
                if (!XSBCoreApplication.getInstance().isLogin(true)) return@setOnClickListener
                // The wanted state is the opposite of the current one, read when clicked rather
                // than when bound. On success, the row at its current adapter position is redrawn.
                circles.join(id, !UserUtils.isJoinCircle(id), { notifyItemChanged(holder.bindingAdapterPosition) }) { onError(it) }
            }
            binding.root.setOnClickListener { CircleDetailMainActivity.startCircleDetail(it.context, id) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVBindingHolder<CircleListResponse, DjhSearchFollowItemLayoutBinding> =
            BaseViewHolder(DjhSearchFollowItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun createVB(inflater: LayoutInflater?) = DjhSearchFollowFragmentLayoutBinding.inflate(inflater!!)

    override fun createViewModel() = BaseViewModel()

    override fun DjhSearchFollowFragmentLayoutBinding.initView() {
        searchBarId.visibility = View.GONE
        searchFollowListId.adapter = adapter
    }

    override fun initObserve() {}

    /**
     * Only page 1 is requested, and it is handed to the adapter as page 1.
     */
    override fun initRequestData() = circles.getCircleListData(1, { adapter.loadData(1, it) }) { onError(it) }
}
