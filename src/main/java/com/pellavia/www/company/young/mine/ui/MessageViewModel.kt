/*
 * Loads the four paged message lists through one Retrofit interface, created lazily per model.
 * Each public getter passes its page and a request block to loadPage, which drives a
 * StateLiveData. The state channel always gets START, then EMPTY, SUCCESS or ERROR, then COMPLETE.
 * The value channel receives only pages with items, or any page after the first.
 */
package com.pellavia.www.company.young.mine.ui

import androidx.lifecycle.viewModelScope
import com.pellavia.comm.base.ApiState
import com.pellavia.comm.base.BaseViewModel
import com.pellavia.comm.base.StateLiveData
import com.pellavia.comm.entity.BaseResponse
import com.pellavia.comm.utils.HttpManager
import com.pellavia.www.company.young.mine.entity.CommentMsgEntity
import com.pellavia.www.company.young.mine.entity.PushMsgEntity
import com.pellavia.www.company.young.mine.entity.ReplyMsgEntity
import com.pellavia.www.company.young.mine.entity.SystemMsgEntity
import kotlinx.coroutines.launch
import retrofit2.http.GET
import retrofit2.http.Query

/** Requests of the reader's messages, ten a page. */
interface MessageApi {
    @GET("young/message/push")
    suspend fun getPushMessageList(@Query("page") page: Int): BaseResponse<List<PushMsgEntity>>

    @GET("young/message/comment")
    suspend fun getCommentMessageList(@Query("page") page: Int): BaseResponse<List<CommentMsgEntity>>

    @GET("young/message/reply")
    suspend fun getReplyMessageList(@Query("page") page: Int): BaseResponse<List<ReplyMsgEntity>>

    @GET("young/message/system")
    suspend fun getSystemMessageList(@Query("page") page: Int): BaseResponse<List<SystemMsgEntity>>
}

/** The four message lists of the messages screen. */
class MessageViewModel : BaseViewModel() {
    private val mApi: MessageApi by lazy { HttpManager.instance.create(MessageApi::class.java) }

    val getPushMessageListLiveData = StateLiveData<List<PushMsgEntity>>()
    val getCommentMessageListLiveData = StateLiveData<List<CommentMsgEntity>>()
    val getReplyMessageListLiveData = StateLiveData<List<ReplyMsgEntity>>()
    val getSystemMessageListLiveData = StateLiveData<List<SystemMsgEntity>>()

    /**
     * The page sent to the server is the same one loadPage checks against 1.
     */
    fun getPushMessageList(page: Int) = loadPage(page, getPushMessageListLiveData) { mApi.getPushMessageList(page).data }

    fun getCommentMessageList(page: Int) = loadPage(page, getCommentMessageListLiveData) { mApi.getCommentMessageList(page).data }

    fun getReplyMessageList(page: Int) = loadPage(page, getReplyMessageListLiveData) { mApi.getReplyMessageList(page).data }

    fun getSystemMessageList(page: Int) = loadPage(page, getSystemMessageListLiveData) { mApi.getSystemMessageList(page).data }

    /**
     * As launchUIPage, except that an empty first page reaches only the state (EMPTY), not the
     * list's observers: the list page counts a page as shown once its items arrive.
     */
    private fun <T> loadPage(page: Int, liveData: StateLiveData<List<T>>, block: suspend () -> List<T>?) {
        // viewModelScope ties the request to this model, so it stops when the model is cleared.
        viewModelScope.launch {
            liveData.state.value = ApiState(ApiState.START)
            try {
                // A null data field becomes an empty list.
                val data = block().orEmpty()
                // Worked: page 1 with no items posts only EMPTY and leaves the last list
                // untouched. Page 3 with no items posts an empty list and then SUCCESS, so
                // observers see the last page arrive empty.
                if (page == 1 && data.isEmpty()) {
                    liveData.state.value = ApiState(ApiState.EMPTY)
                } else {
                    // The value goes out before SUCCESS, so a state observer that reads
                    // liveData.value already sees this page.
                    liveData.value = data
                    liveData.state.value = ApiState(ApiState.SUCCESS, data = data)
                }
            } catch (e: Exception) {
                // Exceptions without a message fall back to the class name, e.g.
                // SocketTimeoutException.
                liveData.state.value = ApiState(ApiState.ERROR, e.message ?: e.javaClass.simpleName)
            }
            // Runs after success, empty and error alike, so loading UI can always be closed here.
            liveData.state.value = ApiState(ApiState.COMPLETE)
        }
    }
}
