/*
 * Drives a vertical pager of short dramas loaded PAGE_SIZE at a time. getAdapter builds the
 * pager's adapter over dataList and keeps it, so each load can refresh the pager. onRefresh loads
 * from offset 0 and replaces the list, while onLoadMore loads from the list's current size and
 * appends. The loading and noMore flags gate only autoLoadMore, which takes the position being
 * shown.
 */
package com.lorvivan.short_drama.ui.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lorvivan.base.BaseViewModel
import com.lorvivan.base.LoadingType
import com.pribevan.NetGo
import com.pribevan.application.NewsApplication
import com.pribevan.xsb_news_common.bean.NewsBean
import java.lang.ref.WeakReference

/**
 * The short-drama channel: the server's dramas (each as its first episode), a page at a time, one
 * pager page each.
 */
class ShortDramaListViewModel : BaseViewModel() {
    val dataList = mutableListOf<NewsBean>()
    /**
     * Weak, so these entries never keep a fragment alive after the pager drops it.
     */
    private val fragments = HashMap<Int, WeakReference<BlackVerticalVideoDetailFragment>>()
    private var adapter: FragmentStateAdapter? = null
    private var loading = false
    private var noMore = false

    /** The pages made so far that are still alive, by position. */
    val fragmentWeakMap: Map<Int, BlackVerticalVideoDetailFragment>
        get() = fragments.mapNotNull { (k, v) -> v.get()?.let { k to it } }.toMap()

    fun getAdapter(fragment: Fragment): FragmentStateAdapter =
        object : FragmentStateAdapter(fragment) {
            override fun getItemCount() = dataList.size

            override fun createFragment(position: Int) =
                BlackVerticalVideoDetailFragment.newInstance(dataList[position], true).also {
                    fragments[position] = WeakReference(it)
                }
        }.also { adapter = it }

    fun onRefresh() = load(0)

    fun onLoadMore() = load(dataList.size)

    /** Two pages before the end, the next batch is fetched. */
    fun autoLoadMore(position: Int) {
        // Example: with 10 items, showing position 8 or 9 loads the batch that starts at 10.
        if (!loading && !noMore && position >= dataList.size - 2) onLoadMore()
    }

    private fun load(start: Int) {
        loading = true
        if (dataList.isEmpty()) loadingLiveData.value = LoadingType.LOADING
        NetGo.go(NewsApplication.getApi().getShortDramaList(mapOf("start" to "$start", "size" to "$PAGE_SIZE")), { list ->
            loading = false
            // Only a refresh clears the list, and only once its answer arrives, so the old list
            // stays visible while it loads.
            if (start == 0) dataList.clear()
            list?.let { dataList.addAll(it) }
            adapter?.notifyDataSetChanged()
            // A null or short page ends paging: 7 items against a PAGE_SIZE of 10 sets noMore, and
            // autoLoadMore stops.
            noMore = (list?.size ?: 0) < PAGE_SIZE
            loadingLiveData.value = when {
                dataList.isEmpty() -> LoadingType.EMPTY
                noMore -> LoadingType.NO_MORE
                else -> LoadingType.NONE
            }
        }) { _, _ ->
            loading = false
            loadingLiveData.value = if (dataList.isEmpty()) LoadingType.ERROR else LoadingType.NONE
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
