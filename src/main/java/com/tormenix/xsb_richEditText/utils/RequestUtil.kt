/*
 * Gathers the forum editors' shared steps: the login check that sends signed-out users to the
 * login route, and the build of a PublishForumRequest from the editor's fields. It also sends that
 * request with request code 0 and asks whether to save a draft on leaving.
 */
package com.tormenix.xsb_richEditText.utils

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.amap.api.services.core.PoiItem
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.tormenix.forum_activity_component.data.ForumActivityComponentDetailData
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.dialog.MDialog
import com.tormenix.xsb_richEditText.models.ForumSubjectData
import com.tormenix.xsb_richEditText.models.ForumTagData
import com.tormenix.xsb_richEditText.request.PublishForumRequest

/** Request helpers of the forum screens. */
object RequestUtil {
    /**
     * Signed in: false. Otherwise opens the login page from [context] (an Activity or Fragment) for
     * [requestCode] and answers true, so the caller stops here and goes on in onActivityResult.
     */
    @JvmStatic
    fun checkLoginAndToLogin(context: Any?, requestCode: Int): Boolean {
        if (XSBCoreApplication.getInstance().isLogin) return false
        JumpUtils.activityJump(context, R.string.loginregister_login_path, requestCode)
        return true
    }

    /**
     * The post an editor publishes (or saves as a draft, [isDraft]): in the circle [subject] with
     * [tags], its [title] and [content] (a link post's link), the place [poiItem], the attached vote
     * [component], the cover [linkPic] and its kind [postType] (1 image-text, 2 link, 4 new image-text).
     */
    @JvmStatic
    fun getPublishRequest(
        id: String?,
        isDraft: Boolean,
        subject: ForumSubjectData?,
        tags: List<ForumTagData>?,
        title: String?,
        content: String?,
        poiItem: PoiItem?,
        component: ForumActivityComponentDetailData?,
        linkPic: String?,
        postType: Int
    ): PublishForumRequest = PublishForumRequest().apply {
        this.id = id
        this.isDraft = if (isDraft) 1 else 0
        // A missing circle, place or component leaves its fields null instead of failing.
        this.subjectId = subject?.id
        // Tag ids are joined with commas and null ids are dropped. Ids 3, null and 7 give "3,7",
        // no tags give null, and an empty list gives an empty string.
        this.labelIds = tags?.mapNotNull { it.id }?.joinToString(",")
        this.title = title
        this.content = content
        this.location = poiItem?.title
        // Latitude and longitude are null when the place or its point is missing.
        this.latitude = poiItem?.latLonPoint?.latitude
        this.longitude = poiItem?.latLonPoint?.longitude
        this.activityComponentId = component?.id
        this.linkPic = linkPic
        this.postType = postType
    }

    /** Publishes [request] with the chosen [topicIds]; the answer goes to [callBack] (request code 0). */
    @JvmStatic
    fun createPublishTask(callBack: Any, request: PublishForumRequest, topicIds: String?) {
        // topicIds is written into the caller's own request object before sending.
        request.topicIds = topicIds
        // Request code 0 is the one ForumNetCallBack's fail handler is marked for.
        CreateTaskFactory.createTask(callBack, NetApiInstance.netApi.publishPost(request), 0)
    }

    /** Asks whether to keep the post as a draft: keeping runs [onSave], not keeping closes the screen. */
    @JvmStatic
    fun createSaveDialog(activity: AppCompatActivity, onSave: View.OnClickListener) {
        MDialog(object : MDialog.MDialogClickListener {
            override fun onClickConfirm(mDialog: MDialog) {
                // onSave gets the dialog's confirm button as the clicked view.
                onSave.onClick(mDialog.layoutDialogBinding.tvConfirm)
            }

            override fun onClickCancel(mDialog: MDialog) {
                // Not saving closes the whole screen, and nothing is saved here.
                activity.finish()
            }
        }).setTitle("是否保存草稿？").setConfirmText("保存").setCancelText("不保存")
            .show(activity.supportFragmentManager, "MDialog")
    }
}
