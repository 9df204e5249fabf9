/*
 * Binds a list of NewsTitleTabBean entries to rows showing an icon, title and description over
 * alternating backgrounds, and passes the tapped entry and its position to onItemClick. The list
 * is read again on every bind and click, so its contents at those moments decide what is shown and
 * what is reported.
 */
package com.pribevan.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.pribevan.mvp.news_title.NewsTitleTabBean
import com.pribevan.xsb_news.R
import com.selrovel.core.common.glide.GlideApp

/**
 * @Description: 选择列表
 */
@NBSInstrumented
class SelectionAdapter(private val items: List<NewsTitleTabBean>,
                       private val onItemClick: (NewsTitleTabBean, Int) -> Unit) :
    RecyclerView.Adapter<SelectionAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.iv_icon)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvSubTitle: TextView = view.findViewById(R.id.tv_subtitle)
        val bg: ImageView= view.findViewById(R.id.bg)

        init {
            view.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION while the row is unbound, and the size
                // check stops a stale position from indexing past the list; the tracker call runs
                // either way.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION && position < items.size) {
                    onItemClick(items[position], position)
                }
                ClickTracker.trackViewOnClick(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.dialog_doublehome_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvTitle.text = item.title
        holder.tvSubTitle.text = item.desc

        // Glide shows the same colour while loading and when a load fails or the icon is null.
        GlideApp.with(holder.ivIcon.context)
            .load(item.icon)
            .placeholder(com.pribevan.xsb_news_common.R.color.color_img_bg_line)
            .error(com.pribevan.xsb_news_common.R.color.color_img_bg_line)
            .into(holder.ivIcon)

        // Even positions get the first background and odd positions the second; for example,
        // position 3 gets blue_bg1.
        holder.bg.setBackgroundResource(if (position%2 == 0)R.mipmap.double_select_dialog_item_blue_bg else R.mipmap.double_select_dialog_item_blue_bg1)
    }

    override fun getItemCount(): Int = items.size

}
