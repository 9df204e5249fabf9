/*
 * Binds a list of Uris to square tiles that show either a picture or a video thumbnail marked with
 * a video tag.
 */
package com.pellavia.www.company.young.mine.ui

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import androidx.core.view.isVisible
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.www.company.young.mine.databinding.ItemImageBinding
import com.pellavia.comm.AppUtils
import com.pellavia.comm.AppUtils.dp2px

class ImageOrVideoAdapter : BaseBindingAdapter<Uri, ItemImageBinding>() {

    /**
     * One setting for the whole adapter, read at each bind, so a change only shows on rows bound
     * later.
     */
    var isImage = true

    override fun convert(holder: BindingViewHolder<ItemImageBinding>, item: Uri) {
        holder.binding.run {
            videoTagIv.isVisible = !isImage
            // On Android Q and later, a video thumbnail is built straight from the Uri at 56 dp
            // square. If that gives null, or on older versions, the Fresco path below is used.
            if (!isImage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                var thumb =
                    AppUtils.getVideoThumbnailBitmap(
                        item, context, dp2px(56f), dp2px(56f)
                    )
                thumb?.let {
                    // The return skips the Fresco request, so this bitmap is not replaced by one
                    // loaded from the Uri.
                    imageIv.hierarchy.setImage(BitmapDrawable(imageIv.resources, it), 1f, false);return
                }
            }

            // Fall back to loading the item through Fresco, resized to the thumbnail size
            val request = ImageRequestBuilder.newBuilderWithSource(item)
                .setResizeOptions(ResizeOptions(dp2px(56f), dp2px(56f)))
                .build()
            // Passing the old controller lets Fresco reuse it when a recycled view is bound to a
            // new Uri.
            imageIv.controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imageIv.controller)
                .build()
        }
    }
}
