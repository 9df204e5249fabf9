/*
 * Lists local songs appended through addData and formats each song's length from milliseconds.
 */
package com.melnefen.jxttn.djh.adapter.music

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.music.LocalMusicBean
import me.jingbin.library.adapter.BaseByViewHolder

/** The device's songs: the title and the length (m:ss). */
class LocalMusicSelectAdapter : RecyclerView.Adapter<BaseByViewHolder<LocalMusicBean>>() {
    private val data = ArrayList<LocalMusicBean>()

    /**
     * The cast is unchecked, so the T the caller names must be LocalMusicBean or a supertype, or
     * the cast fails where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getItemData(position: Int): T = data[position] as T

    fun addData(more: List<LocalMusicBean>) {
        data.addAll(more)
        // Notifies from the old end. Appending 4 items to 10 announces positions 10 to 13.
        notifyItemRangeInserted(data.size - more.size, more.size)
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseByViewHolder<LocalMusicBean> =
        object : BaseByViewHolder<LocalMusicBean>(parent, R.layout.local_select_music_item) {
            override fun onBaseBindView(holder: BaseByViewHolder<LocalMusicBean>, bean: LocalMusicBean, position: Int) {}
        }

    override fun onBindViewHolder(holder: BaseByViewHolder<LocalMusicBean>, position: Int) {
        val bean = data[position]
        // Integer division drops the partial second, for example 185500 ms gives 185 s, shown as
        // 3:05.
        val seconds = bean.duration / 1000
        holder.setText(R.id.name, bean.fileName).setText(R.id.time, String.format("%d:%02d", seconds / 60, seconds % 60))
    }
}
