/*
 * A bottom bar of up to four audit buttons that reports the chosen action to a callback as a type
 * string. The list of labels starts with six entries. Each permission or type setter filters that
 * list and then calls updateBottomView, which maps the labels onto the four TextViews. When there
 * are more than four labels, the fourth button becomes an overflow ("更多") that opens a popup
 * listing the rest. Labels pick their icons and their callback keys through matching when blocks.
 */
package com.tormenix.xsb_richEditText.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ForumDetailAuditLayoutBinding
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.utils.LogUtils
import com.pribevan.utils.dp

/**
 * @description :论坛审核底部视
 */
@Suppress("unused")
class ForumAuditBottomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    /**
     * Binding to the layout that init inflates and attaches directly to this view.
     */
    var mBinding: ForumDetailAuditLayoutBinding


    //审核类型数组，默认值
    private var auditArray: Array<String> = arrayOf("删除", "不通过", "通过", "移动", "推荐", "编辑")
    /**
     * Labels from index 3 onward, filled only when auditArray holds more than four entries.
     * showMorePop reads it to build the popup rows.
     */
    private var moreArray = arrayOf<String>()

    //回调
    var callback: ForumAuditCallback? = null

    // 是否夜间模式
    var isDarkMode: Boolean = false

    // 审核类型
    private var forumAuditType: Int = 0

    // pop
    private var popupWindow: PopupWindow? = null

    init {
        mBinding = ForumDetailAuditLayoutBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.forum_detail_audit_layout, this, true)
        )

        // Each button reports its current text, so the action follows whatever label
        // updateBottomView last wrote onto it.
        mBinding.tvFirst.setOnClickListener {
            onClickButton(mBinding.tvFirst.text.toString())
        }
        mBinding.tvSecond.setOnClickListener {
            onClickButton(mBinding.tvSecond.text.toString())
        }
        mBinding.tvThird.setOnClickListener {
            onClickButton(mBinding.tvThird.text.toString())
        }
        mBinding.tvFourth.setOnClickListener {
            // The fourth button doubles as the overflow: labelled "更多", it opens the popup instead
            // of reporting an action.
            if (mBinding.tvFourth.text.toString() == "更多") {
                showMorePop()
            } else {
                onClickButton(mBinding.tvFourth.text.toString())
            }
        }
    }

    /**
     * 获取button的icon
     */
    private fun getResourceDrawable(text: TextView, name: String, landscape: Boolean) {
        // Any label not listed, including "编辑", falls through to the edit icon.
        val drawable: Drawable? = when (name) {
            "删除" -> ContextCompat.getDrawable(
                text.context, R.drawable.ic_forum_audit_delete_drawable
            )

            "不通过" -> ContextCompat.getDrawable(
                text.context, R.drawable.ic_forum_audit_fail_drawable
            )

            "通过" -> ContextCompat.getDrawable(
                text.context, R.drawable.ic_forum_audit_pass_drawable
            )

            "移动" -> ContextCompat.getDrawable(
                text.context, R.drawable.ic_forum_audit_move_drawable
            )

            "推荐" -> ContextCompat.getDrawable(
                text.context, R.drawable.ic_forum_audit_recommend_drawable
            )

            "恢复" -> ContextCompat.getDrawable(
                text.context, R.drawable.ic_forum_audit_recover_drawable
            )

            "更多" -> ContextCompat.getDrawable(
                text.context, R.drawable.forum_audit_bottom_more
            )

            else -> ContextCompat.getDrawable(
                text.context, R.drawable.ic_forum_audit_edit_drawable
            )
        }
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum width and height here.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        // Popup rows pass true to put the icon at the left; the bottom buttons put it above the
        // text.
        if (landscape) {
            text.setCompoundDrawables(drawable, null, null, null)
        } else {
            text.setCompoundDrawables(null, drawable, null, null)
        }
    }

    /**
     * 各按钮回调
     */
    private fun onClickButton(tvText: String) {
        // Maps a label to its action key, for example "推荐" becomes "forum_audit_type_recommend".
        // Any unknown label is reported as edit, and nothing happens while callback is null.
        callback?.onClicked(
            when (tvText) {
                "删除" -> {
                    "forum_audit_type_delete"
                }

                "不通过" -> {
                    "forum_audit_type_fail"
                }

                "通过" -> {
                    "forum_audit_type_pass"
                }

                "移动" -> {
                    "forum_audit_type_move"
                }

                "推荐" -> {
                    "forum_audit_type_recommend"
                }

                "恢复" -> {
                    "forum_audit_type_recover"
                }

                else -> {
                    "forum_audit_type_edit"
                }
            }
        )
    }

    /**
     * 显示更多数据
     */
    private fun showMorePop() {
        // A new popup is built on each call, and popupWindow keeps only the latest one for
        // dismissal.
        val inflate = LayoutInflater.from(context).inflate(R.layout.forum_audit_pop_more, null)
        // The root of the popup layout must be a CardView, or this cast throws.
        inflate.rootView.apply {
            (this as CardView).setCardBackgroundColor(if (isDarkMode) Color.BLACK else Color.WHITE)
        }
        val rvList = inflate.findViewById<RecyclerView>(R.id.rvList)
        // Each row shows one overflow label with its icon at the left. isSelected mirrors dark
        // mode for state-based styling.
        val mAdapter = object : BaseRecyclerAdapter<String, BaseRecycleViewHolder>(R.layout.forum_item_audio_more) {
            override fun setViewData(holder: BaseRecycleViewHolder, data: String, position: Int) {
                with(holder.getView(R.id.tvName) as TextView) {
                    this.text = data
                    getResourceDrawable(this, data, true)
                    isSelected = isDarkMode
                }
            }
        }
        mAdapter.setData(moreArray.toMutableList())
        // A row click reports the action like a bottom button does, then closes the popup.
        mAdapter.setOnItemClickListener { _, item, _ ->
            onClickButton(item as String)
            popupWindow?.dismiss()
        }

        rvList.adapter = mAdapter

        // Measuring with 0/0 (UNSPECIFIED) gives the popup's natural height before it is shown.
        inflate.measure(0, 0)
        val location = IntArray(2)
        // The popup is placed 12dp left of the fourth button, with its bottom 12dp below the
        // button's top edge. For example, a button top at y=1800 with a 400px popup gives y = 1400
        // + 12dp.
        mBinding.tvFourth.getLocationOnScreen(location)
        //创建弹窗，并设置相应的属性
        popupWindow = PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        //点击外部关闭
        popupWindow?.isOutsideTouchable = true
        //设置弹窗位置
        popupWindow?.showAtLocation(
            mBinding.tvFourth, Gravity.NO_GRAVITY, location[0] - 12f.dp(), location[1] - inflate.measuredHeight + 12f.dp()
        )
    }

    /**
     * 更新底部信息
     */
    private fun updateBottomView() {
        // With no labels left, the whole row of buttons is hidden.
        if (auditArray.isEmpty()) {
            mBinding.tvFirst.visibility = View.GONE
            mBinding.tvSecond.visibility = View.GONE
            mBinding.tvThird.visibility = View.GONE
            mBinding.tvFourth.visibility = View.GONE
        } else {
            //一定要设置可见
            mBinding.tvFirst.visibility = View.VISIBLE
            auditArray[0].let {
                getResourceDrawable(mBinding.tvFirst, it, false)
                mBinding.tvFirst.text = it
            }
            // The second and third buttons appear only when a label exists for their index.
            mBinding.tvSecond.visibility = if (auditArray.size > 1) View.VISIBLE else View.GONE
            if (auditArray.size > 1) {
                auditArray[1].let {
                    getResourceDrawable(mBinding.tvSecond, it, false)
                    mBinding.tvSecond.text = it
                }
            }
            mBinding.tvThird.visibility = if (auditArray.size > 2) View.VISIBLE else View.GONE
            if (auditArray.size > 2) {
                auditArray[2].let {
                    getResourceDrawable(mBinding.tvThird, it, false)
                    mBinding.tvThird.text = it
                }
            }
            mBinding.tvFourth.visibility = if (auditArray.size > 3) View.VISIBLE else View.GONE
            if (auditArray.size > 3) {
                // With six labels, the bar shows 删除, 不通过 and 通过, the fourth button shows 更多, and
                // moreArray holds 移动, 推荐 and 编辑. With exactly four labels, the fourth label is
                // shown directly.
                if (auditArray.size > 4) {
                    moreArray = auditArray.slice(3 until auditArray.size).toTypedArray()
                    getResourceDrawable(mBinding.tvFourth, "更多", false)
                    mBinding.tvFourth.text = "更多"
                } else {
                    auditArray[3].let {
                        getResourceDrawable(mBinding.tvFourth, it, false)
                        mBinding.tvFourth.text = it
                    }
                }
            }
        }
    }


    //是否显示编辑按钮
    fun hasForumEditPermissions(show: Boolean) {
        // Filters only remove labels: a later call with true does not bring back a label already
        // dropped.
        if (!show) {
            auditArray = auditArray.filterNot {
                it == "编辑"
            }.toTypedArray()
        }
        updateBottomView()
    }

    // 是否显示操作按钮(删除、恢复、通过、不通过)
    fun hasForumOperatePermissions(show: Boolean) {
        // This also drops 恢复, so after type 4 it leaves the bar empty.
        if (!show) {
            auditArray = auditArray.filterNot {
                it == "删除" || it == "恢复" || it == "通过" || it == "不通过"
            }.toTypedArray()
        }
        updateBottomView()
    }

    //是否显示推荐按钮
    fun hasForumRecommendPermissions(show: Boolean) {
        // 推荐 survives only when show is true and the type is 1, so setForumAuditType must run
        // before this call.
        if (((show && forumAuditType != 1) || !show)) {
            auditArray = auditArray.filterNot {
                it == "推荐"
            }.toTypedArray()
        }
        updateBottomView()
    }

    //是否显示移动按钮
    fun hasForumTransferPermission(show: Boolean) {
        if (!show) {
            auditArray = auditArray.filterNot {
                it == "移动"
            }.toTypedArray()
        }
        updateBottomView()
    }

    //设置背景
    fun setForumAuditBg(isSelect: Boolean) {
        // The flag is read later when the popup is built. Only direct children of the root get
        // isSelected.
        isDarkMode = isSelect
        LogUtils.log("--------setForumAuditBg--------->$isSelect")
        mBinding.root.children.forEach {
            it.isSelected = isSelect
        }
        mBinding.root.setBackgroundResource(if (isSelect) R.color.black else R.color.white)
    }

    //注册回调
    fun setForumAuditCallback(callback: ForumAuditCallback) {
        this.callback = callback
    }


    //设置审核类型
    fun setForumAuditType(type: Int) {
        // Type 4 replaces the whole list with 恢复, discarding earlier filters. Type 5 drops 不通过,
        // type 1 drops 通过, and other types leave the list unchanged.
        forumAuditType = type
        // 类型4只显示恢复
        if (forumAuditType == 4) {
            auditArray = arrayOf("恢复")
        } else {
            // 类型5不显示不通过
            if (forumAuditType == 5) {
                auditArray = auditArray.filterNot {
                    it == "不通过"
                }.toTypedArray()
            }
            // 类型1不显示通过
            if (forumAuditType == 1) {
                auditArray = auditArray.filterNot {
                    it == "通过"
                }.toTypedArray()
            }
        }
        updateBottomView()
    }


}
