/*
 * Shows one paged list of messages whose kind is chosen by `type`: 2 for comments, 3 for replies,
 * 4 for system messages, and any other value for push messages. initView creates the matching
 * adapter and wires load-more, the retry view's click and pull-to-refresh. initData observes the
 * matching LiveData and its request state. loadData asks the view model for the page held in
 * `page`, which first-page loads reset to 1 and each delivered list advances.
 */
package com.pellavia.www.company.young.mine.ui

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.pellavia.comm.R
import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BaseFragment
import com.pellavia.comm.skin.SkinHelper
import com.pellavia.comm.complete
import com.pellavia.comm.finishMore
import com.pellavia.www.company.young.mine.databinding.FragMessageListBinding
import com.pellavia.www.company.young.mine.entity.CommentMsgEntity
import com.pellavia.www.company.young.mine.entity.PushMsgEntity
import com.pellavia.www.company.young.mine.entity.ReplyMsgEntity
import com.pellavia.www.company.young.mine.entity.SystemMsgEntity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pellavia.comm.base.apiState
import com.pellavia.comm.utils.dismissLoading
import com.pellavia.comm.setPageData

class MessageListFragment : BaseFragment<FragMessageListBinding>(), OnRefreshListener {

    private val mModel by lazy { ViewModelProvider(this).get(MessageViewModel::class.java) }
    private var mCurrentAdapter: BaseBindingAdapter<*, *>? = null

    /**
     * Read by initView, initData and loadData, so it must be set before the view is built and stay
     * the same afterwards, or the adapter casts in the observer will not match.
     */
    @JvmField
    var type = 1

    override fun initData() {

        // Any value other than 2 to 4, such as 1 or 7, falls back to the push list.
        val liveData = when (type) {
            2 -> mModel.getCommentMessageListLiveData
            3 -> mModel.getReplyMessageListLiveData
            4 -> mModel.getSystemMessageListLiveData
            else -> mModel.getPushMessageListLiveData
        }
        // The adapter cast relies on initView having created the adapter that matches the same
        // `type`.
        liveData.observeInFragment(this) {
            when (type) {
                2 -> {
                    (mCurrentAdapter as CommentMsgAdapter).setPageData(
                        page, it as List<CommentMsgEntity>, {
                            showStateView(0)
                        }
                    )
                }

                3 -> {
                    (mCurrentAdapter as ReplyMsgAdapter).setPageData(
                        page, it as List<ReplyMsgEntity>, {
                            showStateView(0)
                        }
                    )
                }

                4 -> {
                    (mCurrentAdapter as SystemMsgAdapter).setPageData(
                        page, it as List<SystemMsgEntity>, {
                            showStateView(0)
                        }
                    )
                }

                else -> {
                    (mCurrentAdapter as PushMsgAdapter).setPageData(
                        page, it as List<PushMsgEntity>, {
                            showStateView(0)
                        }
                    )
                }
            }
            // This runs only after a list has been delivered, so the current list is passed with
            // the page that was just loaded. For example, after page 1 arrives, `page` becomes 2
            // for the next load-more.
            page++
        }
        liveData.state.observeInFragment(this) {
            // While `page` is still 1, no list has arrived since the last first-page load, so
            // errors and the finish step switch the whole state view. Otherwise they only end the
            // load-more footer.
            apiState(it, onStart = {
                binding.d.complete()
                dismissLoading()
            }, onError = { _, _ ->
                if (page == 1) showStateView(1)
                else mCurrentAdapter?.loadMoreModule?.loadMoreFail()
            }, onSuccess = { list ->
                mCurrentAdapter?.finishMore(list)
            }, onFinish = {
                if (page == 1) showStateView(2)
                else mCurrentAdapter?.loadMoreModule?.loadMoreEnd()
            })
        }
        // This is the same state the retry click sets before it reloads.
        showStateView(3)
    }


    /**
     * The next page to request.
     */
    private var page = 1
    override fun initView() {
        binding.apply {
            c.layoutManager = LinearLayoutManager(requireContext())
            mCurrentAdapter = when (type) {
                2 -> CommentMsgAdapter()
                3 -> ReplyMsgAdapter()
                4 -> SystemMsgAdapter()
                else -> PushMsgAdapter()
            }.apply {
                // Starts loading the next page when the list is within 2 items of its end.
                loadMoreModule.preLoadNumber = 2
                loadMoreModule.setOnLoadMoreListener {
                    loadData(false)
                }
            }
            c.adapter = mCurrentAdapter
            // The retry view may be absent, and then no listener is attached. Clicks within 800 ms
            // of the previous one are ignored.
            b.getView(1)?.apply {
                setOnClickListener(DebouncedClickListener(this, 800, fragment = this@MessageListFragment))
            }
            d.setOnRefreshListener(this@MessageListFragment)
            requireContext().dividerBuilder()
                .color(SkinHelper.getColor(R.color.mine_line_color))
                .size(1, 0)
                .build().addTo(c)
        }
    }

    /**
     * The default is false, so load-more continues from the current `page`; only true restarts at
     * 1.
     */
    internal fun loadData(isFirstPage: Boolean = false) {
        if (isFirstPage) page = 1
        when (type) {
            2 -> {
                mModel.getCommentMessageList(page)
            }

            3 -> {
                mModel.getReplyMessageList(page)
            }

            4 -> {
                mModel.getSystemMessageList(page)
            }

            else -> {
                mModel.getPushMessageList(page)
            }
        }
    }

    internal fun showStateView(state: Int) {
        binding.b.setViewState(state)
    }

    override fun lazyData() {
        super.lazyData()
        loadData(true)
    }

    /**
     * The refresh indicator is stopped by the state observer's onStart.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(true)
    }
}
