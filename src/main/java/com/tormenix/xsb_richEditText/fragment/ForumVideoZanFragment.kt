/*
 * Lists the users who liked a post in a refreshable, paged list. onViewCreated routes the list's
 * refresh and load-more calls, and the loading view's reload, into request. request resets or
 * advances currentPage and sends the like-list call. LikeListCallback is an inner class, so it
 * reaches this fragment's state. It shows the empty message on an empty first load, gives records
 * to the list with a has-more flag, and on failure rolls back an advanced page.
 */
package com.tormenix.xsb_richEditText.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.view.xrecyclerview.LoadType
import com.pribevan.view.xrecyclerview.XRecyclerView
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.AreFragmentForumVideoZanBinding
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.models.ForumLikeListData

/**
 * The users who liked a post ("id" in the arguments, else in the page's intent), 20 a page, with
 * pull to refresh (when flashEnable) and load more.
 */
class ForumVideoZanFragment : Fragment() {
    companion object {
        const val flashEnableKey = "flashEnable"
        private const val PAGE_SIZE = 20
    }

    lateinit var mViewBinding: AreFragmentForumVideoZanBinding
    /**
     * The page last requested. request sets it before the answer arrives.
     */
    private var currentPage = 1
    private val mAdapter by lazy { ForumVideoZanUserAdapter(this, R.layout.are_item_forum_zan_user) }
    private val forumId: String?
        get() = arguments?.getString("id") ?: JumpUtils.getString("id", activity?.intent)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = AreFragmentForumVideoZanBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewBinding.rvList.run {
            // Pull to refresh is on unless the argument is present and false.
            setFlashEnable(arguments?.getBoolean(flashEnableKey) ?: true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            setXRecyclerViewListener(object : XRecyclerView.XRecyclerViewListener {
                override fun onFlash() = request(LoadType.FLASH)
                override fun loadMore() = request(LoadType.MORE)
            })
        }
        mViewBinding.loadView.setReloadListener {
            request(LoadType.LOAD)
            false
        }
        request(LoadType.LOAD)
    }

    fun request(loadType: LoadType) {
        if (loadType == LoadType.LOAD) mViewBinding.loadView.startLoading()
        // MORE advances one page, while LOAD and FLASH restart at page 1.
        currentPage = if (loadType == LoadType.MORE) currentPage + 1 else 1
        CreateTaskFactory.createTask(LikeListCallback(loadType), NetApiInstance.netApi.getLikeList(currentPage, PAGE_SIZE, forumId), 0)
    }

    private inner class LikeListCallback(private val loadType: LoadType) {
        @MvpNetResult(isSuccess = true)
        fun success(data: ForumLikeListData?) {
            // Answers that arrive after the fragment is detached are dropped.
            if (!isAdded) return
            val records = data?.records ?: mutableListOf()
            // Only a first load shows the empty message. An empty refresh or load-more goes to the
            // list instead.
            if (loadType == LoadType.LOAD && records.isEmpty()) {
                mViewBinding.loadView.showEmptyErrorNoImage(getString(R.string.are_like_list_empty), false)
                return
            }
            mViewBinding.loadView.stopLoading()
            // More remains while the pages read so far hold fewer than total. Against a total of
            // 45, page 2 gives 40 < 45, which is true, and page 3 gives 60, which is false.
            mViewBinding.rvList.notifyComplete(loadType, records, currentPage * PAGE_SIZE < (data?.total ?: 0))
        }

        @MvpNetResult(isSuccess = false)
        fun fail(message: String?, code: Int) {
            if (!isAdded) return
            // Undoes request's increment, so the next load-more asks for the same page again.
            if (loadType == LoadType.MORE) currentPage--
            if (loadType == LoadType.LOAD) {
                // A failed first load goes to the loading view. Refresh and load-more failures end
                // the list's own indicator instead.
                mViewBinding.loadView.stopLoadingError(0, message, true)
            } else {
                mViewBinding.rvList.stopFlashOrLoad(loadType, message)
            }
        }
    }
}
