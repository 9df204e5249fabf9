/*
 * Runs the shared save step of the vote and PK editors in the fragment's lifecycle scope, which
 * cancels the save if the fragment is destroyed.
 */
package com.tormenix.forum_activity_component.fragment

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.pribevan.utils.ToastUtils
import com.tormenix.forum_activity_component.ForumVotePkActivity
import com.tormenix.forum_activity_component.data.ForumActivityComponentDetailData
import kotlinx.coroutines.launch

/**
 * Saves the edited component on the server for the component the page was opened for, then hands
 * the stored one back to the caller (intent_vote_input_result) and closes the page.
 */
internal fun Fragment.saveActivityComponent(data: ForumActivityComponentDetailData) {
    // Does nothing unless the host is ForumVotePkActivity, whose binding, view model and result it
    // uses.
    val page = activity as? ForumVotePkActivity ?: return
    page.requestActivityComponent?.let { data.app_id = it.app_id }
    // Stays off until the request ends, so repeated taps send only one save; it comes back on
    // after either outcome.
    page.mBinding.tvSave.isEnabled = false
    lifecycleScope.launch {
        val saved = runCatching { page.forumActivityComponentViewModel.save(data) }
        page.mBinding.tvSave.isEnabled = true
        saved.onSuccess {
            // A null reply hands back the data that was sent.
            page.setResult(Activity.RESULT_OK, Intent().putExtras(bundleOf(ForumVotePkActivity.INTENT_VOTE_INPUT_RESULT to (it ?: data))))
            page.finish()
        }.onFailure {
            ToastUtils.showBottomText(page, it.message ?: "保存失败")
        }
    }
}
