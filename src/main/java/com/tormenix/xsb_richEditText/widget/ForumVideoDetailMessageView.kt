/*
 * Shows a forum video post's author header, title, body text with appended tags and related
 * topics, and lets the title and body collapse to one line or expand. Assigning forumDetailData
 * fills hidden copies of the title and body and queues textRunnable from each of them. When both
 * queued tasks have run, the runnable copies the text into the visible views, collapses them and
 * shows the "more" control if either hidden copy spans more than one line. The more and close
 * controls, and taps on clContent, switch between the two states and fade viewTextOpenMoreBg.
 * fragment, tvAuthorFail and isForumVerify are read inside the setter, so they must be assigned
 * before the data.
 */
package com.tormenix.xsb_richEditText.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ForumDetailVideoMessageBinding
import com.tormenix.xsb_richEditTex.databinding.IncludeLayoutForumTitleBinding
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.screenHeight
import com.pribevan.view.setImages
import com.pribevan.xsb_news_common.widget.AlignCornerTextView
import kotlin.math.max

@SuppressLint("SetTextI18n", "CheckResult")
class ForumVideoDetailMessageView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {
    var forumDetailData: ForumDetailData? = null
        set(value) {
            field = value
            if (value != null) {
                // Resets the counter so textRunnable acts only once both tasks queued for this
                // value have run.
                postCount = 0
                isHotTag = value.recommendHotTag == 1
                val builder = SpannableStringBuilder(value.content ?: "")
                if (!value.labelListVOS.isNullOrEmpty()) {
                    value.labelListVOS?.forEach {
                        builder.append(" #${it.title}")
                    }
                }
                // The span starts at the content length, so only the appended tags turn white; for
                // example, content "Hi" plus tag "a" gives "Hi #a", with the span covering 2 to 5.
                builder.setSpan(
                    ForegroundColorSpan(
                        ResourcesCompat.getColor(
                            resources, R.color.white, null
                        )
                    ), value.content?.length ?: 0, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Kept so textRunnable can later put the same styled text into the visible
                // tvContent.
                this.builder = builder
                setTitle(binding.acTvTitleHide, value)
                binding.tvContentHide.text = builder
                // Both views queue the same runnable; postCount makes it act only on the second
                // run, after both hidden views have had a chance to lay out the new text.
                binding.acTvTitleHide.post(textRunnable)
                binding.tvContentHide.post(textRunnable)
                initUser(value)
                binding.detailTopicList.setTopicList(value.relatedTopicList)
            }
        }
    var builder: SpannableStringBuilder? = null
    /**
     * A null value counts as not verified, both in isVerified and in the == true check in
     * setTitle.
     */
    var isForumVerify: Boolean? = null

    //布局
    val binding = ForumDetailVideoMessageBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.forum_detail_video_message, this, true)
    )
    val includeUser: IncludeLayoutForumTitleBinding = binding.includeUser

    var fragment: Fragment? = null
    var isHotTag = false
    var tvAuthorFail: TextView? = null
    var viewTextOpenMoreBg: View? = null

    /**
     * Fills the author header: the name and circular avatar depend on the verified flag, and the
     * reward button and state text are set up through ForumDetailContentView.
     */
    private fun initUser(forumDetailData: ForumDetailData?) {
        if (forumDetailData != null) {
            includeUser.flAuthor.tvAuthor.text = forumDetailData.getCreatorUserName(isVerified())

            Glide.with(includeUser.ivHeader).load(forumDetailData.getCreatorHeader(isVerified()))
                .apply(RequestOptions.bitmapTransform(CircleCrop())).into(includeUser.ivHeader)
            ForumDetailContentView.rewardAuthor(fragment, binding.imgRewardReporter, forumDetailData, includeUser.root)
            // The avatar link, badges, follow text and hiding of defalutLayout apply only when
            // creator info is present; otherwise defalutLayout keeps its current visibility.
            if (forumDetailData.apiSimpleUserVO != null) {
                includeUser.ivHeader.setOnClickListener {
                    JumpUtils.activityJump(context, forumDetailData.apiSimpleUserVO?.link)
                }
                // Creates one image per authentication icon; getOrNull loads null instead of
                // throwing if an index is past the list.
                includeUser.llVAuthenticationImg.root.setImages(13,
                    forumDetailData.apiSimpleUserVO?.authenticationIcons?.size
                        ?: 0
                ) { imageView, index ->
                    Glide.with(imageView)
                        .load(forumDetailData.apiSimpleUserVO?.authenticationIcons?.getOrNull(index))
                        .into(imageView)
                }

                includeUser.defalutLayout.visibility = View.GONE

                ForumDetailContentView.initAttentionText(
                    forumDetailData.apiSimpleUserVO,
                    isVerified(),
                    includeUser.tvAddNotice,
                    fragment,
                    13,
                    true
                )

            }
            includeUser.formUserImgBg.setImageResource(0)
            ForumDetailContentView.tvStateText(forumDetailData, includeUser)
        }
    }

    private fun setTitle(tvTitle: AlignCornerTextView, forumDetailData: ForumDetailData?) {
        ForumDetailContentView.setTitleStatus(
            tvTitle,
            tvAuthorFail, forumDetailData, isForumVerify == true
        )
    }

    private fun isVerified(): Boolean {
        return isForumVerify ?: false
    }

    /**
     * Collapses from outside the view with the same steps as the close click, and shows "more"
     * only when the text exceeds one line.
     */
    fun close() {
        binding.rtvMore.visibility = if (getLineCount() > 1) View.VISIBLE else View.GONE
        setTitleMaxLine(true)
        binding.rtvClose.visibility = View.GONE
        viewTextOpenMoreBg?.animate()?.alpha(0f)?.setDuration(150)?.start()
    }

    /**
     * True when either control is visible, meaning the text is long enough to toggle.
     */
    fun isCanOperate() = binding.rtvClose.visibility == View.VISIBLE || binding.rtvMore.visibility == View.VISIBLE
    fun isClose(): Boolean = binding.rtvMore.visibility == View.VISIBLE
    fun isOpen(): Boolean = binding.rtvClose.visibility == View.VISIBLE

    /**
     * Uses the hidden, unconstrained copies, so the result is the full line count, not the
     * collapsed one.
     */
    private fun getLineCount(): Int = max(binding.acTvTitleHide.lineCount, binding.tvContentHide.lineCount)

    /*
    * true 时标题和内容只显示一行，false 时展开显示
    * */
    private fun setTitleMaxLine(isSingleLine: Boolean) {
        // Hot-tag titles switch isSingleLine; other titles use maxLines, and when expanded they
        // allow the hidden title's line count plus one.
        if (isSingleLine) {
            if (isHotTag) {
                binding.acTvTitle.isSingleLine = true
            } else {
                binding.acTvTitle.maxLines = 1
            }
        } else {
            if (isHotTag) {
                binding.acTvTitle.isSingleLine = false
            } else {
                binding.acTvTitle.maxLines = binding.acTvTitleHide.lineCount + 1
            }
        }
        binding.tvContent.isSingleLine = isSingleLine
    }

    init {
        // Caps the scroll area at 411/780 of the screen height; for example, 1560 px gives 822 px.
        binding.scrollView.setMaxHeight(screenHeight(context) * 411 / 780)
        val shadowColor =
            ResourcesCompat.getColor(resources, R.color.are_video_forum_content_shadowColor, null)
        includeUser.flAuthor.tvAuthor.setTextColor(
            ResourcesCompat.getColor(
                resources, R.color.white, null
            ))
        includeUser.flAuthor.tvAuthor.setShadowLayer(2f, 2f, 2f, shadowColor)
        includeUser.tvState.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        includeUser.tvState.setShadowLayer(2f, 2f, 2f, shadowColor)
        binding.rtvClose.visibility = View.GONE
        binding.rtvMore.visibility = View.GONE
        viewTextOpenMoreBg?.animate()?.alpha(0f)?.setDuration(150)?.start()
        // Expands both texts, swaps to the close control and fades the background in.
        binding.rtvMore.setOnClickListener {
            // 展开
            it.visibility = View.GONE
            setTitleMaxLine(false)
            binding.rtvClose.visibility = View.VISIBLE
            viewTextOpenMoreBg?.animate()?.alpha(1f)?.setDuration(150)?.start()
        }

        binding.rtvClose.setOnClickListener {
            // 关闭
            it.visibility = View.GONE
            setTitleMaxLine(true)
            binding.rtvMore.visibility = if (getLineCount() > 1) View.VISIBLE else View.GONE
            viewTextOpenMoreBg?.animate()?.alpha(0f)?.setDuration(150)?.start()
        }

        // A tap on the content area toggles through whichever control is visible and does nothing
        // when neither is visible.
        binding.clContent.setOnClickListener {
            if (isCanOperate()) {
                when {
                    isOpen() -> binding.rtvClose.performClick()
                    isClose() -> binding.rtvMore.performClick()
                }
            }
        }
    }

    /**
     * Counts textRunnable runs since the last data assignment; only the run that makes it exactly
     * 2 does any work.
     */
    var postCount: Int = 0

    private val textRunnable = Runnable {
        postCount++
        if (postCount == 2) {
            setTitle(binding.acTvTitle, forumDetailData)
            setTitleMaxLine(true)
            binding.tvContent.text = builder
            // Visibility is decided from the hidden views' line counts and then drives which
            // height rules follow.
            binding.rtvMore.visibility = if (getLineCount() > 1) View.VISIBLE else View.GONE
            // With "more" shown, the body keeps its height and the title gets a height of 0 if its
            // visible text is empty.
            if (binding.rtvMore.visibility == View.VISIBLE) {
                binding.acTvTitle.layoutParams = binding.acTvTitle.layoutParams.apply {
                    height = if (binding.acTvTitle.text.isEmpty()) {
                        0
                    } else {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
                binding.tvContent.layoutParams = binding.tvContent.layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            } else {
                binding.acTvTitle.layoutParams = binding.acTvTitle.layoutParams.apply {
                    height = if (binding.acTvTitleHide.text.isNullOrEmpty()) {
                        0
                    } else {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
                binding.tvContent.layoutParams = binding.tvContent.layoutParams.apply {
                    height = if (binding.tvContentHide.text.isNullOrEmpty()) {
                        0
                    } else {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            }
        }
    }
}
