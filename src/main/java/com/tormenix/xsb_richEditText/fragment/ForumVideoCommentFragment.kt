/*
 * Shows a paged list of comments for one forum video post inside a detail screen and lets the user
 * post a reply. initView wires the list's refresh and load-more callbacks and the reload view to
 * initRequestData. initRequestData resets or advances currentPage and, by commentLoadType, sends
 * either the cursor-based new-comment request or the page-based hot-comment request. Posting goes
 * through the companion's showCommentDialog, which checks login first; a login started there comes
 * back through onActivityResult with request code 12 and replays the comment click. New replies
 * are merged into mAdapter, whose count changes are pushed to the parent detail fragment's title.
 */
package com.tormenix.xsb_richEditText.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.AreFragmentForumVideoCommentBinding
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.dialog.CommentWindowDialog
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.PostListQuoteVO
import com.tormenix.xsb_richEditText.models.ReplyData
import com.tormenix.xsb_richEditText.utils.RequestUtil
import com.tormenix.xsb_richEditText.widget.ForumCommentAdapter
import com.pribevan.mvp.BaseVBFragment
import com.pribevan.mvp.utils.ClickTracker
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.view.xrecyclerview.LoadType
import com.pribevan.view.xrecyclerview.LoadType.FLASH
import com.pribevan.view.xrecyclerview.LoadType.LOAD
import com.pribevan.view.xrecyclerview.LoadType.MORE
import com.pribevan.view.xrecyclerview.XRecyclerView
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

class ForumVideoCommentFragment : BaseVBFragment<AreFragmentForumVideoCommentBinding>(), View.OnClickListener {

  companion object {
    val flashEnableKey = "flashEnable"
    val ForumDetailDataKey = "ForumDetailData"

    fun getInstance(flashEnable: Boolean): ForumVideoCommentFragment {
      return ForumVideoCommentFragment().apply {
        arguments = Bundle().apply {
          putBoolean(flashEnableKey, flashEnable)
        }
      }
    }

    /**
     * Builds the quoted post from the detail data when it is present, otherwise from forumId alone
     * with postType 0, otherwise passes null. The request code 12 given to the login check is the
     * one onActivityResult waits for.
     */
    fun showCommentDialog(fragment: Fragment?, forumDetailData: ForumDetailData?, forumId: String?, onRefreshComment: (replyData: ReplyData?) -> Unit) {
      if (RequestUtil.checkLoginAndToLogin(fragment, 12)) {
        return
      }
      val postListQuoteVO = forumDetailData?.let {
        PostListQuoteVO(it.channelArticleUrl, it.id, it.linkPic, it.linkUrl, it.postType ?: 0, it.title).apply {
          isReporter = forumDetailData.isReporter
        }
      } ?: if (!forumId.isNullOrEmpty()) PostListQuoteVO(forumId, null, null, null, 0, null) else null// 回复用

      fragment?.activity?.let {
        // Runs only while the fragment is attached to an activity; image replies are allowed only
        // when allowReplyImg is exactly 1.
        ForumCommentAdapter.doReply(postListQuoteVO, "", "", "", forumDetailData?.allowReplyImg == 1, it, onRefreshComment)
      }
    }
  }


  /**
   * Defaults to true when the fragment has no arguments.
   */
  val flashEnable: Boolean by lazy { arguments?.getBoolean(com.tormenix.xsb_richEditText.fragment.ForumVideoZanFragment.flashEnableKey) ?: true }

  private val forumData: ForumDetailData? by lazy { arguments?.getSerializable(ForumDetailDataKey) as? ForumDetailData }
  var postId: String? = null     // 回复用
  var commentDialogBean: CommentWindowDialog? = null
  val argId: String? by lazy { JumpUtils.getString("id", activity?.intent) }

  /**
   * 获取 秀场详情的id。
   * */
  private val forumId: String?
    get() = arguments?.getString("id") ?: argId


  var currentPage = 1
  /**
   * Every count change in the adapter refreshes the parent's title count. Deleting a comment
   * reloads the first page with the current load type.
   */
  internal val mAdapter: ForumCommentAdapter by lazy {
    ForumCommentAdapter(false, forumData?.allowReplyImg == 1) { setCommentTitleCount() }.apply {
      setDelCallBackLambda {
        currentPage = 1
        initRequestData(LOAD, commentLoadType)
      }
    }
  }
  var commentCount: String? = "0"

  /**
   * For MORE, the id of the last loaded comment is the cursor for the next new-comment batch. LOAD
   * and FLASH send an empty id so the list starts again from the newest comment.
   */
  private fun getReplyDataLastId(loadType: LoadType): String {
    return if (loadType == MORE) {
      mAdapter.data.last()?.id ?: ""
    } else ""
  }

  // 0 按最后一条评论的 id 加载，其他按页码加载。
  var commentLoadType = 0

  internal fun setCommentTitleCount() = (parentFragment as? ForumVideoDetailFragment)?.getZanAndCommentCountTitle()

  /**
   * LOAD and FLASH reset currentPage to 1 and MORE adds one, so a hot list that is refreshed and
   * then scrolled twice asks for page 3. Both requests ask for 10 items, and the loading view
   * shows only on a LOAD while the list is empty.
   */
  fun initRequestData(loadType: LoadType, commentType: Int) {
    commentLoadType = commentType
    if (loadType == LOAD && (mAdapter.data?.size ?: 0) == 0) mViewBinding.loadView.startLoading()
    if (loadType == LOAD || loadType == FLASH) currentPage = 1
    else currentPage++
    CreateTaskFactory.createTask(ReplyTaskCallback(loadType, this),
        if (commentType == 0) NetApiInstance.netApi.getNewCommentList(getReplyDataLastId(loadType), 10, forumId)
        else NetApiInstance.netApi.getHotCommentList(currentPage.toString(), 10, forumId),
        0
    )
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // 登录成功 跳回 发布界面
    if (Activity.RESULT_OK == resultCode && requestCode == 12 && XSBCoreApplication.getInstance().isLogin) onClick(mViewBinding.includeBottomComment.tvComment)
  }

  override fun onClick(v: View?) {
    if (ClickTracker.isDoubleClick()) return
    when (v?.id) {
      // postId is passed as the forumId argument here. A null reply leaves the list unchanged;
      // otherwise the reply is merged in and the loading view is hidden once the list has items.
      R.id.tvComment -> showCommentDialog(fragment = this, forumData, postId) {
        if (it == null) return@showCommentDialog
        mAdapter.assembleReplyList(it)
        if (mAdapter.data?.size ?: 0 > 0) {
          mViewBinding.loadView.visibility = View.GONE
        }
      }
    }
  }

  /**
   * When forumId is read, the stored id takes priority over the "id" extra of the hosting
   * activity's intent.
   */
  fun setForumId(id: String?) {
    if (arguments == null) arguments = Bundle()
    arguments?.putString("id", id)
  }

  override fun initView(mViewBinding: AreFragmentForumVideoCommentBinding) {
    ClickTracker.setComment_long_word(mViewBinding.includeBottomComment.tvComment)
    mViewBinding.includeBottomComment.tvComment.setOnClickListener(this)
    mViewBinding.rvList.run {
      setFlashEnable(flashEnable)
      setIsHuiTan(flashEnable)
      layoutManager = LinearLayoutManager(this@ForumVideoCommentFragment.context)
      adapter = mAdapter
      setXRecyclerViewListener(object : XRecyclerView.XRecyclerViewListener {
        override fun onFlash() = initRequestData(FLASH, commentLoadType)
        override fun loadMore() = initRequestData(MORE, commentLoadType)
      })
    }
    // The first load uses the current commentLoadType, which is 0 (the cursor-based newest list)
    // unless it was set before the view was created.
    initRequestData(LOAD, commentLoadType)
    mViewBinding.loadView.setReloadListener {
      initRequestData(LOAD, commentLoadType)
      false
    }
  }
}
