/*
 * Binds a list of image URL strings into thumbnails, each with a delete icon that can be hidden.
 * The isShowDeleteIcon flag sets both the thumbnail size and whether the icon is shown. Tapping
 * the icon only reports the row's current position to onDeleteItem, which must remove the item and
 * notify the adapter itself.
 */
package com.tormenix.xsb_richEditText.adapters

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tormenix.xsb_richEditTex.R
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.utils.dp
import com.pribevan.xsb_news_common.utils.GlideAppUtils

class CommentPicAdapter(
    private val isShowDeleteIcon: Boolean = true, val onDeleteItem: (position: Int) -> Unit = {}
) : BaseRecyclerAdapter<String, BaseRecycleViewHolder>(R.layout.xsb_richtext_layout_item_comment_pic) {

    override fun setViewData(holder: BaseRecycleViewHolder?, data: String?, position: Int) {
        holder?.let { viewHolder ->
            val pic = viewHolder.itemView.findViewById<ImageView>(R.id.ivPic)
            // Thumbnails are 50 when the delete icon shows and 70 otherwise, in the unit dp
            // converts from. Width and height get the same value, so the thumbnail is square.
            val size = if (isShowDeleteIcon) 50F else 70F
            pic.apply {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = size.dp
                    height = size.dp
                }
            }
            GlideAppUtils.disPlay(viewHolder.itemView.context, data, pic)
            viewHolder.itemView.findViewById<ImageView>(R.id.ivDelete).apply {
                visibility = if (isShowDeleteIcon) View.VISIBLE else View.GONE
                setOnClickListener {
                    // The position is read at click time rather than taken from the bound position
                    // argument, so it stays right after earlier rows are removed. It is -1
                    // (NO_POSITION) if the holder is no longer attached.
                    onDeleteItem(viewHolder.absoluteAdapterPosition)
                }
            }
        }
    }
}
