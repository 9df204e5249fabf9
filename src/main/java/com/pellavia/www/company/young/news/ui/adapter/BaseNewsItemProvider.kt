/*
 * Binds one NewsEntity to a row and handles its tap for NewsListAdapter, which registers this base
 * under TYPE_NORMAL as the fallback for unknown showtypes. Subclasses change the layout through
 * childId and the type through itemViewType. convert fills whatever title, time and picture views
 * the layout has, and in a collection list it also adds the long press.
 */
package com.pellavia.www.company.young.news.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.comm.isVisible
import com.pellavia.comm.loadURI
import com.pellavia.comm.utils.PushNavigator
import com.pellavia.www.company.jxkjxy.comm.view.NewsListAdapterNoPermission
import com.therouter.TheRouter
import com.pellavia.www.company.young.news.R

/**
 * A row of a news list. This base shows the plain article row (title, time, first picture); a
 * subclass gives its own layout ([childId]) and view type. A tap on a row opens the item.
 */
open class BaseNewsItemProvider : BaseItemProvider<NewsEntity>() {

    /** The row's layout. */
    open val childId: Int get() = R.layout.item_news_normal

    override val itemViewType: Int get() = NewsListAdapter.TYPE_NORMAL

    override val layoutId: Int get() = childId

    /**
     * Null when the row sits in some other adapter; then no channelId goes with a tap and no long
     * press is added.
     */
    val newsListAdapter: NewsListAdapter? get() = getAdapter() as? NewsListAdapter

    override fun onClick(helper: BaseViewHolder, view: View, data: NewsEntity, position: Int) {
        // without the privacy terms agreed to, an article opens in its no-permission page
        if (getAdapter() is NewsListAdapterNoPermission) {
            TheRouter.build("/news/newsDetailsNoPermission").withInt("ID", data.contentid ?: 0)
                .withBoolean("BOOLEAN", !data.videoUrl.isNullOrEmpty()).navigation()
        } else {
            PushNavigator.start(data, newsListAdapter?.channelId)
        }
    }

    override fun convert(helper: BaseViewHolder, item: NewsEntity) {
        // The long press is wired only for a COLLECT list that has a listener. Returning true
        // consumes it, so the tap handler does not also open the item.
        newsListAdapter?.takeIf { it.type == ListType.COLLECT }?.listener?.let { remove ->
            helper.itemView.setOnLongClickListener { remove(item); true }
        }
        // Null text becomes "", so a reused row never keeps the previous item's title or time.
        helper.getViewOrNull<TextView>(R.id.title_tv)?.text = item.title ?: ""
        helper.getViewOrNull<TextView>(R.id.time_tv)?.text = item.publishTime ?: ""
        helper.getViewOrNull<ImageView>(R.id.image_iv)?.apply {
            val pic = item.titlePics?.firstOrNull()
            // With no first picture, or an empty one (titlePics null or [""]), the view is hidden
            // and nothing loads.
            isVisible(!pic.isNullOrEmpty())
            if (!pic.isNullOrEmpty()) loadURI(pic)
        }
    }
}

/** Marks a provider that gives a news list row of its own type. */
interface NewsItemProviderContract
