/*
 * Keeps its own list of VideoBeen, appends pages through addData, and binds each cell's duration
 * text, its Glide image of the file and its preview click.
 */
package com.melnefen.jxttn.djh.activity.sendvideo.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.send.VideoBeen
import me.jingbin.library.adapter.BaseByViewHolder
import java.io.File

/** The grid of the device's videos: the first frame and the length (m:ss); the preview label plays it. */
class VideoSelectAdapter : RecyclerView.Adapter<BaseByViewHolder<VideoBeen>>() {
    private val data = ArrayList<VideoBeen>()

    @Suppress("UNCHECKED_CAST")
    fun <T> getItemData(position: Int): T = data[position] as T

    fun addData(more: List<VideoBeen>) {
        data.addAll(more)
        // The inserted range starts at the old size: with 40 shown and 40 added, items 40–79 are
        // announced.
        notifyItemRangeInserted(data.size - more.size, more.size)
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseByViewHolder<VideoBeen> =
        object : BaseByViewHolder<VideoBeen>(parent, R.layout.video_select_item) {
            override fun onBaseBindView(holder: BaseByViewHolder<VideoBeen>, bean: VideoBeen, position: Int) {}
        }

    override fun onBindViewHolder(holder: BaseByViewHolder<VideoBeen>, position: Int) {
        val bean = data[position]
        val seconds = bean.duration / 1000
        // duration is in milliseconds: 125000 becomes 125 s, which shows as "2:05".
        holder.setText(R.id.time, String.format("%d:%02d", seconds / 60, seconds % 60))
        Glide.with(holder.itemView).load(File(bean.filePath)).into(holder.getView<ImageView>(R.id.img))
        holder.addOnClickListener(R.id.preview)
    }
}
