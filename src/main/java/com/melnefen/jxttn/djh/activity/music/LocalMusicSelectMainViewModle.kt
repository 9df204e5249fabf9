/*
 * Pages through the device's music with a fresh MediaStore query on each call, skipping the rows
 * already delivered by offset. Each page is emitted on musicList for LocalMusicCollector to
 * append.
 */
package com.melnefen.jxttn.djh.activity.music

import android.provider.MediaStore
import androidx.lifecycle.viewModelScope
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.djh.adapter.music.LocalMusicSelectAdapter
import com.melnefen.jxttn.djh.bean.music.LocalMusicBean
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The device's songs by title, a page (PAGE) at a time; each call of getMusicData gives the next page. */
class LocalMusicSelectMainViewModle : BaseViewModel() {
    /**
     * There is no replay and only one buffer slot, so a page emitted while nobody collects is
     * lost.
     */
    val musicList = MutableSharedFlow<List<LocalMusicBean>>(extraBufferCapacity = 1)
    private var offset = 0

    fun getMusicData() {
        viewModelScope.launch {
            val page = withContext(Dispatchers.IO) { query() }
            // offset grows by the number of rows returned, so an empty page leaves it unchanged.
            offset += page.size
            musicList.emit(page)
        }
    }

    private fun query(): List<LocalMusicBean> {
        val list = ArrayList<LocalMusicBean>()
        val columns = arrayOf(MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION)
        XSBCoreApplication.getInstance().contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)?.use { c ->
            if (offset == 0 || c.moveToPosition(offset - 1)) {
                // How the skip above works: with offset 40, the cursor sits at index 39, so the
                // first moveToNext reads row 40; if the cursor has fewer rows, nothing is added.
                while (list.size < PAGE && c.moveToNext()) {
                    // Columns are read by their position in columns: path, then title, then
                    // duration.
                    list.add(LocalMusicBean(c.getString(0), c.getString(1), c.getLong(2)))
                }
            }
        }
        return list
    }

    companion object {
        const val PAGE = 40
    }
}

/** Shows a page of songs: the list (or the empty state); the last page ends loading more. */
class LocalMusicCollector(private val activity: LocalMusicSelectActivity) : FlowCollector<List<LocalMusicBean>> {
    override suspend fun emit(value: List<LocalMusicBean>) {
        val list = activity.binding.localRecycleId
        val adapter = list.adapter as LocalMusicSelectAdapter
        adapter.addData(value)
        if (adapter.itemCount == 0) activity.stateEmpty() else activity.stateContent()
        // A page shorter than PAGE ends loading: 25 of 40 stops it, while a full 40 asks for more.
        if (value.size < LocalMusicSelectMainViewModle.PAGE) list.loadMoreEnd() else list.loadMoreComplete()
    }
}
