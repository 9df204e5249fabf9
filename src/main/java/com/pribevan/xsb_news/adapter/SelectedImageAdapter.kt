/*
 * Shows local image file paths as rounded, center-cropped thumbnails, each with a delete button.
 * setViewData puts the position on the image view's tag and the path on the delete button's tag.
 * The click listeners, set once per holder, read those tags back, so a recycled holder acts on the
 * item it was last bound to. A delete removes the path from data, refreshes the whole list and
 * then reports the path to the listener.
 */
package com.pribevan.xsb_news.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news_common.utils.NewsCommonUtils
import com.selrovel.core.common.glide.GlideApp
import java.io.File
import java.util.ArrayList

class SelectedImageAdapter(data: ArrayList<String>, layoutId: Int) : BaseRecyclerAdapter<String, SelectedImageAdapter.ImageHolder>(data, layoutId) {

    private var mDeleteListener: ImageListener? = null

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setImageListener(deleteListener: ImageListener) {
        mDeleteListener = deleteListener
    }

    override fun getViewHolder(itemView: View, viewType: Int): ImageHolder {
        return ImageHolder(itemView)
    }

    override fun setViewData(holder: ImageHolder?, data: String?, position: Int) {
        holder?.mImage?.let {
            // The corner radius is 4dp converted to pixels.
            val options = RequestOptions().transform(CenterCrop(), RoundedCorners(NewsCommonUtils.dp2px(4f)))
            GlideApp.with(it).load(File(data)).apply(options).into(it)
            it.tag = position
        }
        holder?.mDeleteFl?.tag = data
    }

    inner class ImageHolder(itemView: View) : BaseRecycleViewHolder(itemView, 0) {

        var mImage: ImageView
        var mDeleteFl: FrameLayout

        init {
            mImage = itemView.findViewById(R.id.iv_image)
            mDeleteFl = itemView.findViewById(R.id.fl_delete)
            mDeleteFl.setOnClickListener { v ->
                val imagePath = v?.tag as? String
                imagePath?.run {
                    // remove drops the first matching path, so duplicate paths are deleted one at
                    // a time.
                    data.remove(this@run)
                    notifyDataSetChanged()
                    mDeleteListener?.onImageDelete(this@run)
                }
            }
            mImage.setOnClickListener { v ->
                val position = v?.tag as? Int
                position?.run {
                    // This is the position from the last bind; after a delete,
                    // notifyDataSetChanged rebinds and refreshes these tags.
                    mDeleteListener?.onImageClick(position)
                }

            }
        }
    }

    /**
     * Receives thumbnail taps by position and deletions by file path.
     */
    public interface ImageListener {
        fun onImageClick(imagePosition: Int)
        fun onImageDelete(imagePath: String)
    }
}
