/*
 * Attaches a scroll listener that, each time the list settles, reads the range of positions on
 * screen and sends one exposure event for each item not sent before. An item's properties come
 * first from the caller's function and otherwise from the NewsBean at that adapter position; items
 * with neither are skipped. The set of already-sent properties lives inside the listener, so each
 * list keeps its own set for as long as it keeps the listener.
 */
package com.pribevan.xsb_news_common.utils

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.mvp.bean.KafkaProperties
import com.pribevan.mvp.bean.KafkaReportAction
import com.pribevan.mvp.bean.KafkaReportBean
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_news_common.bean.NewsBean

/**
 * Exposure reports of a list: each time the list comes to rest, every item shown that was not
 * shown before is reported once (its properties from [properties], or from its NewsBean).
 */
object ExposureHelper {
    @JvmStatic
    @JvmOverloads
    fun addExposureListener(fragment: Fragment, recyclerView: RecyclerView, properties: ((Int) -> KafkaProperties?)? = null) {
        // Deduplication relies on the properties' equals and hashCode, so two equal property
        // objects count as one item.
        val reported = HashSet<KafkaProperties>()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a settle into the idle state counts, and nothing is sent once the fragment
                // is no longer added.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || !fragment.isAdded) return
                val range = visibleRange(recyclerView.layoutManager) ?: return
                for (position in range) {
                    // An empty list gives -1 for first and last, so the range is -1..-1 and this
                    // skips it.
                    if (position < 0) continue
                    // The caller's function wins; when it is absent or returns null, the bean
                    // lookup is tried.
                    val itemProperties = properties?.invoke(position) ?: fromBean(recyclerView, position) ?: continue
                    // add returns false for properties already in the set, so scrolling back to an
                    // item sends nothing.
                    if (!reported.add(itemProperties)) continue
                    XSBCoreApplication.getInstance().reportKafka(KafkaReportBean().apply {
                        event = KafkaReportAction.EXPOSURE.value
                        this.properties = itemProperties
                    })
                }
            }
        })
    }

    /**
     * Grid managers extend LinearLayoutManager and take the first branch. A staggered grid reports
     * one first and one last position per span, and the smallest first and largest last bound the
     * range: spans starting at 4 and 3 and ending at 9 and 10 give 3..10. Any other manager gives
     * no range, so nothing is sent.
     */
    private fun visibleRange(manager: RecyclerView.LayoutManager?): IntRange? = when (manager) {
        is LinearLayoutManager -> manager.findFirstVisibleItemPosition()..manager.findLastVisibleItemPosition()
        is StaggeredGridLayoutManager -> manager.findFirstVisibleItemPositions(null).minOrNull()!!..manager.findLastVisibleItemPositions(null).maxOrNull()!!
        else -> null
    }

    private fun fromBean(recyclerView: RecyclerView, position: Int): KafkaProperties? {
        val bean = (recyclerView.adapter as? BaseRecyclerAdapter<*, *>)?.data?.getOrNull(position) as? NewsBean ?: return null
        // Items without id_2 are skipped; position is part of the properties, so the same content
        // at two positions counts as two items.
        if (bean.id_2 == null) return null
        return KafkaProperties(contentId = bean.id_2, channelId = bean.channel_id, position = position)
    }
}
