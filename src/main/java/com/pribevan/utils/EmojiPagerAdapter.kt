/*
 * Pages through emoji groups, one EmojiJsonGroup per page, each shown as a grid. Binding a page
 * builds a new EmojiItemAdapter that takes the item callback and the group's map, and gives it a
 * grid with that group's column count. The backspace button is wired when each holder is created,
 * so both callbacks should be set before pages are created or bound.
 */
package com.pribevan.utils

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager

import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.adapter.viewholder.NewsBaseAdapter
import com.pribevan.xsb_news_common.adapter.viewholder.NewsBaseViewHolder
import com.pribevan.xsb_news_common.databinding.NewsItemEmojiPagerLayoutBinding

class EmojiPagerAdapter : NewsBaseAdapter<NewsItemEmojiPagerLayoutBinding, EmojiJsonGroup>() {

    /**
     * Copied into each page's item adapter at bind time, so a later change reaches only pages
     * bound afterwards.
     */
    var onItemClickLambda: ((emojiContent: String?, emojiPath: String?, view: View, itemPosition: Int, width: Int) -> Unit)? = null//item的点击事件
    var onDelClickLambda: ((view: View) -> Unit)? = null//删除按钮的点击事件

    override fun onBindViewHolder(holder: NewsBaseViewHolder<NewsItemEmojiPagerLayoutBinding>, data: EmojiJsonGroup, position: Int) {

        // A fresh item adapter is made on every bind and replaces the grid's previous one.
        val adapter = EmojiItemAdapter(data)
        adapter.onItemClickLambda = onItemClickLambda
        adapter.mapEmojis = data.emojiMap
        holder.mBinding?.rteEmojiPanelGridView?.apply {
            layoutManager = GridLayoutManager(holder.itemView.context, data.numColumns)
            this.adapter = adapter
        }
    }

    override fun onCreateViewHolder(viewHolder: NewsBaseViewHolder<NewsItemEmojiPagerLayoutBinding>) {
        val mImgBackspace = viewHolder.itemView.findViewById<ImageView>(R.id.img_backspace)
        // If onDelClickLambda is null here, the listener is cleared, and a callback set later does
        // not reach holders already created.
        mImgBackspace.setOnClickListener(onDelClickLambda?.run { View.OnClickListener { view -> this.invoke(view) } })
    }
}
