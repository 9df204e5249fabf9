/*
 * Shows each chosen tag's title with a leading '#'; a missing tag or title still shows the lone
 * '#'.
 */
package com.tormenix.xsb_richEditText.adapters

import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditText.models.ForumTagData

/** The tags chosen for a post, each as "#title". */
class PublishTagAdapter : BaseRecyclerAdapter<ForumTagData, BaseRecycleViewHolder>(R.layout.forum_item_add_topic_tag_layout) {
    override fun setViewData(holder: BaseRecycleViewHolder?, data: ForumTagData?, position: Int) {
        holder?.setText(R.id.tvName, "#${data?.title ?: ""}")
    }
}
