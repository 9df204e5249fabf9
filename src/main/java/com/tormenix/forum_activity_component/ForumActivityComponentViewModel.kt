/*
 * Turns the component requests into suspending calls for the editing pages and the select dialog.
 * The api service in the companion is made on first use and shared by every instance. Each request
 * goes through await, which starts the task with a callback object and resumes the caller with the
 * unwrapped data or an IOException. getVoteGetDefault swallows failures into an empty default,
 * getComponentList maps missing data to an empty list, and save passes both failures and null data
 * on to its caller.
 */
package com.tormenix.forum_activity_component

import androidx.lifecycle.ViewModel
import com.core.network.BaseTask
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.basebean.RT
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.tormenix.forum_activity_component.api.ForumActivityComponentApi
import com.tormenix.forum_activity_component.data.ActivityComponentData
import com.tormenix.forum_activity_component.data.ForumActivityComponentDetailData
import com.tormenix.forum_activity_component.data.ForumVoteDefaultData
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** The activity components' requests as suspending calls. */
class ForumActivityComponentViewModel : ViewModel() {
    companion object {
        val api: ForumActivityComponentApi by lazy { CreateTaskFactory.createService(ForumActivityComponentApi::class.java) }

        /** Runs the request; its data, or an IOException with the server's message. */
        suspend fun <T> BaseTask<RT<T>>.await(): T? = suspendCancellableCoroutine { cont ->
            val target = object {
                // isActive turns false once the continuation is resumed or cancelled, so a late or
                // repeated callback is dropped instead of resuming twice.
                @MvpNetResult(isSuccess = true)
                fun success(data: Any?) {
                    // Unchecked because T is erased, so data of another type only fails where the
                    // caller uses it.
                    @Suppress("UNCHECKED_CAST")
                    if (cont.isActive) cont.resume(data as T?)
                }

                @MvpNetResult(isSuccess = false)
                fun fail(message: String?, code: Int) {
                    if (cont.isActive) cont.resumeWithException(IOException(message))
                }
            }
            cont.invokeOnCancellation { CreateTaskFactory.removeApiCall(target) }
            CreateTaskFactory.createTask(target, this, 0)
        }
    }

    /** The default set-up of a new vote; empty when the server has none or can't be reached. */
    suspend fun getVoteGetDefault(): ForumVoteDefaultData =
        runCatching { api.getVoteDefault(Constant.app_id).await() }.getOrNull() ?: ForumVoteDefaultData()

    suspend fun getComponentList(token: String): List<ActivityComponentData> = api.getComponentList(token).await() ?: emptyList()

    suspend fun save(data: ForumActivityComponentDetailData): ForumActivityComponentDetailData? = api.save(data).await()
}
