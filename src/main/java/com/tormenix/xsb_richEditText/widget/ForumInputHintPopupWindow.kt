/*
 * Shows topic suggestions in a popup that is full width, 90dp tall and cannot take focus, placed
 * at the bottom of the screen and raised by the keyboard height. The companion factory builds and
 * shows the popup in one call. After that, onUpdateInput hands the adapter the list it should
 * show. Each row adds a "#" in front of the topic name. Rows without an id offer to create a new
 * topic through onRequestAddNewTopic, and rows with an id report clicks through onSelectTopic.
 */
package com.tormenix.xsb_richEditText.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.tormenix.xsb_richEditTex.R
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.listener.OnItemClickListener
import com.pribevan.utils.dp

/**
 * 输入自定义话题提示弹窗
 */
class ForumInputHintPopupWindow(
    var context: Context,
    var isEnableCreateNewTopic:Boolean = true,
    var forumInputHintPopupWindowInterface: ForumInputHintPopupWindowInterface
) : PopupWindow() {
    companion object {
        fun showForumInputHintPopupWindow(
            isEnableCreateNewTopic:Boolean,
            anchor: View,
            keyboardHeight: Int,
            context: Context,
            forumInputHintPopupWindowInterface: ForumInputHintPopupWindowInterface
        ): ForumInputHintPopupWindow {
            ForumInputHintPopupWindow(
                context,isEnableCreateNewTopic,forumInputHintPopupWindowInterface
            ).apply {
                // The popup uses Gravity.BOTTOM with a y offset of keyboardHeight, so its bottom
                // edge sits that many pixels above the bottom of the window, just over the
                // keyboard.
                showAtLocation(anchor, Gravity.BOTTOM, 0, keyboardHeight)
                return this

            }

        }
    }
    private  var arrays: MutableList<ForumTopicBean> = ArrayList()
    private lateinit var rvInputHint: RecyclerView
    private lateinit var rvTopicInputHintAdapter: BaseRecyclerAdapter<ForumTopicBean, BaseRecycleViewHolder>

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.forum_layout_input_hint, null)
        //设置弹窗的View
        this.contentView = contentView
        // The root of the inflated layout must be a RecyclerView, or this cast throws when the
        // popup is constructed.
        rvInputHint = contentView as RecyclerView
        //设置弹窗的宽
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        //设置弹窗的高
        this.height = dp(90F)
        this.isOutsideTouchable = false
        // The popup cannot take focus, so input focus stays with the window underneath while the
        // suggestions are shown.
        this.isFocusable = false

        rvTopicInputHintAdapter = object: BaseRecyclerAdapter<ForumTopicBean, BaseRecycleViewHolder>(R.layout.forum_item_topic_input_hint){
            override fun setViewData(holder: BaseRecycleViewHolder?, data: ForumTopicBean?, position: Int) {
                var inputText = data?.topicName ?: ""
                // A row whose topicName is null or empty binds nothing, so a recycled holder keeps
                // whatever it showed before.
                if (inputText.isNotEmpty()) {
                    // For example, "abc" is shown as "#abc", and "#abc" stays as it is.
                    if (!inputText.startsWith("#")) inputText = "#$inputText"
                    holder?.setText(R.id.tvTitle, inputText)
                    val ivTag: ImageView? = holder?.getView(R.id.ivTag)
                    val tvType: TextView? = holder?.getView(R.id.tvCommentCount)
                    // A null or empty id marks a topic that does not exist yet. The label depends
                    // on isEnableCreateNewTopic, and a click passes the raw topicName without the
                    // added "#".
                    if (data?.id.isNullOrEmpty()) {
                        //没有详情就是创建全新话题
                        tvType?.setTextColor(Color.parseColor("#0244B5"))
                        tvType?.text = if (isEnableCreateNewTopic) "添加新话题" else  "换个话题试试"
                        // The adapter listener below forwards only items that have a non-empty id,
                        // so id-less rows are handled by this itemView click instead.
                        holder?.itemView?.setOnClickListener {
                            forumInputHintPopupWindowInterface.onRequestAddNewTopic(data?.topicName)
                        }
                        ivTag?.visibility = View.GONE
                    } else {
                        tvType?.setTextColor(Color.parseColor("#FF999999"))
                        // If totalPostCountText is null, the row shows "0讨论".
                        tvType?.text = "${data?.totalPostCountText ?: 0}讨论"
                        // The tag image is shown only when topicIcon is non-empty. Otherwise it is
                        // hidden, so a recycled row drops its old icon.
                        if (!data?.topicIcon.isNullOrEmpty()) {
                            ivTag?.visibility = View.VISIBLE
                            Glide.with(holder!!.itemView.context).load(data?.labelImg).into(holder.getView(R.id.ivTag) as ImageView)
                        } else ivTag?.visibility = View.GONE
                    }

                }
            }

        }
        rvInputHint.adapter = rvTopicInputHintAdapter
        rvTopicInputHintAdapter.onItemClickListener= OnItemClickListener<ForumTopicBean> { itemView, item, position ->
            if(item!=null&&!item.id.isNullOrEmpty()){
                forumInputHintPopupWindowInterface.onSelectTopic(item)
            }
        }
    }

    /**
     * The same list instance is stored here and given to the adapter, without copying it.
     */
    fun onUpdateInput(arrays: MutableList<ForumTopicBean>){
        this.arrays = arrays
        rvTopicInputHintAdapter?.data = arrays
    }
}
