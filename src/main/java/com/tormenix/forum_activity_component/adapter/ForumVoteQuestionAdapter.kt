/*
 * Lists vote questions in a RecyclerView and lets the user edit each title and add or remove
 * questions within count bounds. Title edits are written straight into the bound
 * ForumVoteQuestionData. onUpdate fires after each title change and after each add or remove has
 * been committed, so the owner can re-check state such as isAllEdited. Each bound row builds its
 * own ForumVoteQuestionSelectorAdapter over that question's options, and that adapter edits the
 * same question object.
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
import com.tormenix.forum_activity_component.data.createNewQuestion
import com.tormenix.forum_activity_component.ext.getQuestionMaxCount
import com.tormenix.forum_activity_component.ext.getQuestionMinCount

class ForumVoteQuestionAdapter(val onUpdate: () -> Unit) : ListAdapter<ForumVoteQuestionData, ForumVoteQuestionViewHolder>(
    object : DiffUtil.ItemCallback<ForumVoteQuestionData>() {
        override fun areItemsTheSame(oldItem: ForumVoteQuestionData, newItem: ForumVoteQuestionData): Boolean {
            return oldItem == newItem
        }

        /**
         * Because every kept row counts as changed, each one rebinds after submitList, which
         * refreshes its number and its plus/minus visibility when a neighbour is added or removed.
         */
        override fun areContentsTheSame(oldItem: ForumVoteQuestionData, newItem: ForumVoteQuestionData): Boolean {
            // 不加判断, so every old item is different with new one => update content
            return false
        }
    }
) {

    private fun convertIntToStringWithZero(num: Int): String {
        val numString = num.toString()
        // Only 1 to 9 are padded to two digits: 3 gives "03", 12 gives "12", and 0 stays "0".
        return if (num in 1..9) {
            "0$numString"
        } else {
            numString
        }
    }

    // Returns true when every question has a non-empty title and every option has a non-empty
    // name; null options count as complete, and an empty list returns true.
    fun isAllEdited(): Boolean {
        return currentList.all {
            !it.title.isNullOrEmpty() && it.options?.all { option -> !option.name.isNullOrEmpty() } ?: true
        }
    }

    override fun onBindViewHolder(holder: ForumVoteQuestionViewHolder, position: Int) {
        val questionData = currentList[holder.adapterPosition]
        (holder.mBinding.etInputTitle.tag as? TextWatcher)?.let { holder.mBinding.etInputTitle.removeTextChangedListener(it) }
        holder.mBinding.etInputTitle.setText(questionData.title)
        // Plus shows only while the list is below getQuestionMaxCount(), and minus only while it
        // is above getQuestionMinCount(), so at the minimum no row can remove a question.
        holder.mBinding.ivPlus.visibility = if (currentList.size < getQuestionMaxCount()) View.VISIBLE else View.GONE
        holder.mBinding.ivMinus.visibility = if (currentList.size > getQuestionMinCount()) View.VISIBLE else View.GONE
        holder.mBinding.ivMinus.setOnClickListener {
            // A fresh copy is edited because submitList needs a new list to diff against
            // currentList; onUpdate runs only once that list is committed.
            val newList = mutableListOf<ForumVoteQuestionData>()
            newList.addAll(currentList)
            // A row that is being removed or is not yet laid out has no position, so the tap is
            // ignored.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            newList.removeAt(holder.adapterPosition)
            submitList(newList) {
                onUpdate()
            }
        }
        holder.mBinding.ivPlus.setOnClickListener {
            val newList = mutableListOf<ForumVoteQuestionData>()
            newList.addAll(currentList)
            // The blank question goes just below the tapped row: tapping the row at index 0
            // inserts at index 1.
            newList.add(holder.adapterPosition + 1, createNewQuestion())
            submitList(newList) {
                onUpdate()
            }
        }
        // The header is the string resource followed by the 1-based padded position, so position 0
        // shows "01".
        holder.mBinding.tvQuestionName.text = "${holder.mBinding.root.resources.getString(R.string.forum_question_header)} ${
            convertIntToStringWithZero(
                position + 1
            )
        }"
        // The previous watcher is removed before setText above and a new one is added after it, so
        // loading the stored title does not echo back into the data.
        holder.mBinding.etInputTitle.tag = holder.mBinding.etInputTitle.addTextChangedListener(afterTextChanged = {
            questionData.title = it.toString()
            onUpdate()
        })
        // A new selector adapter is made on every bind and tied to this question, so its option
        // adds and removes are stored in questionData.options.
        val adapter = ForumVoteQuestionSelectorAdapter(questionData) {
            onUpdate()
        }
        adapter.submitList(questionData.options)
        holder.mBinding.rvSelector.adapter = adapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForumVoteQuestionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_vote_question, parent, false)
        return ForumVoteQuestionViewHolder(view)
    }
}
