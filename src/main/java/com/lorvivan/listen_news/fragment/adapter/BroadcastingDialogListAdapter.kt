package com.lorvivan.listen_news.fragment.adapter

import android.text.TextUtils
import android.widget.TextView
import com.lorvivan.listen_news.R
import com.lorvivan.listen_news.fragment.helper.ListenNewsServiceManager
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.xsb_news_common.bean.NewsBean

/** The articles of a listen channel; the one being read is drawn in the app colour. */
class BroadcastingDialogListAdapter :
    BaseRecyclerAdapter<NewsBean?, BaseRecycleViewHolder>(R.layout.broadcasting_list_item) {
    override fun setViewData(vh: BaseRecycleViewHolder?, item: NewsBean?, position: Int) {
        val title = vh?.itemView?.findViewById<TextView>(R.id.title) ?: return
        title.text = item?.doc_title
        val playing = ListenNewsServiceManager.getInstance()?.playData
        val current = playing != null && TextUtils.equals(playing.id_2, item?.id_2)
        title.setTextColor(title.context.getColor(if (current) R.color.app_dominant_color else R.color.list_title_color))
    }
}
