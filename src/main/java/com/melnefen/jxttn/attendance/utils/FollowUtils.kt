/*
 * Every request goes through the run extension, which attaches an ApiCallback and starts the task.
 * On success the matching id set is updated under its lock and the change posted before the
 * caller's callback runs, so both the event's listeners and the caller already see the new cache.
 * Failures go only to the caller's fail, or are dropped where no fail is taken.
 */
package com.melnefen.jxttn.attendance.utils

import com.core.network.BaseTask
import com.core.network.callback.ApiCallback
import com.lorvivan.base.utils.EventBusUtils
import com.pribevan.mvp.Api
import com.pribevan.mvp.bean.FollowDetail
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import okhttp3.Response

/**
 * Follows of DJH users by the signed-in user, through the DJH server. The ids the user follows are
 * kept in a local cache (filled by getFollowList, changed by each follow and cancel), which answers
 * checkFollowCache at once; every change is announced on the "follow_state_change" channel.
 * Follows of topics likewise (isFreelyFollowed; changes on "freely_follow_list", with the row).
 */
object FollowUtils {
    /**
     * Insertion-ordered sets without duplicates; every read and write takes the set's own lock.
     */
    private val followIds = LinkedHashSet<Int>()
    private val topicalIds = LinkedHashSet<Int>()

    private fun api() = CreateTaskFactory.createService(Api::class.java)

    /**
     * onCancel is empty, so a cancelled request calls neither success nor fail.
     */
    private fun <T> BaseTask<T>.run(success: (T?) -> Unit, fail: (String?, Int) -> Unit) {
        callback = object : ApiCallback<T> {
            override fun onSuccess(data: T?) = success(data)
            override fun onError(errMsg: String?, errCode: Int) = fail(errMsg, errCode)
            override fun onCancel() {}
        }
        exe()
    }

    /** Whether the user is followed, by the local cache; a guest follows no one. */
    fun checkFollowCache(id: Int): Boolean = XSBCoreApplication.getInstance().isLogin && synchronized(followIds) { followIds.contains(id) }

    /** Reloads the whole follow list into the cache. */
    fun getFollowList(
        success: ((List<FollowDetail>?) -> Unit)?,
        fail: ((String?, Int) -> Unit)?,
        error: ((Throwable) -> Unit)?
    ) {
        // A success replaces the cache wholly: a null list empties it and items with a null id are
        // skipped.
        api().getAllPersonalFollows().run({ list ->
            synchronized(followIds) {
                followIds.clear()
                list?.forEach { it.id?.let { id -> followIds.add(id) } }
            }
            // Called after the lock is released and the cache is filled.
            success?.invoke(list)
        }, { msg, code -> fail?.invoke(msg, code) })
    }

    fun follow(id: Int, success: () -> Unit, fail: (String?, Int) -> Unit, error: ((Throwable) -> Unit)?) {
        api().follow(id.toString()).run({
            changed(id, true)
            success()
        }, fail)
    }

    /**
     * Overload for callers that need neither message nor code; a Kotlin call follow(id) with no
     * lambdas resolves here, since the four-parameter form has no defaults.
     */
    fun follow(id: Int, success: () -> Unit = {}, fail: () -> Unit = {}, error: () -> Unit = {}) {
        follow(id, success, { _, _ -> fail() }, null)
    }

    /**
     * A bean with a null id sends nothing, and success is never called.
     */
    fun follow(bean: FollowDetail, success: () -> Unit = {}) {
        bean.id?.let { follow(it, success) }
    }

    fun cancelFollow(id: Int, success: () -> Unit, fail: (String?, Int) -> Unit, error: ((Throwable) -> Unit)?) {
        api().cancelFollow(id.toString()).run({
            changed(id, false)
            success()
        }, fail)
    }

    fun cancelFollow(id: Int, success: () -> Unit = {}, fail: () -> Unit = {}, error: () -> Unit = {}) {
        cancelFollow(id, success, { _, _ -> fail() }, null)
    }

    /** One page (20) of the signed-in user's follows. */
    fun getFollowListSpreade(page: Int, result: (List<FollowDetail>?) -> Unit) {
        // A failure is reported as result(null), the same as a null page.
        api().getPersonalFollowsSpread(page).run(result) { _, _ -> result(null) }
    }

    /** One page (20) of another user's follows. */
    fun getUserFollowListSpread(userId: Int, page: Int, result: (List<FollowDetail>?) -> Unit) {
        api().getUserFollowsSpread(userId, page).run(result) { _, _ -> result(null) }
    }

    /** Reloads the followed topics into their cache. */
    fun getFreelyFollowList() {
        // A failed reload leaves the topic cache as it was.
        api().getFreelyFollowList().run({ list ->
            synchronized(topicalIds) {
                topicalIds.clear()
                list?.forEach { it.id?.let { id -> topicalIds.add(id) } }
            }
        }, { _, _ -> })
    }

    /**
     * Unlike checkFollowCache, no login check is made; a guest gets whatever the cache last held.
     */
    fun isFreelyFollowed(id: Int): Boolean = synchronized(topicalIds) { topicalIds.contains(id) }

    /** Follows a topic; position: the row showing it, announced with the change. */
    fun followTopical(id: Int, position: Int, success: () -> Unit) {
        // A failure is dropped: the cache stays and success is not called.
        api().followTopical(id.toString()).run({ topicalChanged(id, true, position); success() }, { _, _ -> })
    }

    fun cancelFollowTopical(id: Int, position: Int, success: () -> Unit) {
        api().cancelFollowTopical(id.toString()).run({ topicalChanged(id, false, position); success() }, { _, _ -> })
    }

    private fun topicalChanged(id: Int, followed: Boolean, position: Int) {
        synchronized(topicalIds) {
            if (followed) topicalIds.add(id) else topicalIds.remove(id)
        }
        // The topic channel carries the row position, not the id, so listeners refresh that row.
        EventBusUtils.get("freely_follow_list").post(position)
    }

    private fun changed(id: Int, followed: Boolean) {
        synchronized(followIds) {
            if (followed) followIds.add(id) else followIds.remove(id)
        }
        // The user channel carries the id, so every list showing that user can update.
        EventBusUtils.get("follow_state_change").post(id)
    }
}
