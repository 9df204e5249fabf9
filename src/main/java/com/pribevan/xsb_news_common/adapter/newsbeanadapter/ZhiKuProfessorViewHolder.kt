/*
 * Fills one expert card: loads the photo with Glide using center crop, and sets the duty and name
 * texts. A tap opens the detail page with the expert's id in the query string.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pribevan.mvp.bean.ZKZJBean
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.xsb_news_common.R

class ZhiKuProfessorViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bindData(data: ZKZJBean) {
        itemView.setOnClickListener {
            JumpUtils.activityJump(
                itemView.context,
                "https://h5.portal.example/uniapp/wjjxrhb/index.html#/pages/zkzj/zjInfo?id=${data.id}")
        }
        Glide.with(itemView.context)
            .load(data.photourl)
            .centerCrop()
            .into(itemView.findViewById<ImageView>(R.id.vzp_head_iv))
        // Layouts that lack these text views skip them, so the same holder binds without error
        // there.
        if(itemView.findViewById<View>(R.id.vzp_duty_tv)!=null) {
            itemView.findViewById<TextView>(R.id.vzp_duty_tv).text = data.duty
        }
        if(itemView.findViewById<View>(R.id.vzp_name_rtv)!=null) {
            itemView.findViewById<TextView>(R.id.vzp_name_rtv).text = data.name
        }
    }
}
