/*
 * Opens the component picker for a post. The allowed components are fetched through the
 * activity-scoped view model, and a toast ends the flow on failure or on an empty list. Otherwise
 * SelectVoteDialog is shown with the list in its arguments, and the edited result comes back
 * through SelectVoteInterface.onEditData.
 */
package com.tormenix.forum_activity_component.dialog

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.pribevan.utils.ToastUtils
import com.tormenix.forum_activity_component.ForumActivityComponentViewModel
import com.tormenix.forum_activity_component.data.ForumActivityComponentDetailData
import java.util.ArrayList

/** The post's publisher gets the vote or PK that was edited. */
interface SelectVoteInterface {
    fun onEditData(data: ForumActivityComponentDetailData)
}

/**
 * Asks the server which components (vote, PK) this publisher may attach, then offers them in the
 * select dialog; says so when there is none or the request failed.
 */
suspend fun showSelectVoteDialogCoroutine(
    token: String,
    data: ForumActivityComponentDetailData?,
    callback: SelectVoteInterface,
    activity: FragmentActivity,
) {
    // Cleared in finally, so requesting also returns to false when the request throws.
    SelectVoteDialog.requesting = true
    val components = try {
        ViewModelProvider(activity)[ForumActivityComponentViewModel::class.java].getComponentList(token)
    } catch (e: Exception) {
        ToastUtils.showBottomText(activity, e.message ?: "获取活动组件失败")
        return
    } finally {
        SelectVoteDialog.requesting = false
    }
    if (components.isEmpty()) {
        ToastUtils.showBottomText(activity, "暂无可添加的投票或PK")
        return
    }
    SelectVoteDialog(callback).apply {
        // ArrayList is Serializable, so bundleOf can store the list whatever list type came back.
        arguments = bundleOf(SelectVoteDialog.ARG_COMPONENT_LIST to ArrayList(components))
    }.show(activity.supportFragmentManager, "SelectVoteDialog")
}
