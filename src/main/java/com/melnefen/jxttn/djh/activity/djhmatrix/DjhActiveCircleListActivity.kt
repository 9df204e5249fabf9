/*
 * Shows a paged list of active accounts for one circle, whose id and title come from the launching
 * intent, and lets the user follow or unfollow each one. main sets up the list's refresh,
 * load-more and click listeners, then requests page 1; collet collects circleActivelistEvents from
 * the view model and hands each result to mAdapter. The listeners, emptyLayoutClick and the
 * collector all share the page field, so the collector loads each result under the page that was
 * last requested. A follow change edits the item bean in place and redraws the adapter instead of
 * reloading the list.
 */
package com.melnefen.jxttn.djh.activity.djhmatrix

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.utils.FollowUtils
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingAdapter
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingHolder
import com.melnefen.jxttn.djh.bean.user.UserFollowListBean
import com.melnefen.jxttn.djh.databinding.DjhActiveCircleListItemLayoutBinding
import com.melnefen.jxttn.djh.databinding.DjhActiveCircleListLayoutBinding
import com.melnefen.jxttn.djh.model.TopicDetailModel
import com.melnefen.jxttn.view.ButtonClickUtils
import com.melnefen.jxttn.view.ByRecycleViewRefreshHeader
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.utils.JumpUtils

import kotlinx.coroutines.launch

@NBSInstrumented
class DjhActiveCircleListActivity : BaseBindingActivity<DjhActiveCircleListLayoutBinding, TopicDetailModel, String>() {
    /**
     * Next page to request, starting at 1; load-more raises it before the call and a failed
     * response lowers it again.
     */
    private var page = 1
    /**
     * Background colours for the first three rows, in rank order.
     */
    val topRankColors = arrayOf("#9ECDF7", "#C7E3FB", "#E5F1FD")
    override fun main() {
        stateInject(binding.list)
        super.main()
        binding.list.apply {
            setRefreshHeaderView(ByRecycleViewRefreshHeader(this@DjhActiveCircleListActivity))
            adapter = mAdapter
            // Refresh resets to page 1 and asks for 20 items for the circle id; if the id extra is
            // missing, 0 is sent.
            setOnRefreshListener {
                page = 1
                viewModel.getCircleActivelist(intent.getIntExtra("id", 0), 20, page)
            }
            setOnLoadMoreListener {
                // ++page raises the field before the call, so from page 1 this requests page 2;
                // the collector undoes the increase if that request fails.
                viewModel.getCircleActivelist(intent.getIntExtra("id", 0), 20, ++page)
            }
            // Opens the personal detail route with the tapped row's user id.
            setOnItemClickListener { view, position ->
                JumpUtils.activityJump(this@DjhActiveCircleListActivity, resources.getString(R.string.personal_detail_path), Bundle().apply {
                    putInt("id", mAdapter.getItemData(position).id)
                })
            }
            setOnItemChildClickListener { view, position ->
                if (!ButtonClickUtils.isClickAllowed()) {
                    return@setOnItemChildClickListener
                }
                val itemData = mAdapter.getItemData(position)
                shouCustomProgressDialog()
                // The current flag picks the call: followed items get cancelFollow and the rest
                // get follow. Only the first callback flips isHasFollow and redraws, and each of
                // the three callbacks closes the progress dialog.
                if (itemData.isHasFollow) {
                    /*取消关注*/
                    FollowUtils.cancelFollow(itemData.id, {
                        itemData.isHasFollow = false
                        mAdapter.notifyDataSetChanged()
                        disMissProgress()
                    }, {
                        disMissProgress()
                    }, {
                        disMissProgress()
                    })
                } else {
                    /*关注*/
                    FollowUtils.follow(itemData.id, {
                        itemData.isHasFollow = true
                        mAdapter.notifyDataSetChanged()
                        disMissProgress()
                    }, {
                        disMissProgress()
                    }, {
                        disMissProgress()
                    })
                }
            }
        }
        // Initial load of page 1, made after the listeners are in place.
        page = 1
        viewModel.getCircleActivelist(intent.getIntExtra("id", 0), 20, page)
        binding.title.text = intent.getStringExtra("title") + "活跃号"
        binding.gz.setOnClickListener {
            JumpUtils.activityJump(this@DjhActiveCircleListActivity, resources.getString(R.string.djh_active_circle_rules))
        }
    }

    val mAdapter = object : BaseVBindingAdapter<UserFollowListBean, DjhActiveCircleListItemLayoutBinding>() {
        override fun bindView(holder: BaseVBindingHolder<UserFollowListBean, DjhActiveCircleListItemLayoutBinding>, bean: UserFollowListBean, binding: DjhActiveCircleListItemLayoutBinding, position: Int) {
            // Positions 0, 1 and 2 take the three colours; for example, position 1 uses #C7E3FB.
            // Every other row is set transparent explicitly, so a reused row view does not keep a
            // rank colour.
            if (position < topRankColors.size) {
                binding.bgroot.setBackgroundColor(Color.parseColor(topRankColors[position % topRankColors.size]))
            } else {
                binding.bgroot.setBackgroundColor(Color.TRANSPARENT)
            }
            // Registers the follow button so its taps reach setOnItemChildClickListener.
            holder.addOnClickListener(R.id.user_follow_item_click_id)
            binding.item = bean
            binding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, position: Int): BaseViewHolder {
            return BaseViewHolder(DjhActiveCircleListItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * A retry from the empty layout restarts at page 1.
     */
    override fun emptyLayoutClick() {
        page = 1
        viewModel.getCircleActivelist(intent.getIntExtra("id", 0), 20, page)
    }

    override fun createViewModel(): TopicDetailModel {
        return TopicDetailModel()
    }

    override fun collet() {
        super.collet()
        lifecycleScope.launch {
            viewModel.circleActivelistEvents.collect { event ->
                if (event?.isSuccess == true) {
                    mAdapter.loadData(page, event.members)
                } else {
                    // Undoes the load-more increase: if page 3 fails, page goes back to 2, so the
                    // next load-more asks for 3 again. Page never drops below 1.
                    if (page > 1) page--
                    mAdapter.loadMoreFail()
                }
            }
        }
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater?): DjhActiveCircleListLayoutBinding {
        // The inflater is asserted non-null, so a null argument throws.
        return DjhActiveCircleListLayoutBinding.inflate(layoutInflater!!)
    }
}
