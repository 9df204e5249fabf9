/*
 * An adapter that shows a list of beans as text and image rows. getItemViewType returns a layout
 * resource id, and onCreateViewHolder inflates that id directly, so view type and layout are the
 * same number. Each new holder gets a copy of the adapter's text settings and a link back to the
 * adapter, which is how image clicks reach onClickListener. onBindViewHolder picks the text or
 * image path from the class of the inflated root view.
 */
package com.pribevan.view.textImg

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pribevan.mvp.R

/**
 *@ Description:　图文混合输出
 */
class TextWithImageAdapter : RecyclerView.Adapter<TextWithImageViewHolder>() {
    companion object {
        //文本布局默认样式
        val TEXT = R.layout.xsb_view_item_text_with_img_text
        //图片布局默认样式
        val IMAGE = R.layout.xsb_view_item_text_with_img_img
    }

    var beans: List<TextWithImageWarpBean?>? = null
    /**
     * Receives the clicked ImageView and its URL, called from the holder's click handler.
     */
    var onClickListener: ((view: ImageView, url: String) -> Unit)? = null

    //文本相关属性
    var textColor: Int? = null
    var textSize: Float? = null
    var textStyle: Int? = null
    /**
     * Type 0 with textViewLayout 0 or null gives TEXT, and type 1 with a nonzero imageViewLayout
     * gives that layout; an unknown type or a null bean gives TEXT.
     */
    override fun getItemViewType(position: Int): Int {
        var data = beans?.get(position)
        //0为文本，1为图片；自定义布局为0时使用默认布局
        return when (beans?.get(position)?.type) {
            0 -> {
                data?.textViewLayout?.takeIf { it != 0 } ?: TEXT
            }
            1 -> {
                data?.imageViewLayout?.takeIf { it != 0 } ?: IMAGE
            }
            else -> TEXT
        }
    }

    override fun getItemCount(): Int {
        return beans?.size ?: 0
    }

    override fun onBindViewHolder(holder: TextWithImageViewHolder, position: Int) {
        var warpBean = beans?.get(position)
        when (holder.itemView) {
            //文本
            is TextView -> holder.bindText(warpBean, holder.itemView as? TextView)
            //图片
            is ImageView -> holder.bindImage(warpBean, holder.itemView as? ImageView)
            //自定义
            is ViewGroup -> {
                // A custom layout is bound only through its first child, and any other child type
                // is left untouched.
                when (val child = (holder.itemView as ViewGroup).getChildAt(0)) {
                    is TextView -> holder.bindText(warpBean, child)
                    is ImageView -> holder.bindImage(warpBean, child)
                    else -> {
                        //自定义处理
                    }
                }
            }
        }
    }

    /**
     * The text settings are copied only here, so changing textColor, textSize or textStyle later
     * affects only holders created afterwards.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextWithImageViewHolder {
        var holder = TextWithImageViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        holder.mAdapter = this
        holder.textColor = textColor
        holder.textSize = textSize
        holder.textStyle = textStyle
        holder.initTextView(viewType)
        return holder
    }
}
