/*
 * Shows a news row holding a nested, non-scrolling five-column grid of the entry's media; the grid
 * is configured once per holder and each bind only replaces its list.
 */
package com.pellavia.www.company.young.news.ui.adapter

import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.ui.adapter.NewsItemProviderContract as MultiItemProvider

class NewsCls3ItemProvider(private val columnId: Int? = null) : BaseNewsItemProvider(),MultiItemProvider {

    override val itemViewType: Int
        get() = 34

    override val childId: Int
        get() = R.layout.item_news_cls3

    /**
     * This setup is done here, not in convert, so that recycled holders don't gain another divider
     * decoration on every bind.
     */
    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        (viewHolder.getViewOrNull<RecyclerView>(R.id.recycler_view))?.apply {
            // Fixed 5-column grid that never scrolls on its own
            layoutManager = object : GridLayoutManager(context, 5) {
                // With both directions disabled the grid never scrolls by itself, which leaves
                // drag gestures to the enclosing list.
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            adapter = NewsCls3ItemAdapter(columnId)
            // Transparent gaps of size 8 in unit 1 (TypedValue.COMPLEX_UNIT_DIP, so 8dp), drawn
            // also on the outer sides and after the last cell.
            context.dividerBuilder()
                .color(Color.TRANSPARENT)
                .size(8, 1)
                .showSideDividers()
                .showLastDivider()
                .build()
                .addTo(this)
        }
    }

    /**
     * A null allmedia binds an empty list, which clears cells that a recycled row was still
     * showing.
     */
    override fun convert(helper: BaseViewHolder, item: NewsEntity) {
        super.convert(helper, item)

        (helper.getViewOrNull<RecyclerView>(R.id.recycler_view))?.apply {
            (adapter as? NewsCls3ItemAdapter)?.setList(item.allmedia ?: emptyList())
        }
    }

}
