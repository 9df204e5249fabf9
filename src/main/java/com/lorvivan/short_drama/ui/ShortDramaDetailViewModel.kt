package com.lorvivan.short_drama.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lorvivan.base.BaseViewModel
import com.lorvivan.base.LoadingType
import com.lorvivan.short_drama.dialog.ShortDramaSelectMoreDialogFragment
import com.lorvivan.short_drama.ui.fragment.BlackVerticalVideoDetailFragment
import com.pribevan.NetGo
import com.pribevan.application.NewsApplication
import com.pribevan.xsb_news.bean.NewsDetailBean
import java.lang.ref.WeakReference

/**
 * A drama's episodes in order, one pager page each: the episode to show first (needShowPosition,
 * from the opening screen), the one showing, and each shown episode kept as the drama's history.
 */
class ShortDramaDetailViewModel : BaseViewModel() {
    val dataList = mutableListOf<NewsDetailBean>()
    var needShowPosition = 0
    private var id = ""
    private var currentPosition = 0
    private val fragments = HashMap<Int, WeakReference<BlackVerticalVideoDetailFragment>>()
    private var adapter: FragmentStateAdapter? = null
    private val handler = Handler(Looper.getMainLooper())

    fun initData(extras: Bundle?) {
        id = extras?.getString("id") ?: ""
        needShowPosition = extras?.getInt("position") ?: 0
    }

    /** The pages made so far that are still alive, by position. */
    fun getFragmentWeakMap(): Map<Int, BlackVerticalVideoDetailFragment> =
        fragments.mapNotNull { (k, v) -> v.get()?.let { k to it } }.toMap()

    fun getAdapter(activity: FragmentActivity): FragmentStateAdapter =
        object : FragmentStateAdapter(activity) {
            override fun getItemCount() = dataList.size

            override fun createFragment(position: Int) =
                BlackVerticalVideoDetailFragment.newInstance(dataList[position], false, dataList.size, position).also {
                    fragments[position] = WeakReference(it)
                }
        }.also { adapter = it }

    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    fun getData() {
        loadingLiveData.value = LoadingType.LOADING
        NetGo.go(NewsApplication.getApi().getShortDramaEpisodes(id), { list ->
            if (list.isNullOrEmpty()) {
                loadingLiveData.value = LoadingType.EMPTY
            } else {
                loadingLiveData.value = LoadingType.NONE
                dataList.clear()
                dataList.addAll(list)
                adapter?.notifyDataSetChanged()
                // After the pager has laid out its pages, it goes to the episode asked for.
                handler.post(ShowPositionRunnable(this))
            }
        }) { _, _ ->
            loadingLiveData.value = LoadingType.ERROR
        }
    }

    /** The server keeps the episode shown as the drama's place in the watch history. */
    fun saveHistoryShortDrama(position: Int) {
        NetGo.goSuccess(NewsApplication.getApi().saveShortDramaHistory(mapOf("id" to id, "current_size" to "$position"))) {}
    }

    fun showMoreDialog() {
        if (dataList.isEmpty()) return
        ShortDramaSelectMoreDialogFragment.newInstance(dataList.size, currentPosition, dataList[currentPosition]).show()
    }

    override fun onCleared() {
        handler.removeCallbacksAndMessages(null)
    }
}
