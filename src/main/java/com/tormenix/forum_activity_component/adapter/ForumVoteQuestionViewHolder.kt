/*
 * Both holders bind once, when constructed, to the row view they are given, so a row lacking a
 * required child throws there. A question row carries a nested choice list; a choice row carries a
 * text field with minus and plus icons.
 */
package com.tormenix.forum_activity_component.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tormenix.forum_activity_component.databinding.LayoutItemVoteQuestionBinding

/** A vote question row: its title, its choices, add and remove. */
class ForumVoteQuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mBinding: LayoutItemVoteQuestionBinding = LayoutItemVoteQuestionBinding.bind(itemView)
}

/** A choice row of a vote question. */
class ForumVoteQuestionSelectorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mBinding: com.tormenix.forum_activity_component.databinding.LayoutItemVoteQuestionSelectorBinding =
        com.tormenix.forum_activity_component.databinding.LayoutItemVoteQuestionSelectorBinding.bind(itemView)
}
