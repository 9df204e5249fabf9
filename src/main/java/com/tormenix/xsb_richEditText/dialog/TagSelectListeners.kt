/*
 * Keeps the tag dialog's two lists in step. A tap in the choosable list toggles isSelect and adds
 * the tag to selectedTagList or removes it. The delete mark in the chosen list removes the tag and
 * clears its flag. Both paths then redraw through refreshTagLists.
 */
package com.tormenix.xsb_richEditText.dialog

import android.annotation.SuppressLint
import android.view.View
import com.tormenix.xsb_richEditText.adapters.viewholder.ForumTagItemClickListener
import com.tormenix.xsb_richEditText.models.ForumTagData

/** Taps on the circle's tags: a tap chooses a tag or takes it back. */
class SelectingTagListener(private val dialog: TagSelectDialog) : ForumTagItemClickListener {
    override fun onClickItem(item: ForumTagData, position: Int) {
        item.isSelect = !item.isSelect
        if (item.isSelect) {
            dialog.selectedTagList.add(item)
        } else {
            // Removal matches by id, not identity, so the entry goes even if the chosen list holds
            // another object for the same tag.
            dialog.selectedTagList.removeAll { it.id == item.id }
        }
        refreshTagLists(dialog)
    }

    override fun onClickItemDelete(item: ForumTagData, position: Int) {
    }
}

/** Taps on the chosen tags: the delete mark takes a tag back. */
class SelectedTagListener(private val dialog: TagSelectDialog) : ForumTagItemClickListener {
    override fun onClickItem(item: ForumTagData, position: Int) {
    }

    override fun onClickItemDelete(item: ForumTagData, position: Int) {
        dialog.selectedTagList.removeAll { it.id == item.id }
        // The chosen list may hold a different object than the choosable row, so the row with the
        // same id is also cleared just below.
        item.isSelect = false
        (dialog.selectingAdapter.items as? List<*>)?.forEach { if (it is ForumTagData && it.id == item.id) it.isSelect = false }
        refreshTagLists(dialog)
    }
}

@SuppressLint("NotifyDataSetChanged")
private fun refreshTagLists(dialog: TagSelectDialog) {
    // Gives the adapter a copy, so later edits to selectedTagList leave its rows alone until the
    // next refresh.
    dialog.selectedAdapter.items = ArrayList(dialog.selectedTagList)
    dialog.selectedAdapter.notifyDataSetChanged()
    dialog.selectingAdapter.notifyDataSetChanged()
    dialog.mBinding.tvSelectedTag.visibility = if (dialog.selectedTagList.isEmpty()) View.GONE else View.VISIBLE
}
