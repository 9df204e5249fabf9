/*
 * Binds one video's cover image and title into the row. The holder keeps the binding it was given
 * at construction, so each bind only sets values and looks up no views.
 */
package com.melnefen.jxttn.djh.fragment.wz

import com.melnefen.jxttn.attendance.utils.display
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.databinding.WzVideoListItemLayoutBinding
import me.jingbin.library.adapter.BaseByViewHolder

/** A video of the enquiry channel's horizontal row: its cover and title (a tap plays it, see DJChannelPluginImpl). */
class WzVideoHolder(private val binding: WzVideoListItemLayoutBinding) : BaseByViewHolder<ColunmNewsListBean>(binding.root) {
    override fun onBaseBindView(holder: BaseByViewHolder<ColunmNewsListBean>, bean: ColunmNewsListBean, position: Int) {
        binding.wzVideoCoverId.display(bean.face)
        binding.wzVideoTitleId.text = bean.title
    }
}
