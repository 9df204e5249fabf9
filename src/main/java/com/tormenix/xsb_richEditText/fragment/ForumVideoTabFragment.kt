/*
 * Pages video posts into a vertical pager whose adapter shares the posts list. initView binds the
 * layout, shows the back button only when SHOW_BACK_IMG is true, attaches the adapter and asks for
 * page 1. The adapter calls loadMore when it nears the end. PageCallback appends each answer,
 * advances page and decides noMore. The loading flag keeps at most one page request in flight.
 */
package com.tormenix.xsb_richEditText.fragment

import android.view.View
import com.pribevan.mvp.BaseTitleFragment
import com.pribevan.mvp.presenter.IBasePresenter
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.AreFragmentForumVideoTabBinding
import com.tormenix.xsb_richEditText.activities.ForumVideoTabActivity
import com.tormenix.xsb_richEditText.adapters.ForumVideoTabAdapter
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.ForumDetailListData

/**
 * The circle's video tab (routes are_router_video_forum_*): its video posts one above the other, each
 * the post's own page ([ForumVideoTabAdapter]); the page on screen plays; the adapter asks for the
 * next page near the end. With SHOW_BACK_IMG (ForumVideoTabActivity) it shows its own back button.
 */
class ForumVideoTabFragment : BaseTitleFragment<IBasePresenter<*>>() {
    lateinit var binding: AreFragmentForumVideoTabBinding
    private val posts = mutableListOf<ForumDetailData>()
    /**
     * Lazy, so it is built on first use in initView. It holds the very list PageCallback appends
     * to, which is why notifying the inserted range is enough.
     */
    private val adapter by lazy { ForumVideoTabAdapter(this).also { it.data = posts } }
    /**
     * The last page that loaded successfully; 0 before the first answer.
     */
    private var page = 0
    private var loading = false
    private var noMore = false

    override fun layoutId(): Int = R.layout.are_fragment_forum_video_tab

    override fun initView(view: View, presenter: IBasePresenter<*>?) {
        binding = AreFragmentForumVideoTabBinding.bind(view)
        binding.ivBack.visibility = if (arguments?.getBoolean(ForumVideoTabActivity.SHOW_BACK_IMG) == true) View.VISIBLE else View.GONE
        binding.ivBack.setOnClickListener { requireActivity().finish() }
        binding.vpVideos.adapter = adapter
        load(1)
    }

    /** The next page of video posts, once per page. */
    fun loadMore(position: Int) {
        // Ignored while a request is in flight or after a short page. page moves only on success,
        // so a failed page is asked for again on the next call.
        if (!loading && !noMore) load(page + 1)
    }

    private fun load(next: Int) {
        loading = true
        CreateTaskFactory.createTask(PageCallback(this, next), NetApiInstance.netApi.getForumVideoList(next, PAGE_SIZE), 0)
    }

    class PageCallback(private val fragment: ForumVideoTabFragment, private val next: Int) {
        @MvpNetResult(isSuccess = true)
        fun success(data: ForumDetailListData?) {
            fragment.loading = false
            fragment.page = next
            val more = data?.records ?: mutableListOf()
            // A page shorter than PAGE_SIZE ends paging. For example, pages of 10 and then 7
            // records leave noMore true after the second page.
            fragment.noMore = more.size < PAGE_SIZE
            // Only the new range is announced. With 10 posts already shown and 7 arriving, items
            // 10 to 16 are inserted.
            val start = fragment.posts.size
            fragment.posts.addAll(more)
            fragment.adapter.notifyItemRangeInserted(start, more.size)
        }

        @MvpNetResult(isSuccess = false)
        fun fail(message: String?, code: Int) {
            // Only loading is cleared, and page stays where it was.
            fragment.loading = false
        }
    }

    companion object {
        /**
         * Used both as the request size and as PageCallback's short-page test.
         */
        const val PAGE_SIZE = 10
    }
}
