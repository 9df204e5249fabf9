package com.lorvivan.short_drama.ui

import com.lorvivan.base.BaseViewModel
import com.lorvivan.base.LoadingType
import com.pribevan.NetGo
import com.pribevan.application.NewsApplication
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.response.ShortDramaHistoryDetailBean

/**
 * The reader's watched dramas (newest first), or with isCollect the followed ones, a page at a time.
 */
class ShortDramaHistoryViewModel : BaseViewModel() {
    var isCollect = false
    val recyclerAdapter = ShortDramaHistoryAdapter(R.layout.layout_short_drama_history_item)
    private val dataList = mutableListOf<ShortDramaHistoryDetailBean>()

    fun onRefresh() = load(0)

    fun onLoadMore() = load(dataList.size)

    private fun load(start: Int) {
        if (dataList.isEmpty()) loadingLiveData.value = LoadingType.LOADING
        val params = mapOf("type" to if (isCollect) "1" else "0", "start" to "$start", "size" to "$PAGE_SIZE")
        NetGo.go(NewsApplication.getApi().getShortDramaHistoryList(params), { list ->
            if (start == 0) dataList.clear()
            list?.let { dataList.addAll(it) }
            recyclerAdapter.setData(ArrayList(dataList))
            loadingLiveData.value = when {
                dataList.isEmpty() -> LoadingType.EMPTY
                (list?.size ?: 0) < PAGE_SIZE -> LoadingType.NO_MORE
                else -> LoadingType.NONE
            }
        }) { _, _ ->
            loadingLiveData.value = if (dataList.isEmpty()) LoadingType.ERROR else LoadingType.NONE
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
