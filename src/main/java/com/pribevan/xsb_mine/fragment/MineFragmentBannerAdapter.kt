/*
 * Binds each banner page to a grid of top cells. The page layout's RecyclerView gets a
 * GridLayoutManager of countSize columns and a fresh MineShowItemAdapter over that page's items,
 * and every page shares the one click listener. Each adapter is also handed to the helper's list,
 * and that list is how other code reaches a cell to change its count.
 */
package com.pribevan.xsb_mine.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pribevan.listener.OnItemClickListener
import com.pribevan.xsb_mine.R
import com.pribevan.xsb_mine.adapter.MineShowItemAdapter
import com.pribevan.xsb_mine.adapter.MineShowItemAdapter.MineShowItem
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * The pages of the mine page's top cells: each page a grid of countSize columns (MineShowItemAdapter),
 * whose adapter the helper keeps so that a cell's count can be updated in place.
 */
class MineFragmentBannerAdapter(
    private val countSize: Int,
    private val itemClick: OnItemClickListener<MineShowItem>,
    private val helper: MineFragmentViewHelper
) : BaseBannerAdapter<List<MineShowItem>>() {

    override fun getLayoutId(viewType: Int): Int = R.layout.xsb_mine_item_top_page

    override fun bindData(holder: BaseViewHolder<List<MineShowItem>>?, data: List<MineShowItem>?, position: Int, pageSize: Int) {
        // A null holder, or a page whose getView yields no rv_page, ends the bind with nothing
        // set.
        val list = holder?.getView<RecyclerView>(R.id.rv_page) ?: return
        list.layoutManager = GridLayoutManager(list.context, countSize)
        // A null page binds as an empty grid rather than failing.
        val adapter = MineShowItemAdapter(data ?: emptyList())
        adapter.setOnItemClickListener(itemClick)
        // The list gains one entry per bind, not per page, so binding the same page again appends
        // another adapter.
        helper.mineShowItemAdapterList.add(adapter)
        list.adapter = adapter
    }
}
