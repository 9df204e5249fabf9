/*
 * Pages through the device's videos on the IO dispatcher and hands each page to a collector that
 * fills the selection grid. getVideoData queries from offset, advances offset by the page's size,
 * then emits the page on videoList. VideoListCollector adds the page to VideoSelectAdapter, picks
 * the empty or content state, and decides whether more pages can load.
 */
package com.melnefen.jxttn.djh.activity.sendvideo

import android.provider.MediaStore
import androidx.lifecycle.viewModelScope
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.djh.activity.sendvideo.adapter.VideoSelectAdapter
import com.melnefen.jxttn.djh.bean.send.VideoBeen
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The device's videos, newest first, a page (PAGE) at a time; each call of getVideoData gives the next page. */
class VideoSelectMainViewModle : BaseViewModel() {
    /**
     * One buffered slot lets emit return before the collector takes the page; with no replay, a
     * page emitted while nobody collects is lost.
     */
    val videoList = MutableSharedFlow<List<VideoBeen>>(extraBufferCapacity = 1)
    private var offset = 0

    fun getVideoData() {
        viewModelScope.launch {
            val page = withContext(Dispatchers.IO) { query() }
            offset += page.size
            videoList.emit(page)
        }
    }

    private fun query(): List<VideoBeen> {
        val list = ArrayList<VideoBeen>()
        val columns = arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION)
        XSBCoreApplication.getInstance().contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")?.use { c ->
            if (c.moveToPosition(offset - 1) || offset == 0) {
                while (list.size < PAGE && c.moveToNext()) {
                    list.add(VideoBeen(c.getLong(0), c.getString(1), c.getLong(2)))
                }
            }
        }
        return list
    }

    companion object {
        const val PAGE = 40
    }
}

/** Shows a page of videos: the first fills the grid (or the empty state), the rest are added. */
class VideoListCollector(private val activity: VideoSelectMainActivity) : FlowCollector<List<VideoBeen>> {
    override suspend fun emit(value: List<VideoBeen>) {
        val list = activity.binding.videoGridRecycleId
        val adapter = list.adapter as VideoSelectAdapter
        adapter.addData(value)
        if (adapter.itemCount == 0) activity.stateEmpty() else activity.stateContent()
        // Example: a page of 40 rows calls loadMoreComplete; a page of 12 rows calls loadMoreEnd,
        // and no further page is asked for.
        if (value.size < VideoSelectMainViewModle.PAGE) list.loadMoreEnd() else list.loadMoreComplete()
    }
}
