package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.base.BaseViewModel
import com.pellavia.comm.base.StateLiveData
import com.pellavia.comm.entity.BaseResponse
import com.pellavia.comm.utils.HttpManager
import com.pellavia.www.company.young.mine.entity.CommentMsgEntity
import com.pellavia.www.company.young.mine.entity.PushMsgEntity
import com.pellavia.www.company.young.mine.entity.ReplyMsgEntity
import com.pellavia.www.company.young.mine.entity.SystemMsgEntity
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

    fun getPushMessageList(page: Int) =
        launchUIPage(page, { mApi.getPushMessageList(page).data }, getPushMessageListLiveData)

    fun getCommentMessageList(page: Int) =
        launchUIPage(page, { mApi.getCommentMessageList(page).data }, getCommentMessageListLiveData)

    fun getReplyMessageList(page: Int) =
        launchUIPage(page, { mApi.getReplyMessageList(page).data }, getReplyMessageListLiveData)

    fun getSystemMessageList(page: Int) =
        launchUIPage(page, { mApi.getSystemMessageList(page).data }, getSystemMessageListLiveData)
}
