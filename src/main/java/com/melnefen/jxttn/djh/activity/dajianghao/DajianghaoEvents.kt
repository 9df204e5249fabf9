/*
 * Flow collectors and request callbacks for the DJH ranking screens. A null list from a flow means
 * the request failed: the shared show helper then marks load-more as failed and shows retry only
 * on an empty list; otherwise it fills or extends the adapter. The follow and unfollow callbacks
 * flip the bean's flag, redraw the list and close the progress dialog.
 */
package com.melnefen.jxttn.djh.activity.dajianghao

import android.widget.Toast
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.adapter.dajianghao.PopularityListAdapter
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.bean.user.UserFollowListBean
import kotlinx.coroutines.flow.FlowCollector
import me.jingbin.library.ByRecyclerView

/** The ranking list of a DJH ranking screen (its layout's "list"). */
private fun DajianghaoUserBaseActivity<*>.list(): ByRecyclerView = findViewById(R.id.list)

/** Shows a ranking answer: the accounts, or the retry state when the request failed. */
private fun DajianghaoUserBaseActivity<*>.show(users: List<UserFollowListBean>?, firstPage: Boolean) {
    val list = list()
    // Assumes the list's adapter is a PopularityListAdapter; any other adapter throws
    // ClassCastException.
    val adapter = list.adapter as PopularityListAdapter
    if (users == null) {
        list.loadMoreFail()
        if (adapter.itemCount == 0) stateRetry()
        return
    }
    stateContent()
    if (firstPage) adapter.setNewData(users) else adapter.addData(users)
    // A page of fewer than 20 entries is taken as the last: 15 rows end loading more, while 20
    // leave it open.
    if (users.size < 20) list.loadMoreEnd() else list.loadMoreComplete()
}

class WinnerEventCollector(private val activity: PopularityMainActivity) : FlowCollector<List<UserFollowListBean>?> {
    /**
     * Every emission replaces the list, as for a ranking that has one page.
     */
    override suspend fun emit(value: List<UserFollowListBean>?) = activity.show(value, true)
}

class ZwhPersonEventCollector(private val activity: AdministrativeMainActivity) : FlowCollector<List<UserFollowListBean>?> {
    private var firstPage = true

    override suspend fun emit(value: List<UserFollowListBean>?) {
        // Only the first emission, or one that arrives on an empty list, replaces the rows; later
        // ones are appended as further pages.
        activity.show(value, firstPage || activity.list().adapter?.itemCount == 0)
        firstPage = false
    }
}

class OriginalEventCollector(private val activity: RecommendMainActivity) : FlowCollector<List<ColunmNewsListBean>?> {
    override suspend fun emit(value: List<ColunmNewsListBean>?) {
        // Load-more is marked complete before the null check, so a failure still ends the loading
        // state.
        activity.binding.list.loadMoreComplete()
        if (value == null) {
            if (activity.mAdapter.itemCount == 0) activity.stateRetry()
            return
        }
        activity.stateContent()
        activity.mAdapter.setNewData(value)
    }
}

/** After a follow: the account shows as followed. */
fun followSuccessCallback(bean: UserFollowListBean, activity: DajianghaoUserBaseActivity<*>): () -> Unit = {
    bean.isHasFollow = true
    activity.list().adapter?.notifyDataSetChanged()
    activity.disMissProgress()
}

fun cancelSuccessCallback(bean: UserFollowListBean, activity: DajianghaoUserBaseActivity<*>): () -> Unit = {
    bean.isHasFollow = false
    activity.list().adapter?.notifyDataSetChanged()
    activity.disMissProgress()
}

fun followFailCallback(activity: DajianghaoUserBaseActivity<*>): (String?, Int) -> Unit = { msg, _ ->
    activity.disMissProgress()
    Toast.makeText(activity, msg ?: "关注失败", Toast.LENGTH_SHORT).show()
}

fun cancelFailCallback(activity: DajianghaoUserBaseActivity<*>): (String?, Int) -> Unit = { msg, _ ->
    activity.disMissProgress()
    Toast.makeText(activity, msg ?: "取消关注失败", Toast.LENGTH_SHORT).show()
}

/**
 * An error only closes the progress dialog; no message is shown.
 */
fun followErrorCallback(activity: DajianghaoUserBaseActivity<*>): ((Throwable) -> Unit)? = { activity.disMissProgress() }

fun cancelErrorCallback(activity: DajianghaoUserBaseActivity<*>): ((Throwable) -> Unit)? = { activity.disMissProgress() }
