/*
 * Binds a list of image URL strings to thumbnails with rounded corners and reports taps by item
 * position. getViewHolder wraps each row in an ImageHolder that looks up its ImageView once.
 * setViewData then loads the URL with Glide and attaches a click handler that passes the bound
 * position to the ImageClickListener given through setClickListener.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.utils.NewsCommonUtils
import com.selrovel.core.common.glide.GlideApp

/**
 * @description  图文列表评论区用户图片横向滑动列表适配器
 */
class NewsImageCommentAdapter(data: ArrayList<String>, layoutId: Int) : BaseRecyclerAdapter<String, NewsImageCommentAdapter.ImageHolder>(data, layoutId) {

    inner class  ImageHolder(val itemView: View) : BaseRecycleViewHolder(itemView, 0) {
        val imageView: ImageView

        /**
         * 构造方法中实例化view
         */
        init {
            imageView = itemView.findViewById<ImageView>(R.id.iv_comment)
        }
    }

    /**
     * Optional. The click handler reads it when a tap happens, so a listener set after binding
     * still gets taps. While it is null, taps do nothing.
     */
    private var mClickListener: ImageClickListener? = null

    /**
     * 设置评论区评论图片点击监听回调
     */
    fun setClickListener(imageClickListener: ImageClickListener) {
        this.mClickListener = imageClickListener
    }

    override fun getViewHolder(itemView: View, viewType: Int): ImageHolder {
        return ImageHolder(itemView!!)
    }

    override fun setViewData(holder: ImageHolder?, data: String?, position: Int) {
        holder?.imageView?.let {
            var imageView = it

            // The transforms run in order: the image is first cropped to fill the view, and then
            // its corners are rounded by 4dp converted to pixels.
            GlideApp.with(imageView).load(data).apply(RequestOptions().transform(CenterCrop(), RoundedCorners(NewsCommonUtils.dp2px(4F)))).into(imageView)

            it.setOnClickListener{
                // Reports the position captured when this row was bound, not a value looked up at
                // tap time.
                mClickListener?.onClick(position)
            }
        }
    }


    interface ImageClickListener {
        fun onClick(imagePosition: Int)
    }
}
