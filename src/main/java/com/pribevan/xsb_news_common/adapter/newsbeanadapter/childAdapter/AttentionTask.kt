/*
 * Receives the result of a follow request for a forum poster. The handlers are picked by their
 * MvpNetResult annotation with request code 0, one for success and one for failure. On success the
 * poster's is_focus is flipped on the shared NewsForumBean and the button is restyled; on failure
 * only the message is shown.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter.childAdapter

import android.widget.TextView
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.basebean.BaseResponse
import com.pribevan.xsb_news_common.bean.NewsForumBean

/** The answer to a follow tap on a post's poster: the button shows the new state. */
class AttentionTask(private val textView: TextView, private val forumBean: NewsForumBean) {

    @MvpNetResult(netRequestCode = 0)
    fun onAttentionSuccess(response: BaseResponse?) {
        val user = forumBean.api_simple_user_vo
        // Flips the state instead of reading the response, so the bean must still hold the state
        // from before the request: 1 becomes 0, and any other value becomes 1.
        user.is_focus = if (user.is_focus == 1) 0 else 1
        textView.isSelected = user.is_focus == 1
        textView.text = if (user.is_focus == 1) "已关注" else "+关注"
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = false)
    fun onAttentionFail(message: String?, code: Int) {
        ToastUtils.showToast(textView.context, message)
    }
}
