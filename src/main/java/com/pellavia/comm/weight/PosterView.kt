/*
 * Builds the share poster by inflating view_poster into itself, filling in the title and loading
 * the picture with Glide. The finish callback runs once the picture has loaded or failed to load.
 * When there is no picture URL, it runs right away.
 */
package com.pellavia.comm.weight

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.pellavia.comm.R
import com.pellavia.comm.utils.ShareEntity

/** The share poster: the content's picture and title; onBuildFinish once it is drawn. */
class PosterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var onBuildFinish: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_poster, this, true)
    }

    fun setShare(share: ShareEntity) {
        findViewById<TextView>(R.id.poster_title_tv).text = share.title
        val image = findViewById<ImageView>(R.id.poster_iv)
        if (!share.shareImg.isNullOrEmpty()) {
            Glide.with(this).load(share.shareImg).into(object : DrawableImageViewTarget(image) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    super.onResourceReady(resource, transition)
                    // post defers the call to the view's message queue until this callback
                    // returns. The listener is read when the runnable runs, not when it is queued.
                    post { onBuildFinish?.invoke() }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    post { onBuildFinish?.invoke() }
                }
            })
        } else {
            // Even without a picture the call is posted, so a listener set on the main thread
            // right after setShare is still called.
            post { onBuildFinish?.invoke() }
        }
    }

    fun setOnBuildFinish(listener: () -> Unit) {
        onBuildFinish = listener
    }
}
