/*
 * Binds MediaData items to rounded thumbnails loaded from local file paths, with a video marker
 * and a delete button. Each bind stores the item's url in the delete button's tag. A click removes
 * the first item with that url, refreshes the whole list and then tells the listener registered
 * through addDeleteListener.
 */
package com.pribevan.xsb_live.mvvm.view.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.xsb_live.R
import com.pribevan.xsb_live.mvvm.model.bean.MediaData
import com.pribevan.xsb_live.utils.dp2PxInt
import com.selrovel.core.common.glide.GlideApp

import java.io.File
import java.util.ArrayList

class ImageAdapter(data: ArrayList<MediaData>, layoutId:Int) : BaseRecyclerAdapter<MediaData, ImageAdapter.ImageHolder>(data,layoutId) {

    interface ImageDeleteListener {
        fun onImageDelete(imagePath: String)
    }

    /**
     * Holds a single listener; addDeleteListener replaces any earlier one.
     */
    private var mDeleteListener: ImageDeleteListener? = null

    fun addDeleteListener(deleteListener: ImageDeleteListener) {
        mDeleteListener = deleteListener
    }

    override fun getViewHolder(itemView: View, viewType: Int): ImageHolder {
        return ImageHolder(itemView!!)
    }

    override fun setViewData(holder: ImageHolder?, data: MediaData, position: Int) {
         holder?.run{
            mImage?.apply {
                val options: RequestOptions = RequestOptions()
                    .transform(FitCenter(),RoundedCorners(context.dp2PxInt(2)))
                // The url is used as a local file path; a null url loads null.
                GlideApp.with(this)
                    .load(data.url?.let { File(it) })
                    .apply(options)
                    .into(this)
            }
        }
        // Only type 2 shows the video icon.
        holder?.mVideoIcon?.visibility = if (data.type == 2) View.VISIBLE else View.GONE
        // Holders are reused across positions, so the click handler reads the url from this tag
        // rather than from a captured item.
        holder?.ivDelete?.tag = data.url
    }



    inner class ImageHolder(itemView: View) : BaseRecycleViewHolder(itemView, 0) {
        var mImage: ImageView = itemView.findViewById(R.id.iv_image)
        var ivDelete: View = itemView.findViewById(R.id.ivDelete)
        var mVideoIcon: View = itemView.findViewById(R.id.ivVideo)

        init {
            ivDelete.setOnClickListener {
                (it.tag as? String)?.apply {
                    // 只移除第一条地址相同的数据
                    val iterator = data.iterator()
                    // Removing through the iterator keeps the loop valid, and break stops it after
                    // one removal.
                    while (iterator.hasNext()) {
                        if (iterator.next().url == this) {
                            iterator.remove()
                            break
                        }
                    }
                    // Refreshes the whole list before the listener is notified.
                    notifyDataSetChanged()
                    // 删除
                    mDeleteListener?.onImageDelete(this)
                }
            }
        }

    }
}
