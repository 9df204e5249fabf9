/*
 * Sends reader feedback and closes the page on success. The submit tap checks the trimmed content,
 * then hands phone and content to the model. The model's state drives a loading dialog. Success
 * shows a toast and finishes; an error shows a toast and leaves the form filled.
 */
package com.pellavia.www.company.young.mine.ui

import androidx.lifecycle.ViewModelProvider
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.base.apiState
import com.pellavia.comm.click
import com.pellavia.comm.toast
import com.pellavia.comm.utils.dismissLoading
import com.pellavia.comm.utils.showLoading
import com.pellavia.www.company.young.mine.R
import com.pellavia.www.company.young.mine.databinding.ActFeedbackBinding

/** Feedback (route /mine/feedback/needLogin): the reader's words and phone go to the server. */
class FeedbackActivity : BaseActivity<ActFeedbackBinding>() {
    private val mModel by lazy { ViewModelProvider(this)[FeedbackViewModel::class.java] }

    override fun initView() {
        setToolBartTitle(R.string.feedback)
        binding.submitTv.click {
            val content = binding.contentEdt.text.toString().trim()
            // Empty content shows a toast and sends nothing, while the phone field may be empty.
            // The call passes the phone first, then the content.
            if (content.isEmpty()) toast(R.string.input_empty)
            else mModel.addFeedBack(binding.phoneEdt.text.toString().trim(), content)
        }
    }

    override fun initData() {
        mModel.feedbackLiveData.state.observeInActivity(this) {
            apiState(it, onStart = { showLoading(R.string.submit_loading) }, onComplete = { dismissLoading() },
                onSuccess = {
                    toast(R.string.feedback_success)
                    finish()
                }, onError = { msg, _ -> toast(msg) })
        }
    }
}
