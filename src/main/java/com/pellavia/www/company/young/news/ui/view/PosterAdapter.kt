/*
 * Binds poster entities to rows with a picture, a title and a collect label, and turns taps on
 * that label into a callback, with load-more paging through LoadMoreModule.
 */
package com.pellavia.www.company.young.news.ui.view

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pellavia.comm.loadURI
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.entity.PosterEntity

/** City posters: picture, title and a collect button (onCollect gets the row and its poster). */
class PosterAdapter : BaseQuickAdapter<PosterEntity, BaseViewHolder>(R.layout.item_poster), LoadMoreModule {
    var onCollect: ((Int, PosterEntity) -> Unit)? = null

    init {
        addChildClickViewIds(R.id.collect_tv)
        // Only collect_tv is registered as a child click view, so only its taps reach here; with
        // onCollect unset the tap does nothing.
        setOnItemChildClickListener { _, _, position -> onCollect?.invoke(position, getItem(position)) }
    }

    override fun convert(holder: BaseViewHolder, item: PosterEntity) {
        holder.setText(R.id.title_tv, item.title ?: "")
        // An iscollect of 1 shows the collected label; any other value shows collect.
        holder.setText(R.id.collect_tv, if (item.iscollect == 1) R.string.collected else R.string.collect)
        holder.getView<ImageView>(R.id.poster_iv).loadURI(item.thumb ?: "")
    }
}
