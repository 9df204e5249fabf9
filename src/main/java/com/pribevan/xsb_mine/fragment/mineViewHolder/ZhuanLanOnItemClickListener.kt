/*
 * Handles taps in the column row for both the list adapter and the comment header view holder. A
 * tapped NewsBean, whether passed directly or read from the view's xsb_view_tag_item tag, opens
 * through NewsUtil.newsJump with the owner row's context. Anything that is not a NewsBean is
 * ignored, and long presses do nothing.
 */
package com.pribevan.xsb_mine.fragment.mineViewHolder

import android.view.View
import com.pribevan.listener.OnItemClickListener
import com.pribevan.xsb_mine.utils.NewsUtil
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.bean.NewsCommentBean

/** Taps in a mine-page news row (the column layout): the news item opens its page. */
class ZhuanLanOnItemClickListener(private val owner: MineConfigAdapter.ZhuanLanViewHolder) :
    OnItemClickListener<Any>, NewsCommentHeaderViewHolder.OnSaySomethingClickListener {

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        if (item is NewsBean) {
            NewsUtil.newsJump(item, owner.itemView.context)
        }
    }

    override fun onClick(view: View?) {
        (view?.getTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item) as? NewsBean)?.let {
            NewsUtil.newsJump(it, owner.itemView.context)
        }
    }

    override fun onLongClick(view: View?, comment: NewsCommentBean?, position: Int) {
    }
}
