/*
 * Two adapters for the circle matrix screen. The left one lists groups and highlights the one
 * whose select flag is set; the right one lists a group's circles and registers the join button as
 * a child click, which the screen handles. Neither adapter changes select or isAddCircle; the
 * screen sets them and then rebinds.
 */
package com.melnefen.jxttn.djh.activity.djhmatrix

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.melnefen.jxttn.attendance.utils.display
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingAdapter
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingHolder
import com.melnefen.jxttn.djh.bean.CircleListResponse
import com.melnefen.jxttn.djh.bean.GanFriendCircleRespone
import com.melnefen.jxttn.djh.databinding.DjhCircleMatrixLeftItemLayoutBinding
import com.melnefen.jxttn.djh.databinding.DjhCircleMatrixRightItemLayoutBinding

/** The matrix's groups (left column): the chosen one stands out. */
class DjhCircleMatrixLeftAdapter : BaseVBindingAdapter<GanFriendCircleRespone, DjhCircleMatrixLeftItemLayoutBinding>() {
    override fun bindView(holder: BaseVBindingHolder<GanFriendCircleRespone, DjhCircleMatrixLeftItemLayoutBinding>, bean: GanFriendCircleRespone,
                          binding: DjhCircleMatrixLeftItemLayoutBinding, position: Int) {
        binding.matrixLeftTitleId.text = bean.title
        // Both the text color and the background follow select, so a rebind after the flag changes
        // is enough to move the highlight.
        binding.matrixLeftTitleId.setTextColor(Color.parseColor(if (bean.select) "#E13132" else "#333333"))
        binding.root.setBackgroundColor(Color.parseColor(if (bean.select) "#FFFFFF" else "#F5F5F5"))
    }

    /**
     * Every view type gets the same left-item binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVBindingHolder<GanFriendCircleRespone, DjhCircleMatrixLeftItemLayoutBinding> =
        BaseViewHolder(DjhCircleMatrixLeftItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}

/** The circles of the chosen group (right column): picture, name, members and the join button (a child click). */
class DjhCircleMatrixRightAdapter : BaseVBindingAdapter<CircleListResponse, DjhCircleMatrixRightItemLayoutBinding>() {
    override fun bindView(holder: BaseVBindingHolder<CircleListResponse, DjhCircleMatrixRightItemLayoutBinding>, bean: CircleListResponse,
                          binding: DjhCircleMatrixRightItemLayoutBinding, position: Int) {
        binding.matrixRightFaceId.display(bean.face)
        binding.matrixRightTitleId.text = bean.title
        binding.matrixRightDescId.text = bean.description
        // The label comes only from isAddCircle, so after a join or leave, changing the bean's
        // flag and rebinding updates it.
        binding.matrixRightJoinId.text = if (bean.isAddCircle) "已加入" else "+加入"
        holder.addOnClickListener(R.id.matrix_right_join_id)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVBindingHolder<CircleListResponse, DjhCircleMatrixRightItemLayoutBinding> =
        BaseViewHolder(DjhCircleMatrixRightItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
