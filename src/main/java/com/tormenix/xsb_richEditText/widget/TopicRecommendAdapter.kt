/*
 * Shows recommended topics with a hash before each name, and spaces the items with a fixed gap on
 * the right.
 */
package com.tormenix.xsb_richEditText.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.utils.DensityUtil
import com.tormenix.xsb_richEditTex.R

/** The recommended topics under an editor, each as "#name". */
class TopicRecommendAdapter(layout: Int) : BaseRecyclerAdapter<ForumTopicBean, BaseRecycleViewHolder>(layout) {
    override fun setViewData(holder: BaseRecycleViewHolder?, data: ForumTopicBean?, position: Int) {
        // A null topic or name shows just "#".
        holder?.setText(R.id.tvName, "#${data?.topicName ?: ""}")
    }
}

/** 10dp after each recommended topic. */
class TopicItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every item, the last included, gets the 10dp gap on its right; the other sides stay
        // zero.
        outRect.right = DensityUtil.dip2px(view.context, 10f)
    }
}
