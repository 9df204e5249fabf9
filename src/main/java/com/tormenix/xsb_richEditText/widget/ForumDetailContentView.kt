/*
 * Renders a forum post's detail page: a custom LinearLayout inflates a recycler layout, attaches
 * the post body layout (web view, title, author row, location, likes, share bar) as the recycler's
 * header, and lists comments beneath it through ForumCommentAdapter. The host sets `fragment` and
 * then calls setForumDetail when the post arrives. That call drives the web content, title tags,
 * author row and like state. Comment paging goes back through BaseForumDetailFragment.getReplyData
 * with the sort type held in commentLoadType, and setForumReply or setForumReplyFail feed each
 * page back into the recycler. The companion helpers take bindings and data as arguments, so the
 * title, follow, reward, like-list and topic bindings can be reused without an instance of this
 * view.
 */
package com.tormenix.xsb_richEditText.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lorvivan.base.utils.AppBaseConfigUtils
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ForumDetailContentLayoutBinding
import com.tormenix.xsb_richEditTex.databinding.ForumDetailRecyclerviewLayoutBinding
import com.tormenix.xsb_richEditTex.databinding.ForumIncludeUserWithMedalsBinding
import com.tormenix.xsb_richEditTex.databinding.IncludeForumLikesBinding
import com.tormenix.xsb_richEditTex.databinding.IncludeLayoutForumTitleBinding
import com.tormenix.xsb_richEditText.activities.ForumDetailActivity
import com.tormenix.xsb_richEditText.adapters.viewholder.ForumDetailLikeHolder
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.base.multitype.MultiTypeAdapter
import com.tormenix.xsb_richEditText.fragment.AuthIconsCallback
import com.tormenix.xsb_richEditText.fragment.BaseForumDetailFragment
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.ForumLikeListData
import com.tormenix.xsb_richEditText.models.ReplyData
import com.tormenix.xsb_richEditText.models.ReplyListData
import com.tormenix.xsb_richEditText.models.SimpleUserData
import com.tormenix.xsb_richEditText.request.ForumIdRequest
import com.tormenix.xsb_richEditText.utils.RequestUtil
import com.tormenix.xsb_richEditText.utils.repairHtmlContent
import com.pribevan.mvp.netcallback.NetCallBack
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.utils.getOldSelectTopicIconNormal
import com.pribevan.mvp.view.IBaseView
import com.pribevan.utils.DensityUtil
import com.pribevan.utils.ToastUtils
import com.pribevan.utils.Utils
import com.pribevan.view.RoundTextView
import com.pribevan.view.setImages
import com.pribevan.view.webview.BaseWebView
import com.pribevan.view.xrecyclerview.LoadType
import com.pribevan.view.xrecyclerview.XRecyclerView
import com.pribevan.web.BaseWebPresenter
import com.pribevan.web.IWebView
import com.pribevan.web.SimpleIWebView
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.basebean.BaseResponse
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news_common.widget.AlignCornerTextView
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * 帖子详情正文和下方的评论
 *
 */

class ForumDetailContentView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defstyle: Int = 0
) : LinearLayout(context, attributeSet, defstyle) {
    /**
     * Created on first access, which happens in init when it is set as the recycler's adapter;
     * forumDetailData is still null then, so showCommentPic starts false until setForumDetail
     * overwrites it. Both callbacks hold a reference to this view.
     */
    val commentAdapter: ForumCommentAdapter by lazy {
        ForumCommentAdapter(
            isReplyPage = false,
            showCommentPic = forumDetailData?.allowReplyImg==1,
            onNotifyList = CommentAdapterCallback(this)
        )
            .apply {
            delCallBackLambda = CommentDelCallback(this@ForumDetailContentView)
        }
    }

    /**
     * Post body header; init assigns it before any other member can use it, which lets it be a
     * non-null var without an initializer.
     */
    var contentLayoutBinding: ForumDetailContentLayoutBinding

    /**
     * Comment sort type passed to getReplyData, 0 or 1, chosen by the forumNewHotTitle tabs;
     * loadMore reuses it so later pages keep the same order.
     */
    var commentLoadType: Int = 0

    var mBinding: ForumDetailRecyclerviewLayoutBinding? = null

    /**
     * Read once in init from the launching Activity's intent and passed to the web view's
     * setUrlJsAndCss before any content is loaded; both stay null when the context is not an
     * Activity.
     */
    var jsjs: String? = null
    var csscss: String? = null

    init {
        //init header
        mBinding = ForumDetailRecyclerviewLayoutBinding
            .inflate(LayoutInflater.from(context), this, false)
        addView(mBinding?.root)
        // xrvComment is passed only to supply layout params; addHeaderView below attaches the root
        // as the list header, so the post body scrolls together with the comments.
        contentLayoutBinding = ForumDetailContentLayoutBinding
            .inflate(LayoutInflater.from(context), mBinding?.xrvComment, false)

        mBinding?.xrvComment?.apply {
            // Because flashing is turned off here, onFlash below is left empty and only loadMore
            // asks the fragment for data.
            setFlashEnable(false).setIsHuiTan(false)
            addHeaderView(contentLayoutBinding.root)
            setLayoutManager(LinearLayoutManager(context))
            adapter = commentAdapter
            setXRecyclerViewListener(object : XRecyclerView.XRecyclerViewListener {
                override fun onFlash() {}

                // Requests the next page with LoadType.MORE and the current sort type; nothing is
                // requested when fragment is null or not a BaseForumDetailFragment.
                override fun loadMore() {
                    (fragment as? BaseForumDetailFragment)?.getReplyData(
                        LoadType.MORE, commentLoadType
                    )
                }
            })
        }

        jsjs = getUrlParamsString("jsjs", context)
        csscss = getUrlParamsString("csscss", context)
        contentLayoutBinding.apply {
            // Both tabs reload from the first page with LoadType.LOAD after storing the new sort
            // type (tab 0 sets 0, tab 1 sets 1); any other index is ignored.
            forumNewHotTitle.setOnItemSelect {
                when (it) {
                    0 -> {
                        commentLoadType = 0
                        (fragment as? BaseForumDetailFragment)?.getReplyData(
                            LoadType.LOAD, commentLoadType
                        )
                    }

                    1 -> {
                        commentLoadType = 1
                        (fragment as? BaseForumDetailFragment)?.getReplyData(
                            LoadType.LOAD,
                            commentLoadType
                        )
                    }
                }
            }
        }
    }

    var forumDetailData: ForumDetailData? = null

    /**
     * Call this after `fragment` is set, because the web presenter, author row, reward button and
     * JS proxy all read it. The adapter flags are updated even for null data; with null, the
     * header is otherwise left as it was.
     */
    fun setForumDetail(forumDetailData: ForumDetailData?) {
        this.forumDetailData = forumDetailData
        commentAdapter.showCommentPic = forumDetailData?.allowReplyImg == 1
        // Copies isReporter as it stands into the adapter, including null.
        commentAdapter.isReport = forumDetailData?.isReporter
        if (forumDetailData != null) {
            //======正文
            javaScriptObjectInterface = intiWebView(contentLayoutBinding.webView, forumDetailData)
            setTitleStatus(
                contentLayoutBinding.tvTitle, contentLayoutBinding.tvAuthorFail, forumDetailData, isForumVerify
            )
            addTopicText(contentLayoutBinding.rtvTopicText, forumDetailData.relatedTopicList)

            contentLayoutBinding.tvLocation.text = forumDetailData.location
            // Only a first pass: initHeaderIsReporter below recomputes this visibility and also
            // hides the location for reporter posts.
            contentLayoutBinding.tvLocation.visibility =
                if (TextUtils.isEmpty(forumDetailData.location)) GONE else VISIBLE

            setCommentUm(forumDetailData.commentNum)

            setUserNameWithMedalBean(
                contentLayoutBinding.includeUser, forumDetailData.apiSimpleUserVO, isForumVerify, fragment
            )
            tvStateText(forumDetailData, contentLayoutBinding.includeUser)

            // Example: viewTime "10:00" and viewCount "25" give "10:00  | 25浏览"; when both are
            // empty the line is just " | ".
            val time = if (TextUtils.isEmpty(forumDetailData.viewTime)) "" else "${forumDetailData.viewTime} "
            val nums = if (!TextUtils.isEmpty(forumDetailData.viewCount)) "${forumDetailData.viewCount}浏览" else ""
            contentLayoutBinding.forumTime.text = String.format("%s | %s", time, nums)
            //有个人描述信息时，调整状态字段的位置
            if (contentLayoutBinding.includeUser.tvUserIntro.visibility == VISIBLE) {
                (contentLayoutBinding.includeUser.tvState.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                    // When the intro line is shown, the state text drops its left-to-right
                    // constraint and aligns its left edge with flHeader's left edge, with no
                    // margin.
                    leftToRight = View.NO_ID
                    leftToLeft = contentLayoutBinding.includeUser.flHeader.id
                    leftMargin = 0
                }
            }

            // Runs after the location and author row are bound, so the reporter-mode visibility
            // rules here override those set above.
            initHeaderIsReporter(forumDetailData)

            //点赞数
            updateLikeContainer(forumDetailData.isZan == 1, forumDetailData.zanNumCount)

            //点赞功能
            contentLayoutBinding.likeContainer.tvLike.setOnClickListener {
                onClickLike()
            }
        }
    }

    /**
     * Maps 0 to 16, 1 to 18 and every other value, including negatives, to 20.
     */
    private fun getTextSize(type: Int): Int = when (type) {
        0 -> 16
        1 -> 18
        else -> 20
    }

    /**
     * Focuses the web view, applies jsjs and csscss and the default text size from resources, and
     * then builds a BaseWebPresenter that loads the repaired HTML with the post's own JS and CSS
     * URLs and the fragment's jsProxy.
     */
    private fun intiWebView(baseNativeWebView: BaseWebView,
                            forumdata: ForumDetailData,
    ): NewsJavaScriptObjectInterface<*> {
        with(baseNativeWebView) {
            requestFocus()
            requestFocusFromTouch()
            requestFocus(View.FOCUS_DOWN)
            setUrlJsAndCss(jsjs, csscss)
            //配置文字大小
            setTextSize(resources.getInteger(R.integer.are_forum_default_text_size))
        }
        // Prefers the fragment as the IBaseView; otherwise the context must implement IBaseView,
        // because the cast on the right is unchecked and would throw.
        val baseView = fragment as? IBaseView ?: context as IBaseView
        // The presenter receives the base view itself when it also implements IWebView; otherwise
        // SimpleIWebView wraps this web view.
        val baseWebPresenter = BaseWebPresenter(baseView as? IWebView ?: SimpleIWebView(baseNativeWebView))
        val newsJavaScript = baseWebPresenter.initHtmlWebView(contentLayoutBinding.webView,
            repairHtmlContent(forumdata.content),
            forumdata.contentJsUrl,
            forumdata.contentCssUrl,
            IntiWebViewCallback(baseView, this@ForumDetailContentView),
            (fragment as? BaseForumDetailFragment)?.jsProxy,
        )

        return newsJavaScript
    }

    /**
     * Switches the header between two modes keyed on isReporter == 1. Reporter posts hide the
     * normal user row and the location and show the reporter name and time lines, the like
     * container and the share bar, the last two only outside verify mode. All other posts get the
     * reverse. The reward button is bound in between through rewardAuthor.
     */
    private fun initHeaderIsReporter(forumDetailData: ForumDetailData?) {
        val isReporter = forumDetailData?.isReporter == 1
        contentLayoutBinding.includeUser.root.visibility = if (isReporter) GONE else VISIBLE
        rewardAuthor(
            fragment,
            contentLayoutBinding.imgRewardReporter,
            forumDetailData,
            contentLayoutBinding.includeUser.root
        )
        contentLayoutBinding.tvLocation.visibility =
            if (isReporter || TextUtils.isEmpty(forumDetailData?.location)) GONE else VISIBLE
        contentLayoutBinding.viewCommentLine.visibility = GONE
        contentLayoutBinding.rtvReporter.visibility = if (isReporter) VISIBLE else GONE
        contentLayoutBinding.rtvReporterTime.visibility = if (isReporter) VISIBLE else GONE
        // Example: with reporterPostName null and nickname "abc", the text reads app name + "客户端
        // 全民记者：abc".
        contentLayoutBinding.rtvReporter.text =
            "${context.getString(R.string.app_name)}客户端  ${forumDetailData?.reporterPostName ?: "全民记者"}：${forumDetailData?.apiSimpleUserVO?.nickname ?: ""}"
        // A null viewTime gives an empty prefix and a null viewCount shows "0阅读".
        contentLayoutBinding.rtvReporterTime.text =
            "${forumDetailData?.viewTime ?: ""}  ${forumDetailData?.viewCount ?: "0"}阅读"
        (contentLayoutBinding.imgRewardReporter.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // For reporter posts only, the reward image is re-anchored vertically between
            // rtvReporter and rtvReporterSubjectName; otherwise its constraints keep their layout
            // values.
            if (isReporter) {
                topToTop = R.id.rtvReporter
                bottomToBottom = R.id.rtvReporterSubjectName
            }
        }

        //点赞
        contentLayoutBinding.likeContainer.root.visibility =
            if (!isForumVerify && forumDetailData?.isReporter == 1) VISIBLE else GONE
        //分享
        contentLayoutBinding.bottomShare.root.visibility =
            if (isReporter && !isForumVerify) VISIBLE else GONE

        // One listener serves all five share buttons. It maps the button ids to indices 0 through
        // 4 in the order they are declared and passes the index and the post to shareCallBack;
        // clicks do nothing while no callback is set.
        val clickListener = View.OnClickListener { view ->
            shareCallBack?.let {
                when (view.id) {
                    R.id.img_share_weChat -> {
                        it.onClick(0, forumDetailData)
                    }

                    R.id.img_share_weChatFriend -> {
                        it.onClick(1, forumDetailData)
                    }

                    R.id.img_share_qq -> {
                        it.onClick(2, forumDetailData)
                    }

                    R.id.img_share_dingDing -> {
                        it.onClick(3, forumDetailData)
                    }

                    R.id.img_share_more -> {
                        it.onClick(4, forumDetailData)
                    }
                }
            }
        }
        contentLayoutBinding.bottomShare.imgShareWeChat.setOnClickListener(clickListener)
        contentLayoutBinding.bottomShare.imgShareWeChatFriend.setOnClickListener(clickListener)
        contentLayoutBinding.bottomShare.imgShareQq.setOnClickListener(clickListener)
        contentLayoutBinding.bottomShare.imgShareDingDing.setOnClickListener(clickListener)
        contentLayoutBinding.bottomShare.imgShareMore.setOnClickListener(clickListener)
    }


    /**
     * Host fragment; every use goes through a safe cast, so a null or other fragment type silently
     * skips paging, dialogs and the JS proxy.
     */
    var fragment: Fragment? = null
    var callback: ForumDetailCallback? = null
    var shareCallBack: ForumDetailBottomShareCallBack? = null

    private var forumLikeListData: ForumLikeListData? = null

    var javaScriptObjectInterface: NewsJavaScriptObjectInterface<*>? = null

    /**
     * Runs only when checkLoginAndToLogin returns false, meaning no login redirect was started
     * (request code 10). It flips the choose flag on the post data at once, mirrors it into zan as
     * 1 or 0, tells a ForumDetailActivity host, refreshes the label and then sends likeForum with
     * the post id; LikeCallBack handles the reply.
     */
    private fun onClickLike() {
        with(contentLayoutBinding.likeContainer.tvLike) {
            if (forumDetailData != null) {
                if (RequestUtil.checkLoginAndToLogin(
                        context, 10
                    ).not()
                ) {
                    forumDetailData?.run {
                        // !isChoose() is evaluated before setChoose, so the analytics call
                        // receives the new state.
                        ForumDetailActivity.onZanAnalytics(context,!isChoose(), this)
                        setChoose(!isChoose)
                        zan = (if (isChoose) 1 else 0)

                        (context as? ForumDetailActivity)?.clickContentLike(isChoose)

                        this@with.setText(if (zanNum == "0") "" else forumDetailData?.zanNum.toString())
                        CreateTaskFactory.createTask(
                            LikeCallBack(), NetApiInstance.netApi.likeForum(ForumIdRequest(id)), 0
                        )
                    }
                }
            }
        }
    }


    /**
     * Cancels a pending scroll and clears the runnable, so a later scrollToComment call can
     * schedule a fresh one.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(scrollToComment)
        scrollToComment = null
    }


    private var scrollToComment: Runnable? = null
    /**
     * Only one scroll is ever pending: calls made while the runnable exists are ignored, along
     * with their scrollToTarget. Because the field is cleared only on detach, calls made after it
     * has run are ignored too. After 1050 ms it puts adapter position 2 at the top, offset by the
     * comment title height.
     */
    fun scrollToComment(scrollToTarget:Int) {
        if (scrollToComment == null) {
            scrollToComment = Runnable {
                removeCallbacks(scrollToComment)
                (mBinding?.xrvComment?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                    2, resources.getDimensionPixelOffset(
                        R.dimen.forum_detail_comment_title_height
                    )
                )
                if (commentAdapter.itemCount == 0) {
                    // With no comments, it scrolls by 1,000,000 px, more than the content can
                    // hold, so the list stops at its end.
                    mBinding?.xrvComment?.smoothScrollBy(0, 1000 * 1000)
                }
                // Target 3 also opens the fragment's comment input dialog after scrolling.
                if (scrollToTarget==3){
                    (fragment as? BaseForumDetailFragment)?.openCommentInputDialog()
                }
            }
            postDelayed(scrollToComment, 1050)
        }
    }

    /**
     * 评论列表
     */
    fun setForumReply(replyListData: ReplyListData?, loadType: LoadType, hasMore: Boolean) {
        // Caches the page and passes its records, load type and hasMore to notifyComplete; null
        // data passes null records.
        with(replyListData) {
            this@ForumDetailContentView.replyListData = this
            mBinding?.xrvComment?.notifyComplete(loadType, this?.records, hasMore)
        }
    }

    private var replyListData: ReplyListData? = null

    fun setForumReplyFail(loadType: LoadType) {
        // Stops the loading state for this load type and shows the load-more error string.
        mBinding?.xrvComment?.stopFlashOrLoad(loadType, context.getString(R.string.news_load_more_error))
    }
    fun assembleReplyList(replyData: ReplyData) {
        commentAdapter.assembleReplyList(replyData)
    }

    /**
     * Example: 0 removes the label's left padding, blanks both labels and sets tvLikeCount to "0".
     * A count of 1500 adds 5 dp of left padding, shows the value from Utils.formatCount and sets
     * tvLikeCount to the raw "1500".
     */
    fun updateLikeContainer(isChoosed: Boolean, zanNumCount: Long) {
        val textView = contentLayoutBinding.likeContainer.tvLike
            .findViewById<View>(R.id.rtv_text)
        if(zanNumCount ==0L){
            textView.setPadding(0,0,0,0)
        }else{
            textView.setPadding(DensityUtil.dp2px(context,5f),0,0,0)
        }
        contentLayoutBinding.likeContainer.tvLike.setChoose(isChoosed)
        if (zanNumCount>0L){
            Utils.formatCount(zanNumCount)
        }
        contentLayoutBinding.likeContainer.tvLike.setText(
            if (zanNumCount <= 0L) "" else Utils.formatCount(zanNumCount))

        if(zanNumCount <= 0L){
            contentLayoutBinding.likeContainer.tvLike.getRtv_text().setText("")
        }
        contentLayoutBinding.includeLike.tvLikeCount.text = zanNumCount.toString()

    }

    /**
     * Raw count string as received; it is shown as given, without parsing.
     */
    internal var commentCount: String? = "0"

    internal fun setCommentUm(count: String?) {
        commentCount = count
        contentLayoutBinding.tvComment.text = "精彩评论"
        // Example: "12" shows "(12)"; because String.format prints null as text, a null count
        // shows "(null)". The whole block is hidden in verify mode.
        contentLayoutBinding.tvCommentCount.text = String.format("(%s)", commentCount)
        contentLayoutBinding.llComment.visibility = if (isForumVerify) GONE else VISIBLE
    }


    fun isCotent(): Boolean {
        return false
    }

    /**
     * Read once from a ForumDetailActivity host, false for any other context; later changes to the
     * activity flag are not seen here.
     */
    val isForumVerify: Boolean by lazy { (context as? ForumDetailActivity)?.isForumVerify == true }


    companion object {
        /**
         * Request code for the login redirect started from the reward button.
         */
        const val rewardAuthorToLogin = 12187

        /** 无数据 空格*/
        fun getNoEmptyTitle(title: String?) = if (TextUtils.isEmpty(title)) " " else title

        /**
         * 获取url携带的参数
         */
        fun getUrlParamsString(key: String?, context: Context?): String? {
            // Only an Activity context has an intent to read; any other context, or null, returns
            // null. Non-empty values are URL-decoded as UTF-8, the raw value is kept if decoding
            // throws, and an empty or null value is returned undecoded.
            if (context is Activity) {
                var param: String? = JumpUtils.getString(key, context.intent)
                if (!TextUtils.isEmpty(param)) {
                    try {
                        param = URLDecoder.decode(param, "utf-8")
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
                return param
            }
            return null
        }


        fun setUserNameWithMedalBean(
            titleBinding: IncludeLayoutForumTitleBinding,
            apiSimpleUserVO: SimpleUserData?,
            isVerify: Boolean,
            fragment: Fragment?,
        ) {
            // Does nothing when the user is null, so the row keeps whatever it showed before.
            apiSimpleUserVO ?: return
            titleBinding.apply {
                setUserMedalBean(apiSimpleUserVO, flAuthor, fragment)
                llVAuthenticationImg.root.setImages(
                    13,
                    apiSimpleUserVO.authenticationIcons?.size ?: 0,
                    AuthIconsCallback(apiSimpleUserVO)
                )

                // latestProfile is preferred, and isSelected is true only when it supplied the
                // text. A non-null empty latestProfile does not fall back to accountIntro, so the
                // intro stays hidden in that case.
                val profile = apiSimpleUserVO.latestProfile ?: apiSimpleUserVO.accountIntro
                tvUserIntro.apply {
                    if (profile?.isEmpty() ?: true) {
                        isVisible = false
                    } else {
                        isVisible = true
                        text = profile
                        isSelected = !apiSimpleUserVO.latestProfile.isNullOrEmpty()
                    }
                }

            }
            titleBinding.ivHeader.run {
                // The avatar is circle-cropped, and tapping it jumps to the user's link through
                // the fragment.
                Glide.with(titleBinding.ivHeader).load(apiSimpleUserVO.headimgurl)
                    .apply(RequestOptions.bitmapTransform(CircleCrop())).into(this)
                setOnClickListener {
                    JumpUtils.activityJump(fragment, apiSimpleUserVO.link)
                }
            }
            titleBinding.tvAddNotice.apply {
                // Request code 13 and isVideo false choose the non-video follow style and its
                // hide-when-followed rule.
                initAttentionText(
                    apiSimpleUserVO, isVerify, this, fragment, 13, false
                )
            }
        }

        fun setUserMedalBean(
            apiSimpleUserVO: SimpleUserData?,
            binding: ForumIncludeUserWithMedalsBinding,
            fragmentOrActivity: Any?,
        ) {
            // Without medals it shows plain nickname text. With medals it shows the image-text
            // view filled with nickname and medal URLs, whose click listener receives
            // fragmentOrActivity.
            apiSimpleUserVO?.apply {
                val textWithAuthor = nickname
                val list = medalImgUrls
                when {
                    list.isNullOrEmpty() -> {
                        binding.apply {
                            textWithImageAuthor.visibility = View.GONE
                            tvAuthor.visibility = View.VISIBLE
                            tvAuthor.text = textWithAuthor
                        }
                    }

                    else -> {
                        with(binding) {
                            textWithImageAuthor.visibility = View.VISIBLE
                            tvAuthor.visibility = View.GONE
                            textWithImageAuthor.setData(textWithAuthor, this@apply.medalImgUrls, -1)
                            textWithImageAuthor.setOnClickListener(
                                MedalClickListener(
                                    fragmentOrActivity, this@apply
                                )
                            )
                        }
                    }
                }
            }
        }


        /**
         * 接口初始化关注字段数据
         */
        fun initAttentionText(
            simpleUserData: SimpleUserData?,
            isForumVerify: Boolean,
            textView: RoundTextView,
            fragment: Fragment?,
            requestCode: Int,
            isVideo: Boolean
        ) {
            // Binds the follow button. Since && binds tighter than ||, it is hidden in verify
            // mode, or when the logged-in account is this user.
            simpleUserData ?: return
            val focus = simpleUserData.isFocus == 1
            textView.text = if (focus) {
                "已关注"
            } else {
                textView.resources.getString(R.string.forum_add_notice)
            }
            textView.visibility =
                if (isForumVerify || XSBCoreApplication.getInstance().isLogin
                    && (simpleUserData.userId == XSBCoreApplication.getInstance()
                        .account.id)
                ) GONE else VISIBLE

            // Video style: grey background when followed, theme color when not, and white text.
            // The other style uses a grey or white background with theme-colored text.
            if (isVideo) {
                textView.setRoundBg(
                    if (focus) {
                        ResourcesCompat.getColor(
                            textView.resources, R.color._9CA1A7, null
                        )
                    } else {
                        AppBaseConfigUtils.instance.appThemeColor
                    }
                )
                textView.setTextColor(
                    ResourcesCompat.getColor(
                        textView.resources, R.color.white, null
                    )
                )
            } else {
                textView.setRoundBg(
                    ResourcesCompat.getColor(
                        textView.resources, if (focus) {
                            R.color._9CA1A7
                        } else {
                            R.color.white
                        }, null
                    )
                )
                textView.setTextColor(
                    AppBaseConfigUtils.instance.appThemeColor
                )
            }
            // For the non-video style this replaces the visibility set above, so it depends only
            // on the follow state.
            if (!isVideo) {
                textView.visibility = if (focus) GONE else VISIBLE
            }
            // After the login check, the same followUser call is sent whether the user is followed
            // or not; the local isFocus flag flips only when the call succeeds.
            textView.setOnClickListener {
                //没登陆，跳转登录
                if (RequestUtil.checkLoginAndToLogin(fragment, requestCode)) {
                    return@setOnClickListener
                }
                //关注
                CreateTaskFactory.createTask(
                    object : NetCallBack {
                        // A failure shows the server message at the top and leaves the flag and
                        // button unchanged.
                        @MvpNetResult(isSuccess = false)
                        fun fail(errorMsg: String?, code: Int?) {
                            ToastUtils.showTopText(textView.context, errorMsg)
                        }

                        @MvpNetResult(isSuccess = true)
                        fun success(bean: BaseResponse?) {
                            simpleUserData.isFocus =
                                if (simpleUserData.isFocus == 1) 0 else 1
                            val mfocus = simpleUserData.isFocus == 1

                            textView.text = if (mfocus) {
                                "已关注"
                            } else {
                                textView.resources.getString(R.string.forum_add_notice)
                            }
                            textView.setRoundBg(
                                if (mfocus) {
                                    ResourcesCompat.getColor(
                                        textView.resources, R.color._9CA1A7, null
                                    )
                                } else {
                                    AppBaseConfigUtils.instance.appThemeColor
                                }
                            )
                            if (!isVideo) {
                                textView.visibility =
                                    if (!focus) GONE else VISIBLE
                            }
                            ToastUtils.showBottomText(
                                textView.context,
                                if (mfocus) "关注成功" else "取消关注"
                            )
                        }
                    },
                    NetApiInstance.netApi.followUser(simpleUserData.userId),
                    0
                )
            }
        }


        /** 帖子标题默认前缀标记  展示文案 状态色*/
        fun setTitleStatus(
            tvTitle: AlignCornerTextView?,
            tvAuthorFail: TextView?,
            forumDetailData: ForumDetailData?,
            isVerify: Boolean
        ) {
            // Does nothing for null data. postType 3 selects the alternate color set named
            // isNightMode. Other users' posts outside verify mode only get the hot tag.
            forumDetailData ?: return
            val isNightMode = forumDetailData.postType == 3
            if (!ForumDetailActivity.isSelfForum(forumDetailData) && !isVerify) {
                setTitleRecommendHotTag(tvTitle, forumDetailData)
                return
            }
            //这些状态要在标题上显示：已删除，审核中，未通过等
            if (isVerify || forumDetailData.auditStatus != 1) {
                var title = forumDetailData.title ?: ""
                var TagColor = 0
                var TagBgColor = 0
                var titleTag: String? = null
                var tagLength = 0
                // deleted is tested first, so a deleted post shows the deleted tag whatever its
                // audit status. Statuses 2 and 1 are tagged only in verify mode, statuses 0 and 5
                // always, and any other status leaves the title untagged.
                when {
                    forumDetailData.deleted == 1 -> {
                        TagColor = if (isNightMode) R.color.white else R.color._ff515961
                        TagBgColor = if (isNightMode) R.color._FF797979 else R.color._26ff515961
                        titleTag = XSBCoreApplication.getInstance().getString(R.string.forum_audit_del)
                        // The tag is prefixed to the title, and an empty title becomes a single
                        // space. Example: a 3-character tag and title "Hi" give 5 characters, and
                        // the span below covers indices 0 to 3.
                        title = titleTag + getNoEmptyTitle(forumDetailData.title)
                        tagLength = titleTag.length
                    }

                    forumDetailData.auditStatus == 2 -> {
                        if (isVerify) {
                            TagColor = if (isNightMode) R.color.white else R.color._FFFF5900
                            TagBgColor = if (isNightMode) R.color._FFFF5900 else R.color._26FF5900
                            titleTag = XSBCoreApplication.getInstance().getString(R.string.forum_audit_wait)
                            title = titleTag + getNoEmptyTitle(forumDetailData.title)
                            tagLength = titleTag.length
                        }
                    }

                    forumDetailData.auditStatus == 1 -> {
                        if (isVerify) {
                            TagColor = if (isNightMode) R.color.white else R.color._34B36A
                            TagBgColor = if (isNightMode) R.color._34B36A else R.color._2634B36A
                            titleTag = XSBCoreApplication.getInstance().getString(R.string.forum_audit_pass)
                            title = titleTag + getNoEmptyTitle(forumDetailData.title)
                            tagLength = titleTag.length
                        }
                    }

                    forumDetailData.auditStatus == 0 -> {
                        TagColor = if (isNightMode) R.color.white else R.color._FFFF5900
                        TagBgColor =  if (isNightMode) R.color._FFFF5900 else R.color._26FF5900
                        titleTag = XSBCoreApplication.getInstance().getString(R.string.forum_auditing)
                        title = titleTag + getNoEmptyTitle(forumDetailData.title)
                        tagLength = titleTag.length
                    }

                    forumDetailData.auditStatus == 5 -> {
                        TagColor = if (isNightMode) R.color.white else R.color._ffbc3327
                        TagBgColor = if (isNightMode) R.color._ffbc3529 else R.color._26bc3327
                        titleTag = XSBCoreApplication.getInstance().getString(R.string.forum_audit_fail)
                        title = titleTag + getNoEmptyTitle(forumDetailData.title)
                        tagLength = titleTag.length
                        // The failure reason is shown only for a non-null remark; an empty remark
                        // still shows the prefix.
                        if (forumDetailData.auditRemark == null) {
                            tvAuthorFail?.visibility = View.GONE
                        } else {
                            tvAuthorFail?.visibility = View.VISIBLE
                            tvAuthorFail?.text = String.format("审核未通过：%s", forumDetailData.auditRemark)
                        }
                    }
                }
                tvTitle?.apply {
                    ///发帖增加标签  默认无
                    val spanStr = SpannableString(title)
                    // The span is added only when a tag was chosen, so untagged titles are plain
                    // text.
                    if (tagLength!=0) spanStr.setSpan(
                        TagSpan(
                            XSBCoreApplication.getInstance(),
                            TagBgColor,
                            4f,
                            2f,
                            4f,
                            2f,
                            0f,
                            3f,
                            10f,
                            TagColor,
                            true,
                            2f,
                        ), 0, tagLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )


                    setText(spanStr)
                }
                // The same tag and colors are copied to the tvForumVerifyStatus view found in
                // tvAuthorFail's parent. TagColor and TagBgColor are always set in the same branch
                // as titleTag, so the colors looked up here are set ids.
                if (titleTag.isNullOrEmpty().not()) {
                    val handler = (tvAuthorFail?.parent as? ViewGroup)
                        ?.findViewById<RoundTextView>(R.id.tvForumVerifyStatus)
                    //第一个显示状态
                    handler?.apply {
                        visibility = View.VISIBLE
                        setText(titleTag)
                        setTextColor(ContextCompat.getColor(context, TagColor))
                        setRoundBg(ContextCompat.getColor(context, TagBgColor))
                    }
                }
            } else {
                setTitleRecommendHotTag(tvTitle, forumDetailData)
            }
        }

        //帖子 推荐 热门标签
        fun setTitleRecommendHotTag(
            tvTitle: AlignCornerTextView?,
            forumDetailData: ForumDetailData
        ) {
            // recommendHotTag 1 adds the hot icon and replaces an empty title with a space;
            // otherwise 0 is passed as the icon and the title as it stands.
            val hotIconRes = if (forumDetailData.recommendHotTag == 1) {
                R.mipmap.forum_item_forum_hot_icon_new
            } else {
               0
            }
            tvTitle?.setText(
                if (hotIconRes==0) forumDetailData.title else getNoEmptyTitle(forumDetailData.title) ,hotIconRes
            )
        }

        fun rewardAuthor(
            context: Any?,
            imgReward: ImageView?,
            forumDetailData: ForumDetailData?,
            userHeaderView: View?,
        ) {
            // The reward icon shows only outside verify mode, for a reward-enabled post
            // (sendScoreStatus true) with an author, and only when the post is not the user's own.
            imgReward?.visibility = if (
                (imgReward?.context as? ForumDetailActivity)?.isForumVerify != true && forumDetailData != null && forumDetailData.sendScoreStatus == true && forumDetailData.apiSimpleUserVO != null && !ForumDetailActivity.isSelfForum(
                    forumDetailData
                )
            ) VISIBLE else GONE

            if (imgReward?.visibility == VISIBLE) {
                Glide.with(imgReward).load(R.mipmap.forum_reward_user_icon_gif).into(imgReward)
            }
            // Applied only when the author row is visible: 61 dp of right margin when the reward
            // icon is shown, otherwise 0 for postType 3 and 13 dp for the rest.
            if (userHeaderView?.visibility == VISIBLE) (userHeaderView.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                //61，13 非悬赏贴/以为悬赏信息不显示,
                rightMargin = (if (imgReward?.visibility == VISIBLE) 61f else if (forumDetailData?.postType == 3) 0f else 13f).run {
                    DensityUtil.dp2px(userHeaderView.context, this)
                }
            }

            //悬赏作者
            if (imgReward != null && forumDetailData != null && forumDetailData.apiSimpleUserVO != null) {
                // The listener is attached whenever data and author exist, even while the icon is
                // hidden. The login check uses the given context, or else the image's context,
                // with rewardAuthorToLogin.
                imgReward.setOnClickListener {
                    if (RequestUtil.checkLoginAndToLogin(context ?: imgReward.context, rewardAuthorToLogin))
                        return@setOnClickListener
                    rewardAuthorNet(forumDetailData.apiSimpleUserVO, imgReward)
                }
            }
        }

        fun rewardAuthorNet(simpleUserData: SimpleUserData?, imgReward: ImageView?) {
            // Sends rewardAuthor for the author's id; RewardAuthorCallBack receives the user and
            // the image to update.
            CreateTaskFactory.createTask(
                RewardAuthorCallBack(simpleUserData, imgReward),
                NetApiInstance.netApi.rewardAuthor(simpleUserData?.userId),
                0
            )

        }

        /**
         * 卡片内容区域的点赞列表
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setForumLikes(
            context: Fragment?,
            forumDetailData: ForumDetailData?,
            forumLikeListData: ForumLikeListData?,
            includeForum: IncludeForumLikesBinding?,
            callback: ForumDetailCallback,
            requestCode: Int
        ) {
            // Null like data leaves the block untouched. On the first call for a RecyclerView it
            // gets a horizontal manager and a MultiTypeAdapter that renders SimpleUserData with
            // ForumDetailLikeHolder; later calls reuse that adapter and replace its items, and
            // null or empty records become an empty list.
            if (forumLikeListData==null){
                return
            }
            includeForum?.run {
                //adapter为null时初始化,必须指定数据类型
                if (rvLikes.adapter == null) {
                    rvLikes.layoutManager = LinearLayoutManager(context?.context).apply {
                        orientation = LinearLayoutManager.HORIZONTAL
                    }
                    rvLikes.adapter = MultiTypeAdapter().apply {
                        register(
                            SimpleUserData::class.java,
                            ForumDetailLikeHolder(),
                        )
                    }
                }

                (rvLikes.adapter as? MultiTypeAdapter)?.apply {
                    val items = if (forumLikeListData.records.isNullOrEmpty()) {
                        emptyList<SimpleUserData>()
                    } else {
                        forumLikeListData.records!!
                    }
                    setItems(
                        items
                    )
                }
                rvLikes.adapter?.notifyDataSetChanged()
                imgLike.isSelected = forumDetailData?.isZan == 1

                // Shown only when there is at least one liker and the post is postType 4 or not a
                // reporter post.
                root.visibility =
                    if (
                        (forumDetailData?.postType == 4 ||
                        forumDetailData?.isReporter != 1) &&
                        (rvLikes.adapter?.itemCount ?: 0) > 0
                    ) VISIBLE else GONE
                ivLike.isSelected = forumDetailData?.isZan == 1
                // After the login check it flips ivLike at once, writes zan as 1 or 0, notifies
                // the callback and sends likeForum with the post id and the new state.
                likeLayout.setOnClickListener {
                    if (RequestUtil.checkLoginAndToLogin(context, requestCode)) {
                        return@setOnClickListener
                    }
                    val mLikeCallBack = ForumLikeCallBack()
                    ForumDetailActivity.onZanAnalytics(context?.activity,!ivLike.isSelected,forumDetailData)
                    ivLike.isSelected = !ivLike.isSelected
                    forumDetailData?.zan = if (ivLike.isSelected) 1 else 0
                    callback.onClickLike(ivLike.isSelected)
                    CreateTaskFactory.createTask(
                        mLikeCallBack,
                        NetApiInstance.netApi.likeForum(
                            ForumIdRequest(forumDetailData?.id, if (ivLike.isSelected) 1 else 0)
                        ),
                        0
                    )

                }
                // Opens the like-list route with the post id under "id".
                ivMore.setOnClickListener {
                    JumpUtils.activityJump(
                        context,
                        R.string.are_router_like_list,
                        Bundle().apply { putSerializable("id", forumDetailData?.id) }
                    )

                }


                (rvLikes.viewTreeObserver).addOnGlobalLayoutListener(LikeLayoutListener(context,includeForum))
            }
        }

        fun setSubjectName(
            parent: ViewGroup?,
            imgTopicIcon: ImageView?,
            textView: RoundTextView?,
            forumDetailData: ForumDetailData?,
            errorPlaceHolder: Int? = R.mipmap.forum_subject_icon_theme_new,
        ) {
            // Visible only when isShowSubjectName is 1 and subjectName is non-empty.
            parent?.visibility =
                if (forumDetailData?.isShowSubjectName != 1
                    || forumDetailData?.subjectName.isNullOrEmpty()
                ) {
                    GONE
                } else {
                    VISIBLE
                }
            textView?.text = forumDetailData?.subjectName
            //加载话题图标
            imgTopicIcon?.let {
                // The topic icon loads from getOldSelectTopicIconNormal, and errorPlaceHolder is
                // shown if loading fails.
                Glide.with(it).load(getOldSelectTopicIconNormal()).error(errorPlaceHolder)
                    .into(it)
            }
            parent?.apply {
                // The click listener is set only while the parent is visible. It uses
                // subjectLinkUrl and falls back to subjectDetailVO.linkUrl when that is empty.
                if (visibility == VISIBLE) {
                    setOnClickListener {
                        val url = if (TextUtils.isEmpty(forumDetailData?.subjectLinkUrl)) {
                            forumDetailData?.subjectDetailVO?.linkUrl
                        } else {
                            forumDetailData?.subjectLinkUrl
                        }
                        JumpUtils.activityJump(context, url)
                    }
                }
            }
        }

        // 显示IP属地
        fun tvStateText(forumDetailData: ForumDetailData?, includeUser: IncludeLayoutForumTitleBinding) {
            forumDetailData ?: return
            with(includeUser) {
                // Example: ipArea "X" shows "来自X " for most posts and "X " for postType 3; an
                // empty ipArea clears the text, and null data leaves it untouched.
                val ipAddress = if (!TextUtils.isEmpty(forumDetailData.ipArea))
                    "${if (forumDetailData.postType != 3) "来自" else ""}${forumDetailData.ipArea} " else ""
                tvState.text = String.format("%s", ipAddress)
            }

        }
    }
}
