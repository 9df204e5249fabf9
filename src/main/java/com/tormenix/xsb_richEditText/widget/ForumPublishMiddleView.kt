/*
 * A ConstraintLayout for the publish screen's topic row. It shows the chosen subject, or a stored
 * default topic text, plus optional grey tag titles, a delete button, a horizontal list of
 * recommended topics and a vote title. Setting the callback starts the recommendation request. A
 * tapped recommendation, or a topic fetched for the host activity's "topicId" extra, is reported
 * through onSelectTopic. The delete button clears forumSubjectData and reports onDeleteCircles.
 * All reports go through the callback field, so anything that happens before it is set is dropped.
 */
package com.tormenix.xsb_richEditText.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tormenix.forum_activity_component.data.ForumActivityComponentDetailData
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ForumPublishMiddleBinding
import com.tormenix.xsb_richEditText.operateImgTvTopicTag
import com.tormenix.xsb_richEditText.showTopic
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.models.ForumSubjectData
import com.tormenix.xsb_richEditText.models.ForumTagData
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.listener.OnItemClickListener
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.utils.getOldSelectTopicIconNormal
import com.pribevan.mvp.utils.getOldSelectTopicText
import com.pribevan.xsb_core_net.NetGoCallBack
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

import java.util.ArrayList

import kotlin.jvm.JvmOverloads

/**
 * 描述：论坛发布底下 选择专题栏
 *
 */
@NBSInstrumented
class ForumPublishMiddleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Currently chosen subject; null means none. It is set by setCurrentForumSubjectData and reset
     * to null by the delete button.
     */
    var forumSubjectData: ForumSubjectData? = null
    private val rvTopicRecommendAdapter: BaseRecyclerAdapter<ForumTopicBean, BaseRecycleViewHolder>
    /**
     * Stays null until setForumPublishMiddleViewCallback runs, so every ?. call on it does nothing
     * before then, including network results that arrive early.
     */
    private var forumPublishMiddleViewCallback: ForumPublishMiddleViewCallback? = null
    private var recommendList: List<ForumTopicBean> = ArrayList()
    var mBinding: ForumPublishMiddleBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.forum_publish_middle, this, true)
        mBinding = ForumPublishMiddleBinding.bind(view)
        // Shows the stored topic text with every "选择" removed; a null stored text leaves the view
        // with null text.
        mBinding.tvSelectedCircles.text = getOldSelectTopicText()?.replace("选择", "")
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mBinding.rvRecommend.layoutManager = mLayoutManager
        rvTopicRecommendAdapter =
                TopicRecommendAdapter(R.layout.forum_item_add_topic_tag_layout)//列表
        // Taps on null items are ignored; any other tapped item is passed straight to
        // onSelectTopic.
        rvTopicRecommendAdapter.setOnItemClickListener(OnItemClickListener<ForumTopicBean> { v, item, position ->
            if (item != null)
              forumPublishMiddleViewCallback?.onSelectTopic(item)
        })
        mBinding.rvRecommend.adapter = this@ForumPublishMiddleView.rvTopicRecommendAdapter
        mBinding.rvRecommend.addItemDecoration(TopicItemDecoration())

        mBinding.ivCirclesDelete.setOnClickListener {
            forumSubjectData = null
            // The label is restored only when a stored text exists; otherwise it keeps showing the
            // removed subject's name.
            if (!getOldSelectTopicText().isNullOrEmpty()) {
                mBinding.tvSelectedCircles.text = getOldSelectTopicText()?.replace("选择", "")
            }
            // forumSubjectData was just set to null, so this always passes false.
            operateImgTvTopicTag(forumSubjectData != null, mBinding.ivSelectedCircles)
            mBinding.ivCirclesDelete.visibility = View.GONE
            forumPublishMiddleViewCallback?.onDeleteCircles()
        }
    }

    /**
     * 根据话题id获取话题详情
     */
    private fun getTopicDetail(topicId: String?, canChangeSubject: Boolean) {
        // A null or empty id sends no request, and a failed request changes nothing on screen.
        if (!topicId.isNullOrEmpty()) CreateTaskFactory.createTask(object :
            NetGoCallBack() {

            @MvpNetResult
            fun onNetSuccess(data: ForumTopicBeanResponse?) {
                // The fetched topic goes through the same onSelectTopic path as a tapped
                // recommendation.
                data?.topicDetail?.let {
                    forumPublishMiddleViewCallback?.onSelectTopic(it)
                }
            }

            @MvpNetResult(isSuccess = false)
            fun onFail(message: String?, errorCode: Int) {

            }
        }, NetApiInstance.netApi.getForumTopicDetailData(topicId), 0)

    }

    fun getRecommendData() {
        // A status of 0 hides the row and the list and disables topic input; any other value shows
        // them and fetches recommendations.
        val status = showTopic()
        mBinding.llSelectTopic.visibility = if (status != 0) VISIBLE else GONE
        mBinding.rvRecommend.visibility = if (status != 0) VISIBLE else GONE
        forumPublishMiddleViewCallback?.onEnableInputTopic(status != 0)
        //列表
        if (status != 0) {
            CreateTaskFactory.createTask<ForumTopicBeanResponse>(
                object : NetGoCallBack() {
                    @MvpNetResult
                    fun onNetSuccess(data: ForumTopicBeanResponse?) {
                        // The status is checked again when the response arrives, and only 1 fills
                        // the list. With status 2 the list is visible and requested but stays
                        // empty.
                        if (showTopic() == 1 && data != null) {
                            rvTopicRecommendAdapter.setData(data.records)
                        }
                    }

                    @MvpNetResult(isSuccess = false)
                    fun onFail(message: String?, errorCode: Int) {
                    }
                }, NetApiInstance.netApi.getPublishForumTopicData(), 0
            )
        }
    }


    fun setActivityComponentTitle(it: ForumActivityComponentDetailData?) {
        it?.let {
            // Titles over 10 characters are cut: "ABCDEFGHIJKL" (12 chars) becomes
            // "ABCDEFGHIJ...". A null title counts as length 0 and is used as it is.
            val title = if ((it.title ?: "").length > 10) {
                it.title!!.substring(0, 10) + "..."
            } else it.title
            // Type 2 gets the "PK投票：" prefix; every other type gets "投票：".
            mBinding.tvShowVote.text =
                if (it.type == 2) "PK投票：${title}" else "投票：${title}"
        }
    }

    fun setCurrentForumSubjectData(
        forumSubjectData: ForumSubjectData?,
        selectTagList: List<ForumTagData>?,
        canChangeSubject: Boolean
    ) {
        // The topic id comes from the hosting Activity's intent. A non-Activity context gives a
        // null intent, and the topic detail request then depends on how JumpUtils.getString treats
        // that.
        val topicId = JumpUtils.getString("topicId", (context as? Activity?)?.intent)
        if (!topicId.isNullOrEmpty())
            getTopicDetail(topicId, canChangeSubject)

        this.forumSubjectData = forumSubjectData
        // The delete button is visible only when a subject exists and canChangeSubject is true.
        mBinding.ivCirclesDelete.visibility =
            if (this.forumSubjectData == null || canChangeSubject == false) View.GONE else View.VISIBLE
        // The subject's name wins; otherwise the stored topic text with "选择" stripped is used,
        // which may be null.
        val topicText = if (this.forumSubjectData != null) this.forumSubjectData!!.name
            else getOldSelectTopicText()?.replace("选择", "")
        // The label stays hidden while its text is rebuilt and is shown again after either branch.
        mBinding.tvSelectedCircles.visibility = View.GONE
        if (!selectTagList.isNullOrEmpty()) {
            val tags = mutableListOf<String>()
            selectTagList.forEach {
                // Tags with a null title are skipped, so they add no extra space.
                it.title?.let { title ->
                    tags.add("$title")
                }
            }
            val textTotal = "${topicText.orEmpty()} ${tags.joinToString(separator = " ")}"
            val spannableString = SpannableString(textTotal)
            val colorSpan = ForegroundColorSpan(Color.parseColor("#FF808080"))
            // The grey span starts right after the topic text, so the space and all tag titles are
            // grey while the topic stays default colour. With "Cats" and tags "a","b" the text is
            // "Cats a b" and the span covers 4..8. With neither a subject title nor a stored topic
            // text the topic counts as empty and the whole text is grey.
            spannableString.setSpan(colorSpan, topicText.orEmpty().length, textTotal.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            mBinding.tvSelectedCircles.setText(spannableString, TextView.BufferType.SPANNABLE)

        } else mBinding.tvSelectedCircles.text = topicText
        mBinding.tvSelectedCircles.visibility = View.VISIBLE

        // Uses the parameter, which equals the field assigned above, to switch the icon state.
        operateImgTvTopicTag(forumSubjectData != null, mBinding.ivSelectedCircles)
        // Loads the stored normal topic icon, falling back to ic_forum_topic if loading fails.
        Glide.with(mBinding.ivSelectedCircles).load(getOldSelectTopicIconNormal())
            .error(R.drawable.ic_forum_topic).into(mBinding.ivSelectedCircles)

    }

    fun setForumPublishMiddleViewCallback(callback: ForumPublishMiddleViewCallback) {
        this.forumPublishMiddleViewCallback = callback
        // Every callback assignment repeats the visibility update and the recommendation request.
        getRecommendData()
    }

}
