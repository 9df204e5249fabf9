package com.melnefen.jxttn.view.text.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

/**
 * DrawableZoomType.TEXT：图片大小基于文字大小缩放，使图片大小恰好占满文字高度
 * DrawableZoomType.ORIGINAL：该类型需要图片大小合适（太大压缩的时候容易出现图片变形），图片大小为所显示的大小
 * DrawableZoomType.CUSTOM：该类型指定大小缩放，需要和DrawableSize.width、DrawableSize.height一起使用
 */
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class DrawableZoomType {
    /**
     * TEXT is negative so it sorts apart from the size-based types; values must stay distinct
     * because callers compare raw ints.
     */
    companion object {
        /**
         * Img zoom in type by text, not flexible
         */
        const val TEXT = -1

        /**
         * Img zoom in type by drawable original size [Drawable.getBounds],not flexible.
         * It can be used when drawable size is fit for text area size.
         * but if the size is too large or too small,will make the displayed bitmap scale down or up greatly,final image shape will cracked.
         * Use this type only if your image size is proper and you don't want to show it too big or too small
         */
        const val ORIGINAL = 0

        /**
         * Img zoom in type by drawable original size [DrawableSize],most of situation,is flexible
         * Use this type if your image size is too large or small compare to text area size
         */
        const val CUSTOM = 1
    }
}
