/*
 * Sends the user's phone number and feedback text to the backend and reports the call's state
 * through a live data the screen can observe.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.base.StateLiveData
import com.pellavia.comm.entity.BaseResponse
import com.pellavia.www.company.young.mine.base.BaseMineViewModel
import com.pellavia.comm.Logger

class FeedbackViewModel :
    BaseMineViewModel() {

    val feedbackLiveData = StateLiveData<BaseResponse<*>>()

    /**
     * Wraps both arguments in a two-key map for the API call and passes feedbackLiveData to
     * launchUI as its live target; errors are only logged.
     */
    fun addFeedBack(phone: String, content: String) {
        launchUI(block = {
            mApi.addUserFeedback(
                mutableMapOf(
                    "phone" to phone,
                    "content" to content
                )
            )
        }, error = { message, code -> Logger.d(message, code) }, live = feedbackLiveData)
    }

}
