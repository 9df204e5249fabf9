/*
 * Small callbacks for a forum post's page. The comment callbacks keep the shown comment count,
 * which is held as text, by reading view.commentCount and writing it back through setCommentUm, so
 * both must stay in step. The web-body listener ends the screen's progress. The answers to like
 * and reward requests show a toast or open the reward dialog. Two view listeners open a user's
 * page and show or hide the like row's arrow.
 */
package com.tormenix.xsb_richEditText.widget

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pribevan.mvp.netcallback.NetCallBack
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.view.IBaseView
import com.pribevan.utils.ToastUtils
import com.pribevan.view.webview.IBaseWebView
import com.pribevan.view.webview.OnWebViewLoadListener
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.tormenix.xsb_richEditTex.databinding.IncludeForumLikesBinding
import com.tormenix.xsb_richEditText.dialog.RewardAuthorDialog
import com.tormenix.xsb_richEditText.models.ReplyData
import com.tormenix.xsb_richEditText.models.SimpleUserData

/** The post page's like, told to its screen. */
interface ForumDetailCallback {
    fun onClickLike(isChoose: Boolean)
}

/** A comment added at the top of the post's list counts one more comment. */
class CommentAdapterCallback(private val view: ForumDetailContentView) : (Boolean) -> Unit {
    override fun invoke(addInRecord: Boolean) {
        // The count is stored as text, and a missing or non-numeric value counts as 0, so "7"
        // becomes "8" and null becomes "1"; nothing changes when addInRecord is true.
        if (!addInRecord) view.setCommentUm(((view.commentCount?.toIntOrNull() ?: 0) + 1).toString())
    }
}

/** A deleted comment counts one less. */
class CommentDelCallback(private val view: ForumDetailContentView) : (ForumCommentAdapter.ForumCommentViewHolder, ReplyData) -> Unit {
    override fun invoke(holder: ForumCommentAdapter.ForumCommentViewHolder, data: ReplyData) {
        // maxOf keeps the count at zero or above: "5" becomes "4", "0" stays "0", and an
        // unreadable count gives "0".
        view.setCommentUm(maxOf(0, (view.commentCount?.toIntOrNull() ?: 0) - 1).toString())
    }
}

/** The post body's loading, shown by the screen's progress. */
class IntiWebViewCallback(private val baseView: IBaseView, private val view: ForumDetailContentView) : OnWebViewLoadListener {
    override fun onLoadUrlFinish(webView: IBaseWebView?, url: String?) {
        baseView.disMissProgress()
    }

    override fun onLoadUrlErrorCode(webView: IBaseWebView?, errorCode: Int) {
        // A failed load also ends the progress, handing the web view's error code to the screen
        // with no message.
        baseView.disMissProgressError(null, errorCode)
    }
}

/** The answer to liking a post: a refusal is shown. */
open class LikeCallBack : NetCallBack {
    /**
     * Only failures are handled here; the annotation routes an unsuccessful answer to this method,
     * and the toast uses the application instance, so no live screen is needed.
     */
    @MvpNetResult(isSuccess = false)
    fun fail(errorMsg: String?, code: Int?) {
        ToastUtils.showTopText(com.pribevan.xsb_core_net.application.XSBCoreApplication.getInstance(), errorMsg)
    }
}

/** The answer to liking a post from the like row. */
class ForumLikeCallBack : LikeCallBack()

/** May the user give this author points: then the points dialog opens. */
class RewardAuthorCallBack(private val simpleUserData: SimpleUserData?, private val imgReward: ImageView?) : NetCallBack {
    @MvpNetResult(isSuccess = true)
    fun success(data: Any?) {
        val activity = imgReward?.context as? FragmentActivity ?: return
        // The dialog gets the author before it is shown; when the image is gone or its context is
        // not a FragmentActivity, the answer is dropped without a dialog.
        RewardAuthorDialog().apply { simpleUserData = this@RewardAuthorCallBack.simpleUserData }
            .show(activity.supportFragmentManager, "RewardAuthorDialog")
    }

    @MvpNetResult(isSuccess = false)
    fun fail(errorMsg: String?, code: Int?) {
        // A refusal is shown only while the image exists, using its context.
        imgReward?.let { ToastUtils.showTopText(it.context, errorMsg) }
    }
}

/** A tap on the name with medals opens the user's page. */
class MedalClickListener(private val fragmentOrActivity: Any?, private val user: SimpleUserData) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null fragmentOrActivity falls back to the tapped view's context as the jump's origin.
        JumpUtils.activityJump(fragmentOrActivity ?: v?.context, user.link)
    }
}

/** The "more" arrow of the like row shows when the likers don't all fit. */
class LikeLayoutListener(private val fragment: Fragment?, private val binding: IncludeForumLikesBinding) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // canScrollHorizontally(1) is true while likers reach past the right edge, so the arrow
        // shows only when the row overflows; this runs on every layout pass, so it follows changes
        // to the list.
        binding.ivMore.visibility = if (binding.rvLikes.canScrollHorizontally(1)) View.VISIBLE else View.GONE
    }
}
