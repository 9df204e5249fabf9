/*
 * Shows a paged list of the accounts of the type passed as the "id" argument, fetched 20 at a
 * time. initRequestData loads page 1, and the list's load-more asks for page + 1. Each row can
 * follow or unfollow its account through FollowUtils. The page field holds the last page that
 * loaded, so a failed load leaves it unchanged and the next load-more asks for the same page
 * again.
 */
package com.melnefen.jxttn.djh.fragment.search

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.melnefen.jxttn.attendance.base.BaseFrameFragment
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.utils.FollowUtils
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.adapter.dajianghao.PopularityListAdapter
import com.melnefen.jxttn.djh.bean.user.UserFollowListBean
import com.melnefen.jxttn.djh.databinding.HeadlineAddFragmentLayoutBinding
import com.melnefen.jxttn.newsdetail.RxBaseUrl
import com.pribevan.mvp.utils.JumpUtils

/**
 * A tab of the DJH subscribe-add page: the accounts of one type ("id"), 20 a page (load more for
 * the next); follow from the row, a tap opens the account's page.
 */
class HeadlineAddFragment : BaseFrameFragment<HeadlineAddFragmentLayoutBinding, BaseViewModel>() {
    private val adapter = PopularityListAdapter()
    /**
     * The last page that loaded. It starts at 1 and changes only after a successful load.
     */
    private var page = 1

    override fun createVB(inflater: LayoutInflater?) = HeadlineAddFragmentLayoutBinding.inflate(inflater!!)

    override fun createViewModel() = BaseViewModel()

    override fun HeadlineAddFragmentLayoutBinding.initView() {
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        list.setRefreshEnabled(false)
        list.setLoadMoreEnabled(true)
        list.setOnLoadMoreListener { load(page + 1) }
        list.setOnItemClickListener { _, position ->
            JumpUtils.activityJump(requireContext(), getString(R.string.personal_detail_path),
                Bundle().apply { putInt("userId", adapter.getItemData(position).id) })
        }
        list.setOnItemChildClickListener { _, position ->
            val user = adapter.getItemData(position)
            // Updates the row's own bean and redraws only that row, so the button shows the new
            // state without a reload.
            val done = { followed: Boolean -> user.isHasFollow = followed; adapter.notifyItemChanged(position) }
            // The current state chooses the call: an account already followed is unfollowed, and
            // any other is followed.
            if (user.isHasFollow) FollowUtils.cancelFollow(user.id, { done(false) })
            else FollowUtils.follow(user.id, { done(true) })
        }
    }

    override fun initObserve() {}

    override fun initRequestData() {
        load(1)
    }

    private fun load(pageToLoad: Int) {
        val type = requireArguments().getInt("id")
        scopeNetLife {
            val items = Get<ArrayList<UserFollowListBean>>("${RxBaseUrl.topics}/types/$type/users/20-$pageToLoad").await()
            // Page 1 replaces the rows; later pages are appended.
            if (pageToLoad == 1) adapter.setNewData(items) else adapter.addData(items)
            page = pageToLoad
            // A page with fewer than 20 items means there are no more. For example, 13 items ends
            // load-more, while exactly 20 allows another request.
            if (items.size < 20) mBinding.list.loadMoreEnd() else mBinding.list.loadMoreComplete()
        }.catch {
            // The error is shown on the list and also passed to onError.
            mBinding.list.loadMoreFail()
            onError(it)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(id: Int) = HeadlineAddFragment().apply { arguments = Bundle().apply { putInt("id", id) } }
    }
}
