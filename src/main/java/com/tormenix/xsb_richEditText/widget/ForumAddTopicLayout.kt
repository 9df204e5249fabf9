/*
 * A topic picker view that lets the user attach topics to a post. A suggestion list loaded from
 * the network feeds a chosen list capped at 50. Topics added one at a time go through the
 * suggestion adapter's click listener, so the cap, duplicate check and scrolling live in one
 * place. These come from a tap, a topic preselected by id from the hosting Activity's intent, or a
 * result from the topic list screen. The topic area stays hidden unless the suggestion request
 * succeeds and showTopic() returns 1; the host must forward activity results to
 * onActivityForResult.
 */
package com.tormenix.xsb_richEditText.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.common.base.Joiner
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ForumAddTopicLayoutBinding
import com.tormenix.xsb_richEditText.showTopic
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.listener.OnItemClickListener
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.DensityUtil
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_core_net.NetGoCallBack
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/**
 * The constructor does all the wiring and starts both network requests, so inflating this view
 * triggers them at once.
 */
@NBSInstrumented
class ForumAddTopicLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {
    private val binding: ForumAddTopicLayoutBinding
    /**
     * Suggested topics from the server; its click listener is the shared entry for adding a single
     * topic to the chosen list.
     */
    private val rvTopicTagAdapter: BaseRecyclerAdapter<ForumTopicBean, BaseRecycleViewHolder>
    /**
     * Topics the user has picked, in the order they were added; hasChooseTopicIds reads this
     * adapter's data.
     */
    private val rvChooseTopicTagAdapter: BaseRecyclerAdapter<ForumTopicBean, BaseRecycleViewHolder>
    /**
     * Upper bound on chosen topics, checked before each add made through the suggestion listener.
     */
    val maxChooseSize = 50
    private var topicId: String? = null

    init {
        //预选启动页面传入的话题
        topicId = JumpUtils.getString(topicId_key, (context as? Activity)?.intent)
        val itemSpace = DensityUtil.dip2px(context, 10f)

        binding = ForumAddTopicLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        rvChooseTopicTagAdapter = object :
            BaseRecyclerAdapter<ForumTopicBean, BaseRecycleViewHolder>(
                ArrayList(),
                R.layout.forum_item_add_topic_tag_choose_layout
            ) {
            @SuppressLint("NotifyDataSetChanged")
            override fun setViewData(holder: BaseRecycleViewHolder?, data: ForumTopicBean?, position: Int) {
                holder?.setText(R.id.tvName, "#${data?.topicName ?: ""}")
                holder?.getView<ImageView>(R.id.imgDel)?.setOnClickListener {
                    // With one chosen topic left the whole list is refreshed; otherwise the
                    // removed row and the row before it are notified.
                    if (this.data?.size == 1) {
                        this.data.remove(data)
                        notifyDataSetChanged()
                    } else {
                        val index = this.data.indexOf(data)
                        notifyItemRemoved(index)
                        notifyItemRangeChanged(index - 1, 1)
                        this.data.remove(data)
                    }
                }
            }
        }
        binding.rvChooseTopicTag.adapter = rvChooseTopicTagAdapter

        rvTopicTagAdapter = object :
            BaseRecyclerAdapter<ForumTopicBean, BaseRecycleViewHolder>(
                R.layout.forum_item_add_topic_tag_layout
            ) {
            override fun setViewData(holder: BaseRecycleViewHolder?, data: ForumTopicBean?, position: Int) {
                holder?.setText(R.id.tvName, "#${data?.topicName ?: ""}")
            }
        }
        rvTopicTagAdapter.setOnItemClickListener(object :
            OnItemClickListener<ForumTopicBean> {
            override fun onItemClick(view: View?, item: ForumTopicBean?, position: Int) {
                // Once 50 topics are chosen, any further add shows a toast and stops.
                if (rvChooseTopicTagAdapter.data.size >= maxChooseSize) {
                    ToastUtils.showBottomText(context, "话题数量已达上限")
                    return
                }
                // A new topic is appended and the chosen list scrolls to the end; a topic already
                // present is not added twice, and the list only scrolls to where it sits.
                if (!rvChooseTopicTagAdapter.data.contains(item)) {
                    rvChooseTopicTagAdapter.notifyItemRangeInserted(
                        rvChooseTopicTagAdapter.itemCount,
                        1
                    )
                    rvChooseTopicTagAdapter.notifyItemRangeChanged(
                        rvChooseTopicTagAdapter.itemCount - 1,
                        1
                    )
                    rvChooseTopicTagAdapter.data.add(item)
                    (binding.rvChooseTopicTag.layoutManager as? LinearLayoutManager)?.run {
                        this.scrollToPositionWithOffset(rvChooseTopicTagAdapter.itemCount - 1, 0)
                    }
                } else {
                    //通过定位，实现已点击的item显示到可视区
                    val index = rvChooseTopicTagAdapter.data.indexOf(item)
                    (binding.rvChooseTopicTag.layoutManager as? LinearLayoutManager)?.run {
                        this.scrollToPositionWithOffset(index, 0)
                    }
                }
            }
        })
        binding.rvTopicTag.adapter = rvTopicTagAdapter

        val itemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only a right gap of 10dp, converted to pixels, is added to each item, and the
                // same decoration serves both lists.
                outRect.right = itemSpace
            }
        }
        binding.rvChooseTopicTag.addItemDecoration(itemDecoration)
        binding.rvTopicTag.addItemDecoration(itemDecoration)
        // Hidden until the suggestion request reports back.
        showTopicLayout(false)
        getData()
        binding.tvTopicName.setOnClickListener {
            // Opens the topic list screen for a result; the pick returns through
            // onActivityForResult with this request code.
            JumpUtils.activityJump(context, R.string.are_router_forum_topic_list, TO_TOPIC_LIST_REQUEST)
        }

        // Runs after both adapters and the listener exist, since its reply is fed to the
        // suggestion listener.
        getTopicDetail(topicId)
    }


    private fun getData() {
        // When showTopic() is 0 the area is hidden up front; the request still runs, and its
        // success handler hides it again unless showTopic() is 1.
        if (showTopic() == 0) {
            showTopicLayout(false)
        }
        CreateTaskFactory.createTask(object : NetGoCallBack() {
            @MvpNetResult
            fun onNetSuccess(response: ForumTopicBeanResponse?) {

                if (showTopic() != 1 || null == response) {
                    showTopicLayout(false)
                    return
                }
                showTopicLayout(true)
                // Replaces the suggestions with the server's records.
                rvTopicTagAdapter.data = (response.records)
            }

            @MvpNetResult(isSuccess = false)
            fun onFail(msg: String?, code: Int) {
                showTopicLayout(false)
            }
        }, NetApiInstance.netApi.publishForumTopicData, 0)
    }

    private fun getTopicDetail(topicId: String?) {
        // Without a preselected id no detail request is made.
        if (topicId.isNullOrEmpty()) {
            return
        }
        CreateTaskFactory.createTask(object : NetGoCallBack() {
            @MvpNetResult
            fun onNetSuccess(response: ForumTopicBeanResponse?) {

                if (null == response) {
                   return
                }
                // Routes the fetched topic through the suggestion click listener so it obeys the
                // same cap and duplicate check as a tap; that listener ignores the view and
                // position.
                rvTopicTagAdapter.onItemClickListener.onItemClick(
                    null,
                    response.topicDetail, 0
                )

            }

            @MvpNetResult(isSuccess = false)
            fun onFail(msg: String?, code: Int) {}
        }, NetApiInstance.netApi.getForumTopicDetailData(topicId), 0)
    }

    private fun showTopicLayout(show: Boolean) {
        binding.conLayoutTopic.visibility = if (show) VISIBLE else GONE
        binding.clChooseTopicTag.visibility = if (show) VISIBLE else GONE
        // The bottom line follows the topic area only when goneScrollBottomLine is true. Calls
        // made during construction run before this property's initializer, so they see false.
        if (goneScrollBottomLine) {
            binding.scrollBottomLine.visibility = if (show) VISIBLE else GONE
        }
    }


    var goneScrollBottomLine = false

    /**
     * Joins the selected ids with commas in selection order; for example, ids 3 and 7 give "3,7".
     * Guava's Joiner throws if any id is null.
     */
    val hasChooseTopicIds: String?
        get() = Joiner.on(",")
            .join(rvChooseTopicTagAdapter.data.map { forumTopicBean -> forumTopicBean.id })

    fun onActivityForResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Only a successful return from the topic list screen is handled; other request codes
            // or results are ignored.
            resultCode == Activity.RESULT_OK && requestCode == TO_TOPIC_LIST_REQUEST -> {
                // Android 13 and later use the typed getSerializableExtra; older versions use the
                // untyped one and cast.
                val topicItemBean =
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) data?.getSerializableExtra(
                        TO_TOPIC_LIST_REQUEST_CHOOSE, ForumTopicBean::class.java
                    ) else data?.getSerializableExtra(
                        TO_TOPIC_LIST_REQUEST_CHOOSE
                    ) as ForumTopicBean?

                topicItemBean?.let {
                    rvTopicTagAdapter.onItemClickListener.onItemClick(
                        null,
                        it, 0
                    )
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectData(forumTopicBeans: MutableList<ForumTopicBean>?) {
        // An empty chosen list is replaced outright by the given list, even when that list is
        // null.
        if (rvChooseTopicTagAdapter.data.isNullOrEmpty()) {
            rvChooseTopicTagAdapter.setData(forumTopicBeans)
        } else {
            if (forumTopicBeans.isNullOrEmpty()) {
                return
            }
            // Removing and then appending moves beans equal to already chosen ones to the end:
            // chosen A, B, C with input B, D becomes A, C, B, D.
            rvChooseTopicTagAdapter.data.removeAll(forumTopicBeans)
            rvChooseTopicTagAdapter.data.addAll(forumTopicBeans)
            rvChooseTopicTagAdapter.notifyDataSetChanged()
        }
    }

    fun showViewLineHor(visible: Boolean) {
        binding.viewLineHor.visibility = if (visible) VISIBLE else GONE
    }

    companion object {
        /**
         * Request code for the topic list screen, matched in onActivityForResult.
         */
        const val TO_TOPIC_LIST_REQUEST = 1212981
        const val id_key = "id"
        /**
         * Intent extra key holding the id of the topic to preselect.
         */
        const val topicId_key = "topicId"


        /**
         * Result extra key under which the topic list screen returns the chosen ForumTopicBean.
         */
        const val TO_TOPIC_LIST_REQUEST_CHOOSE = "TO_TOPIC_LIST_REQUEST_CHOOSE"
    }
}
