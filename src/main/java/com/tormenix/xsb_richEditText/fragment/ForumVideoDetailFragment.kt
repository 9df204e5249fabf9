/*
 * Shows one video post together with its likers tab and its comments tab. onViewCreated connects
 * the two tab titles to selectTab and opens on comments. It then shows the post already held in
 * forumDetailData, or fetches it by postId and lets DetailCallback hand the answer to showPost.
 * showPost stores the post and prepares the player, either playing or paused. It adds the two
 * child list fragments once and refreshes the tab titles. onResume, onPause and onDestroyView then
 * play, pause and release that same player.
 */
package com.tormenix.xsb_richEditText.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.AreFragmentForumVideoDetailBinding
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.request.ForumIdRequest

/**
 * A video post's page: the video full screen under its message (title, text, poster), then the tabs
 * of its likers and its comments. The post comes with the page (a page of the circle's video tab) or
 * is asked for by its "id". ON_CREATE_PLAY false (the video tab): it plays once it is the page on
 * screen, and stops when it leaves.
 */
class ForumVideoDetailFragment : BaseForumDetailFragment() {
    lateinit var binding: AreFragmentForumVideoDetailBinding
    private var commentFragment: ForumVideoCommentFragment? = null
    /**
     * Read afresh on each access. The "id" argument wins, the hosting activity's intent is the
     * fallback, and the value is null when neither has it.
     */
    private val postId: String?
        get() = arguments?.getString("id") ?: JumpUtils.getString("id", activity?.intent)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AreFragmentForumVideoDetailBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.messageView.fragment = this
        binding.tvZanTitle.setOnClickListener { selectTab(false) }
        binding.tvCommentTitle.setOnClickListener { selectTab(true) }
        // Comments is the tab shown first, even before any post has arrived.
        selectTab(true)
        val data = forumDetailData
        // A post already present skips the network. Otherwise only DetailCallback.success reaches
        // showPost.
        if (data != null) showPost(data)
        else CreateTaskFactory.createTask(DetailCallback(this), NetApiInstance.netApi.getForumDetail(ForumIdRequest(postId)), 0)
    }

    private fun showPost(data: ForumDetailData) {
        forumDetailData = data
        binding.messageView.forumDetailData = data
        // Playback starts at once when the page is already resumed, or when ON_CREATE_PLAY is
        // absent or true. With ON_CREATE_PLAY false on a page not yet resumed, the player is only
        // prepared and onResume starts it later.
        if (isResumed || arguments?.getBoolean("ON_CREATE_PLAY", true) != false) binding.videoPlayView.initializePlayer(data.videoUrl)
        else binding.videoPlayView.initializePlayerNoPlay(data.videoUrl)
        // A page made again from its saved state (the video tab keeps it) has its tabs back already.
        if (commentFragment == null) commentFragment = childFragmentManager.findFragmentById(R.id.flComment) as? ForumVideoCommentFragment
        // Children are created only when none exist for this view, so a second showPost does not
        // stack duplicate tabs.
        if (commentFragment == null) {
            commentFragment = ForumVideoCommentFragment.getInstance(false).apply {
                setForumId(data.id)
                // The post goes into the arguments getInstance gave the comment fragment, under
                // ForumDetailDataKey.
                arguments?.putSerializable(ForumVideoCommentFragment.ForumDetailDataKey, data)
            }
            val zan = ForumVideoZanFragment().apply {
                arguments = Bundle().apply {
                    putString("id", data.id)
                    // The nested liker list gets no pull to refresh.
                    putBoolean(ForumVideoZanFragment.flashEnableKey, false)
                }
            }
            // commitNow adds both tabs synchronously, so they exist before the titles below are
            // read. The state-loss variant lets the commit run even after state was saved.
            childFragmentManager.beginTransaction().add(R.id.flZan, zan).add(R.id.flComment, commentFragment!!).commitNowAllowingStateLoss()
        }
        getZanAndCommentCountTitle()
    }

    /** The tab titles: the likes of the post and its comments as last loaded. */
    fun getZanAndCommentCountTitle() {
        binding.tvZanTitle.text = getString(R.string.are_video_forum_zan_title, forumDetailData?.zanNum ?: "0")
        // Both counts fall back to "0": the likes when there is no post yet, the comments when no
        // comment fragment is attached.
        binding.tvCommentTitle.text = getString(R.string.are_video_forum_comment_title, commentFragment?.commentCount ?: "0")
    }

    /**
     * Exactly one title is selected and exactly one container is visible. true shows flComment,
     * false shows flZan.
     */
    private fun selectTab(comments: Boolean) {
        binding.tvCommentTitle.isSelected = comments
        binding.tvZanTitle.isSelected = !comments
        binding.flComment.visibility = if (comments) View.VISIBLE else View.GONE
        binding.flZan.visibility = if (comments) View.GONE else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback only once a post carrying a video URL has been shown.
        if (forumDetailData?.videoUrl != null) binding.videoPlayView.play()
    }

    override fun onPause() {
        super.onPause()
        binding.videoPlayView.pause()
    }

    override fun onDestroyView() {
        // The player is released before the view goes, so it does not outlive it.
        binding.videoPlayView.release()
        super.onDestroyView()
    }

    class DetailCallback(private val fragment: ForumVideoDetailFragment) {
        @MvpNetResult(isSuccess = true)
        fun success(data: ForumDetailData?) {
            // The answer is dropped when the view is already gone or the server sent no post.
            if (fragment.view != null && data != null) fragment.showPost(data)
        }

        @MvpNetResult(isSuccess = false)
        fun fail(message: String?, code: Int) {
            // A failure only shows the server's message, and only while a context remains.
            fragment.context?.let { ToastUtils.showTopText(it, message) }
        }
    }
}
