/*
 * Backs the horizontal expert list. It inflates vh_zk_professor for each item and leaves binding
 * to ZhiKuProfessorViewHolder.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pribevan.mvp.bean.ZKZJBean
import com.pribevan.xsb_news_common.R

class ZhiKuProfessorsAdapter : RecyclerView.Adapter<ZhiKuProfessorViewHolder>() {
    /**
     * Only assigning a whole new list refreshes the view, through a full notifyDataSetChanged.
     * Changing the list in place does not notify.
     */
    var mData: MutableList<ZKZJBean> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: ZhiKuProfessorViewHolder, position: Int) {
        // RecyclerView only asks for positions from 0 up to mData.size minus 1, taken from
        // getItemCount.
        holder.bindData(mData[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZhiKuProfessorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.vh_zk_professor, parent, false)
        return ZhiKuProfessorViewHolder(view)
    }

}
