/*
 * Shows one emoji group as a grid of square cells sized from the screen width and the group's
 * column count. Each cell loads its image with Glide from the path EmojiUtils resolves and passes
 * taps to onItemClickLambda. The items come from mapEmojis, whose insertion order sets the grid
 * order, so it must be assigned before the adapter is attached; the count is 0 while it is null.
 */
package com.pribevan.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.adapter.viewholder.NewsBaseViewHolder
import com.pribevan.xsb_news_common.databinding.NewsItemEmojiItemBinding

/**
 * 表情Adapter
 */
class EmojiItemAdapter constructor(var emojiJsonGroup: EmojiJsonGroup) : RecyclerView.Adapter<NewsBaseViewHolder<NewsItemEmojiItemBinding>>() {

    /**
     * Receives the emoji key, its path, the clicked view, the position and the cell width; while
     * null, taps do nothing.
     */
    var onItemClickLambda: ((emojiContent: String?, emojiPath: String?, view: View, itemPosition: Int, width: Int) -> Unit)? = null
    /**
     * Read once when the adapter is built, so every size computed below uses this value.
     */
    val width = DensityUtil.getScreenWidth(XSBCoreApplication.getInstance())
    /**
     * Key is the emoji content and value is its image path.
     */
    var mapEmojis: LinkedHashMap<String, String>? = null


    override fun getItemCount(): Int = mapEmojis?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsBaseViewHolder<NewsItemEmojiItemBinding> {
        val binding = NewsItemEmojiItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NewsBaseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NewsBaseViewHolder<NewsItemEmojiItemBinding>, position: Int) {
        // Copies the keys into a list on each bind so the map can be indexed by position.
        val emojiContent = mapEmojis?.keys?.toList()?.get(position)
        val emojiPath = mapEmojis?.get(emojiContent)
        // Integer division: a width of 1080 with 7 columns gives 154-pixel cells, leaving 2 pixels
        // unused.
        val itemWith = width / emojiJsonGroup.numColumns

        var layoutParams = holder.itemView.layoutParams
        layoutParams.width = itemWith
        layoutParams.height = itemWith
        holder.itemView.layoutParams = layoutParams
        holder.mBinding?.rteEmojiItemImageView?.let {
            // Base emojis use a fixed size; others share the width minus numColumns + 1 gaps, e.g.
            // (1080 − 5×20) / 4 = 245 for 4 columns and 20-pixel gaps.
            val emojiSize = if (emojiJsonGroup.baseEmoji)
                it.resources.getDimensionPixelSize(R.dimen.news_base_emoji_size)
            else (width - (emojiJsonGroup.numColumns + 1) * it.resources.getDimensionPixelSize(R.dimen.news_emoji_size_other_space)) / emojiJsonGroup.numColumns
            //设置宽高
            it.layoutParams?.height = emojiSize
            it.layoutParams?.width = emojiSize
            //加载图片
            Glide.with(it).load(EmojiUtils.getRealPath(emojiPath)).diskCacheStrategy(DiskCacheStrategy.ALL).into(it)
        }
        // The position captured at bind time is passed on click.
        holder.itemView.setOnClickListener { view ->
            onItemClickLambda?.invoke(emojiContent, emojiPath, view, position, itemWith)
        }
    }
}
