/*
 * Shows string URLs as images in a list. A URL containing ".mp4" counts as a video: its thumbnail
 * is derived from the video URL, both overlay icons are shown, and a click opens
 * VideoPlayerDialog. Any other URL is loaded directly, and a click opens the picture browser route
 * with that URL. A resource flag can enlarge the image view to 320x180 dp.
 */
package com.pribevan.xsb_live.mvvm.view.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf

import com.bumptech.glide.Glide
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.dp
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_live.R
import com.pribevan.xsb_live.mvvm.view.dialog.VideoPlayerDialog

import java.net.URI

class ImageItemAdapter(layoutId: Int = R.layout.fragment_text_image_live_image_item) :
    BaseRecyclerAdapter<String, BaseRecycleViewHolder>(layoutId) {
    @SuppressLint("CheckResult")
    override fun setViewData(holder: BaseRecycleViewHolder, item: String?, position: Int) {
        (holder.getView(R.id.imageView10) as ImageView).apply {
            /**
             * is_live_comment_big_image 为 true 时头图使用 320x180dp 的大图尺寸
             */
            if (XSBCoreApplication.getInstance().resources.getBoolean(R.bool.is_live_comment_big_image)) {
                layoutParams.apply {
                    width = dp(320F)
                    height = dp(180F)
                }.also {
                    // Assigning layoutParams back makes the view apply the new size.
                    layoutParams = it
                }
            }
            //是否视频
            if (!TextUtils.isEmpty(item) && item?.contains(".mp4") == true) {
                (holder.getView(R.id.ivPlay) as ImageView).visibility = View.VISIBLE
                //根据视频地址获取截图
                var url = URI(item)
                var imgUrl = "${url.scheme}://${url.authority}${url.path}"
                // Cuts at the last ".mp4" and appends the "_0.jpg" suffix.
                imgUrl = "${imgUrl.substringBeforeLast(".mp4")}_0.jpg"
                (holder.getView(R.id.imageView11) as ImageView).visibility = View.VISIBLE
                Glide.with(holder.itemView.context)
                    .load(imgUrl)
                    .into(this)
            } else {
                (holder.getView(R.id.imageView11) as ImageView).visibility = View.GONE
                Glide.with(holder.itemView.context)
                    .load(item)
                    .into(this)

                (holder.getView(R.id.ivPlay) as ImageView).visibility = View.GONE
            }
            setOnClickListener { iv ->
                if (!TextUtils.isEmpty(item) && item?.contains(".mp4") == true) {
                    // Passes the URL, the activity's fragment manager and a lambda that returns
                    // this image view.
                    VideoPlayerDialog.show(item, (iv.context as AppCompatActivity).supportFragmentManager) { this@apply }
                } else {
                    // A null item is passed as an empty string.
                    JumpUtils.activityJump(iv.context, "/NewsPicBrowseActivity", bundleOf("STRING_ARRAY_KEY" to (item ?: "")))
                }
            }
        }
    }
}
