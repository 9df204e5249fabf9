/*
 * Fills one row's text or image view from a bean. The text settings are copied in by the adapter.
 * initTextView colours and sizes a TextView inflated from the default text layout. bindText can
 * set fake bold and writes the content. bindImage loads imgUrl with Glide and sends clicks to the
 * adapter's listener.
 */
package com.pribevan.view.textImg

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class TextWithImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    //文本相关属性
    var textColor: Int? = null
    var textSize: Float? = null
    var textStyle: Int? = null

    var mAdapter: TextWithImageAdapter? = null

    fun bindText(warpBean: TextWithImageWarpBean?, textView: TextView?) {
        warpBean?.run {
            //根据是否使用默认布局设置文本样式,如果文本样式为粗体，则设置为对应的样式
            var paint = textView?.paint
            //-1表示未配置文本样式
            if (textStyle != -1 && textStyle != null && warpBean.textViewLayout == null) {
                //1为加粗(取决于字体主题)
                if (textStyle == 1) {
                    paint?.isFakeBoldText = true
                } else {
                    //相对特别设置为标准的时候，就需要把原本的style特效去掉
                    paint?.isFakeBoldText = false
                }
            }
            //文本数据
            textView?.text = content.toString()
        }
    }

    fun bindImage(warpBean: TextWithImageWarpBean?, imageView: ImageView?) {
        if (warpBean == null || imageView == null) {
            return
        }
        // A bean without imgUrl leaves the view unchanged, with no listener or load.
        var url = warpBean.imgUrl ?: return
        imageView.setOnClickListener {
            // mAdapter is read when the click happens, so whatever listener is current at that
            // moment is called.
            mAdapter?.onClickListener?.invoke(imageView, url)
        }
        Glide.with(imageView).load(url).into(imageView)
    }

    fun initTextView(viewType: Int) {
        (itemView as? TextView)?.run {
            //如果使用默认布局适配对应的样式
            if (viewType == TextWithImageAdapter.TEXT) {
                textColor?.run {
                    setTextColor(textColor!!)
                }
                this@TextWithImageViewHolder.textSize?.run {
                    // The size is given in raw pixels, so 42f means 42 px, not sp.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, this)
                }
            }
        }
    }

}
