/*
 * Fills the search's account list with pages from the user search. A tap opens the account's
 * personal page by userId, and the child button follows or unfollows the account.
 */
package com.melnefen.jxttn.djh.fragment.search.fusion

import android.os.Bundle
import com.drake.net.Get
import com.melnefen.jxttn.attendance.utils.FollowUtils
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.adapter.dajianghao.PopularityListAdapter
import com.melnefen.jxttn.djh.bean.user.UserFollowListBean
import com.pribevan.mvp.utils.JumpUtils
import kotlinx.coroutines.CoroutineScope
import me.jingbin.library.ByRecyclerView

/** The search's "用户" page: the DJH accounts whose name holds the key; follow from the row. */
class DjhSearchUserItemFragment : DjhSearchBaseFragment() {
    override val adapter = PopularityListAdapter()

    override suspend fun CoroutineScope.search(key: String, page: Int): Int {
        // The key is sent as the keyword parameter; page is the base class's 1-based page.
        val items = Get<ArrayList<UserFollowListBean>>("/search/users/20-$page") { param("keyword", key) }.await()
        if (page == 1) adapter.setNewData(items) else adapter.addData(items)
        // The count drives the base class's paging: fewer than 20 ends load-more.
        return items.size
    }

    override fun onList(list: ByRecyclerView) {
        list.setOnItemClickListener { _, position ->
            JumpUtils.activityJump(requireContext(), getString(R.string.personal_detail_path),
                Bundle().apply { putInt("userId", adapter.getItemData(position).id) })
        }
        list.setOnItemChildClickListener { _, position ->
            val user = adapter.getItemData(position)
            // Sets the bean's flag to the result and redraws only that row.
            val done = { followed: Boolean -> user.isHasFollow = followed; adapter.notifyItemChanged(position) }
            if (user.isHasFollow) FollowUtils.cancelFollow(user.id, { done(false) })
            else FollowUtils.follow(user.id, { done(true) })
        }
    }
}
