/*
 * Fills each leader row from a LeaderEntity; LoadMoreModule adds load-more for a paged list.
 */
package com.pellavia.www.company.young.news.ui.view

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pellavia.comm.loadURI
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.entity.LeaderEntity

/** The leaders list's rows: photo, name and office; loads more at the end. */
class LeaderAdapter : BaseQuickAdapter<LeaderEntity, BaseViewHolder>(R.layout.item_leader), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: LeaderEntity) {
        holder.setText(R.id.title_tv, item.name)
        holder.setText(R.id.time_tv, item.job)
        // The photo is loaded only when thumb is non-null; name and job are set even when null.
        item.thumb?.let { holder.getView<android.widget.ImageView>(R.id.image_iv).loadURI(it) }
    }
}
