/*
 * Shows one comment and the replies under it. The comment sits in a non-scrolling list inside a
 * header view of the outer XRecyclerView, and the replies fill that outer list page by page. The
 * comment arrives either as a serialized ReplyData extra or only as an id extra, and the id drives
 * every reply-list request. initView wires both adapters, the refresh and load-more listener and
 * the reply button, then asks for the first page. Both adapters and the delete callback change the
 * shared commentCount, and setCommentCount writes it to the header label.
 */
package com.tormenix.xsb_richEditText.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ActivityReplyListBinding
import com.tormenix.xsb_richEditTex.databinding.ActivityReplyListHeaderBinding
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.base.BaseUIActivity
import com.tormenix.xsb_richEditText.models.ReplyData
import com.tormenix.xsb_richEditText.utils.RequestUtil
import com.tormenix.xsb_richEditText.widget.ForumCommentAdapter
import com.pribevan.application.NewsApplication
import com.pribevan.mvp.utils.ClickTracker
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.view.xrecyclerview.LoadType
import com.pribevan.view.xrecyclerview.XRecyclerView
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/**
 * 评论回复列表
 */
@NBSInstrumented
class ForumReplyListActivity : BaseUIActivity<ActivityReplyListBinding>() {
    companion object {
        /*评论实体对象*/
        const val INTENT_REPLY_DATA = "intent_reply_data"

        /*评论id*/
        const val INTENT_REPLY_DATA_ID = "replyId"
    }

    /**
     * 回复列表头布局
     */
    internal val headerBinding: ActivityReplyListHeaderBinding by lazy {
        // Inflated with rvList as the layout parent but not attached, since initHeader adds it
        // through addHeaderView.
        ActivityReplyListHeaderBinding.inflate(layoutInflater, mBinding.rvList, false)
    }

    /**
     * 是否展示评论图片
     */
    private val showCommentPic by lazy {
        // A Boolean extra named showCommentPic wins when present; otherwise the value from
        // JumpUtils.getInt must equal 1, so any other number gives false.
        if (intent.extras?.containsKey("showCommentPic") == true) intent.getBooleanExtra("showCommentPic", false) else JumpUtils.getInt(
            "showCommentPic",
            intent
        ) == 1
    }
    lateinit var mAdapter: ForumCommentAdapter

    private var currentPage = 1

    /**
     * 评论实体
     */
    private val replyData: ReplyData? by lazy {
        intent?.extras?.getSerializable(INTENT_REPLY_DATA) as? ReplyData
    }

    /**
     * 评论ID
     */
    private val id: String? by lazy {
        // The serialized reply's id comes first; the replyId string extra is used only when there
        // is no ReplyData extra or its id is null.
        replyData?.id ?: JumpUtils.getString(INTENT_REPLY_DATA_ID, intent)
    }

    /**
     * isReport 参数，未传时为 0
     */
    private val isReport: Int by lazy {
        JumpUtils.getInt("isReport", intent).let {
            // A -1 from JumpUtils.getInt becomes 0; every other value is kept.
            if (it == -1) 0 else it
        }
    }

    /**
     * 回复
     */
    @SuppressLint("SetTextI18n")
    internal fun initHeader(data: ReplyData?) {
        // With a reply, the button label names its author (empty text when the user or nickname is
        // null) and the header list shows just that one reply.
        if (data != null) {
            mBinding.tvReply.text = "回复 ${data.simpleUser?.nickname ?: ""}"
            headerRecyclerViewAdapter.setData(mutableListOf(data))
        } else {
            ClickTracker.setComment_long_word(mBinding.tvReply)
        }
        // Clearing header views first keeps repeated calls from adding the same header twice.
        mBinding.rvList.removeAllHeaderView()
        mBinding.rvList.addHeaderView(headerBinding.root)
    }

    override fun initObserve() {
    }

    /**
     * 回复列表评论总数
     */
    private var commentCount: Int = 0
    /**
     * Asks for page currentPage with 20 items for this id; callers set currentPage first, and the
     * loadType is handed to the callback together with this activity.
     */
    private fun requestReplyList(loadType: LoadType) {
        CreateTaskFactory.createTask(
            ReplyListRequestCallback(loadType, this),
            NetApiInstance.netApi.getReplyList(currentPage,20, id), 0
        )
    }

    /**
     * Adapter for the single comment in the header, built with isReplyPage false; its onNotifyList
     * adds one to the shared count.
     */
    private val headerRecyclerViewAdapter: ForumCommentAdapter by lazy {
        ForumCommentAdapter(isReplyPage = false, showCommentPic = showCommentPic == true,
            onNotifyList = {
                commentCount += 1
                setCommentCount(commentCount)
            }).run {
            setIsListForComment(true)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun initRequestData() {
    }

    /**
     * 设置该帖子下面的评论总数
     */
    fun setCommentCount(count: Int?) {
        // Null becomes 0 and negatives are clamped, so a delete at count 0 gives -1, then 0, and
        // the label reads 回复·0.
        commentCount = count ?: 0
        if (commentCount < 0) commentCount = 0
        headerBinding.tvComment.text = "回复·$commentCount"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (XSBCoreApplication.getInstance().isLogin) {
            if (resultCode == Activity.RESULT_OK) {
                // 19 is the code the reply button passes to checkLoginAndToLogin, so a successful
                // return from that flow clicks the comment icon of the header's first item.
                if (requestCode == 19) {
                    headerBinding.rlvHeaderComment.findViewHolderForAdapterPosition(0)?.apply {
                        itemView.findViewById<ImageView>(R.id.iv_forum_comment)?.performClick()
                    }
                } else {
                    // mAdapter is lateinit and only set in initView, so the isInitialized check
                    // avoids an exception if a result arrives before that.
                    headerRecyclerViewAdapter.onActivityForResult(requestCode, resultCode, data)
                    if (this::mAdapter.isInitialized)
                        mAdapter.onActivityForResult(requestCode, resultCode, data)
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        NewsApplication.clearCachedComment()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun ActivityReplyListBinding.initView() {
        rightIcon?.visibility = View.GONE
        //初始化头部评论
        headerBinding.rlvHeaderComment.apply {
            layoutManager = object : LinearLayoutManager(this@ForumReplyListActivity) {
                // Returning false leaves vertical scrolling to the outer rvList, so a swipe over
                // the header item does not scroll the inner list.
                override fun canScrollVertically(): Boolean {
                    //头部列表自身不滚动
                    return false
                }
            }
            headerRecyclerViewAdapter.isReport = isReport
            this.adapter = headerRecyclerViewAdapter
        }

        initHeader(replyData)

        // The reply adapter gets isReplyPage true and the parent ReplyData; new replies add one
        // and deletions subtract one from the same count the header adapter updates.
        mAdapter = ForumCommentAdapter(isReplyPage = true, showCommentPic = (showCommentPic == true),
            replyData,
            onNotifyList = {
                commentCount += 1
                setCommentCount(commentCount)
            }).apply {
            this.isReport = this@ForumReplyListActivity.isReport
        }
        mAdapter.delCallBackLambda = { _, _ ->
            commentCount -= 1
            setCommentCount(commentCount)
        }

        rvList.adapter = mAdapter
        rvList.setXRecyclerViewListener(object : XRecyclerView.XRecyclerViewListener {
            override fun onFlash() {
                // A refresh restarts at page 1, while loadMore increments first, so after the
                // first page the next request asks for page 2.
                currentPage = 1
                requestReplyList(LoadType.FLASH)
            }

            override fun loadMore() {
                currentPage++
                requestReplyList(LoadType.MORE)
            }
        })

        tvReply.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            // A true result ends the click here; the request code 19 passed along is the one
            // onActivityResult checks to click the header's comment icon afterwards.
            if (RequestUtil.checkLoginAndToLogin(this@ForumReplyListActivity, 19)) {
                com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(view)
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            // Otherwise the tap is forwarded to the header's first item view, if that item is laid
            // out.
            headerBinding.rlvHeaderComment.findViewHolderForAdapterPosition(0)?.apply {
                itemView?.performClick()
            }
            com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(view)
            NBSActionInstrumentation.onClickEventExit()
        }
        // The divider shows only when a full ReplyData extra was passed, not when only the id was
        // given.
        headerBinding.viewLine.visibility = if (replyData != null) View.VISIBLE else View.GONE
        requestReplyList(LoadType.LOAD)
    }

}
