/*
 * Lists accounts with a follow button and a search box. initRequestData loads with an empty
 * keyword, which picks a default list by the "type" argument. The search button reloads with the
 * trimmed text. Every load replaces the whole list with one page. The follow button flips the
 * bean's own flag once FollowUtils calls back.
 */
package com.melnefen.jxttn.djh.fragment.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.melnefen.jxttn.attendance.base.BaseFrameFragment
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.utils.FollowUtils
import com.melnefen.jxttn.attendance.utils.display
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingAdapter
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingHolder
import com.melnefen.jxttn.djh.bean.user.UserFollowListBean
import com.melnefen.jxttn.djh.databinding.DjhSearchFollowFragmentLayoutBinding
import com.melnefen.jxttn.djh.databinding.DjhSearchFollowItemLayoutBinding
import com.melnefen.jxttn.newsdetail.RxBaseUrl
import com.pribevan.xsb_core_net.application.XSBCoreApplication

/**
 * The accounts to follow (UserSearchFollowActivity's first tab): the most followed accounts, or
 * the government accounts for type 1 ("找记者"), until a name is searched; each row follows or
 * unfollows its account.
 */
class UserSearchFollowFragment : BaseFrameFragment<DjhSearchFollowFragmentLayoutBinding, BaseViewModel>() {
    private val adapter = object : BaseVBindingAdapter<UserFollowListBean, DjhSearchFollowItemLayoutBinding>() {
        override fun bindView(holder: BaseVBindingHolder<UserFollowListBean, DjhSearchFollowItemLayoutBinding>, bean: UserFollowListBean,
                              binding: DjhSearchFollowItemLayoutBinding, position: Int) {
            binding.searchItemFaceId.display(bean.face)
            binding.searchItemNameId.text = bean.nick
            binding.searchItemDescId.text = bean.autograph
            // The label comes from the bean's flag, which the click handler below changes in
            // place.
            binding.searchItemActionId.text = if (bean.isHasFollow) "已关注" else "+关注"
            binding.searchItemActionId.setOnClickListener {
                if (!XSBCoreApplication.getInstance().isLogin(true)) return@setOnClickListener
                // Flips the flag instead of setting a value, so the bean ends up opposite to its
                // state when the callback runs. The row at its current position is then redrawn.
                val done = {
                    bean.isHasFollow = !bean.isHasFollow
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
                // The same done callback serves both calls, because flipping fits either
                // direction.
                if (bean.isHasFollow) FollowUtils.cancelFollow(bean.id, done) else FollowUtils.follow(bean.id, done)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVBindingHolder<UserFollowListBean, DjhSearchFollowItemLayoutBinding> =
            BaseViewHolder(DjhSearchFollowItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun createVB(inflater: LayoutInflater?) = DjhSearchFollowFragmentLayoutBinding.inflate(inflater!!)

    override fun createViewModel() = BaseViewModel()

    override fun DjhSearchFollowFragmentLayoutBinding.initView() {
        searchFollowListId.adapter = adapter
        // Text that is blank after trimming becomes an empty keyword, so the default list comes
        // back.
        searchClickId.setOnClickListener { load(searchEditId.text.toString().trim()) }
    }

    override fun initObserve() {}

    override fun initRequestData() = load("")

    private fun load(keyword: String) {
        // Without arguments the type is 0, which gives the winners list.
        val type = arguments?.getInt("type") ?: 0
        // A keyword wins over the type. For example, "abc" uses the search path whatever the type.
        // With no keyword, type 1 gives the zwh list and any other type gives winners.
        val path = when {
            // The keyword is placed directly in the query string here. The search pages in the
            // fusion package pass it with param instead.
            keyword.isNotEmpty() -> "/search/users/20-1?keyword=$keyword"
            type == 1 -> "${RxBaseUrl.topics}/users/zwh/20-1"
            else -> "${RxBaseUrl.topics}/users/winners"
        }
        scopeNetLife {
            // Always loaded as page 1, so each search replaces the rows.
            adapter.loadData(1, Get<ArrayList<UserFollowListBean>>(path).await())
        }.catch { onError(it) }
    }

    companion object {
        /**
         * The type is read back in load each time it runs.
         */
        fun newInstance(type: Int) = UserSearchFollowFragment().apply { arguments = Bundle().apply { putInt("type", type) } }
    }
}
