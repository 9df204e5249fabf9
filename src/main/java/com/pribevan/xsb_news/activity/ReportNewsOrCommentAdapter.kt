/*
 * Binds report reasons into rows and keeps a single chosen row through taps. Tapping a row unmarks
 * the previously chosen item and marks the tapped one. It then redraws the whole list and enables
 * the submit button handed in by the activity.
 */
package com.pribevan.xsb_news.activity

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.xsb_news.bean.NewsOrCommentReportBean
import com.pribevan.xsb_news.databinding.NewsItemReportNewsOrCommentLayoutBinding

@NBSInstrumented
class ReportNewsOrCommentAdapter : RecyclerView.Adapter<ReportNewsOrCommentViewHolder>() {
    var data: List<NewsOrCommentReportBean>? = null
    var rtvSubmit: TextView? = null

    //当前选中的item
    var currentChoosePosition = -1

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ReportNewsOrCommentViewHolder, position: Int) {
        holder.binding.viewLine.let {
            // The separator is hidden on the first row, so lines appear only between rows.
            it.visibility=if(position==0)View.GONE else View.VISIBLE
        }
        data?.get(position)?.let { newsOrCommentReportBean ->
            holder.binding.ebItem.text = newsOrCommentReportBean.desc
            // Selected state comes from the bean, so the full redraw after a tap shows the new
            // choice.
            holder.binding.ebItem.isSelected = newsOrCommentReportBean.isChoose
            holder.binding.ebItem.setOnClickListener {
                // -1 means nothing chosen yet; otherwise the old item is unmarked before the new
                // one is marked.
                if (currentChoosePosition != -1) {
                    data!![currentChoosePosition].isChoose = false
                }
                newsOrCommentReportBean.isChoose = true
                // Bind-time position; notifyDataSetChanged rebinds every row, so each listener
                // gets a current position.
                currentChoosePosition = position
                notifyDataSetChanged()
                //设置提交按钮可点击
                rtvSubmit?.isEnabled = true
            }
        }
    }

    /**
     * Zero rows until data is set.
     */
    override fun getItemCount() = data?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ReportNewsOrCommentViewHolder(
            NewsItemReportNewsOrCommentLayoutBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )

}
