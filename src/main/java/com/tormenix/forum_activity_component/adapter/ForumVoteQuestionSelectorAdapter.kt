/*
 * Lists the options of one vote question and lets the user rename each option and add or remove
 * options within count bounds. It holds the parent ForumVoteQuestionData. Each add or remove
 * stores the new list in data.options before submitting it, and each text change writes into the
 * bound option item, so the parent question stays current for checks such as
 * ForumVoteQuestionAdapter.isAllEdited. onUpdate is called after every text change and after each
 * committed list change.
 */
package com.tormenix.forum_activity_component.adapter

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tormenix.forum_activity_component.R
import com.tormenix.forum_activity_component.data.ForumVoteQuestionData
import com.tormenix.forum_activity_component.data.ForumVoteQuestionSelectorData
import com.tormenix.forum_activity_component.data.createNewQuestionSelector
import com.tormenix.forum_activity_component.ext.getSelectorMaxCount
import com.tormenix.forum_activity_component.ext.getSelectorMinCount

class ForumVoteQuestionSelectorAdapter(val data: ForumVoteQuestionData, val onUpdate: () -> Unit) :
    ListAdapter<ForumVoteQuestionSelectorData, ForumVoteQuestionSelectorViewHolder>(object : DiffUtil.ItemCallback<ForumVoteQuestionSelectorData>() {
        override fun areItemsTheSame(
            oldItem: ForumVoteQuestionSelectorData,
            newItem: ForumVoteQuestionSelectorData
        ): Boolean {
            return oldItem == newItem
        }

        /**
         * Reporting every kept row as changed makes each one rebind after submitList, so option
         * numbers and plus/minus visibility follow adds and removals.
         */
        override fun areContentsTheSame(
            oldItem: ForumVoteQuestionSelectorData,
            newItem: ForumVoteQuestionSelectorData
        ): Boolean {
            // 不加判断, so every old item is different with new one => update content
            return false
        }
    }) {

    private fun convertIntToStringWithZero(num: Int): String {
        val numString = num.toString()
        return if (num in 1..9) {
            "0$numString"
        } else {
            numString
        }
    }

    override fun onBindViewHolder(holder: ForumVoteQuestionSelectorViewHolder, position: Int) {
        val selectorData = currentList[holder.adapterPosition]
        (holder.mBinding.etQuestionSelector.tag as? TextWatcher)?.let {
            holder.mBinding.etQuestionSelector.removeTextChangedListener(it)
        }
        holder.mBinding.etQuestionSelector.setText(selectorData.name)
        // Plus shows only while there are fewer than getSelectorMaxCount() options, and minus only
        // while there are more than getSelectorMinCount().
        holder.mBinding.ivPlus.visibility = if (currentList.size < getSelectorMaxCount()) View.VISIBLE else View.GONE
        holder.mBinding.ivMinus.visibility = if (currentList.size > getSelectorMinCount()) View.VISIBLE else View.GONE
        holder.mBinding.ivMinus.setOnClickListener {
            // A copy is edited because submitList needs a new list instance to diff against
            // currentList.
            val newList = mutableListOf<ForumVoteQuestionSelectorData>()
            newList.addAll(currentList)
            // Taps on a row with no adapter position, such as one being removed, are ignored.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            newList.removeAt(holder.adapterPosition)
            // The parent question receives the same new list before it is submitted, so its
            // options match the rows shown.
            data.options = newList
            submitList(newList) {
                onUpdate()
            }
        }
        holder.mBinding.ivPlus.setOnClickListener {
            val newList = mutableListOf<ForumVoteQuestionSelectorData>()
            newList.addAll(currentList)
            // A blank option goes right after the tapped row: tapping the row at index 1 inserts
            // at index 2.
            newList.add(holder.adapterPosition + 1, createNewQuestionSelector())
            data.options = newList
            submitList(newList) {
                onUpdate()
            }
        }
        // Options are numbered from the adapter position without padding, so the third option
        // shows the header followed by "3".
        holder.mBinding.tvQuestionSelectorName.text =
            "${holder.mBinding.root.resources.getString(R.string.forum_question_selector_header)} ${(holder.adapterPosition) + 1}"
        // Added after setText so binding the saved name is not written back; the previous
        // bind's watcher on a reused field is removed before setText.
        holder.mBinding.etQuestionSelector.tag = holder.mBinding.etQuestionSelector.addTextChangedListener(afterTextChanged = {
            selectorData.name = it.toString()
            onUpdate()
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForumVoteQuestionSelectorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_vote_question_selector, parent, false)
        return ForumVoteQuestionSelectorViewHolder(view)
    }

}
