/*
 * Binds each feed page's cover image from face and its title from title; playback is not handled
 * here.
 */
package com.melnefen.jxttn.djh.activity.video

import android.widget.ImageView
import com.melnefen.jxttn.attendance.utils.display
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.adapter.base.adapter.BaseViewHolder
import com.melnefen.jxttn.djh.adapter.base.adapter.SuperBaseAdapter
import com.melnefen.jxttn.djh.bean.video.VideoBean

/**
 * The pages of the channel video feed, one screen each: the cover until the shared player is moved
 * into the page's video_view, and the title.
 */
internal class LiteVideoPlayListAdapter : SuperBaseAdapter<VideoBean>(R.layout.djh_video_play_item_layout) {
    override fun convert(holder: BaseViewHolder, item: VideoBean, position: Int) {
        holder.getView<ImageView>(R.id.video_item_cover_id).display(item.face)
        holder.setText(R.id.video_item_title_id, item.title)
    }
}
