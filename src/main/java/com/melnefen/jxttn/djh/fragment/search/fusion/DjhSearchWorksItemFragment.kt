/*
 * Fetches pages of search results of the given kind into a RecommendListAdapter and opens a tapped
 * item through VideoUtils. Subclasses change only kind.
 */
package com.melnefen.jxttn.djh.fragment.search.fusion

import com.drake.net.Get
import com.melnefen.jxttn.djh.adapter.dajianghao.RecommendListAdapter
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.utils.VideoUtils
import kotlinx.coroutines.CoroutineScope
import me.jingbin.library.ByRecyclerView

/** The search's "作品" page: the DJH works (videos) matching the key. */
open class DjhSearchWorksItemFragment : DjhSearchBaseFragment() {
    override val adapter = RecommendListAdapter()

    /** The results' kind on the server. */
    protected open val kind = "works"

    override suspend fun CoroutineScope.search(key: String, page: Int): Int {
        // For example, with kind "works" and page 2 the path is /search/works/20-2.
        val items = Get<ArrayList<ColunmNewsListBean>>("/search/$kind/20-$page") { param("keyword", key) }.await()
        // Page 1 replaces the rows. The size returned tells the base class whether more may
        // follow.
        if (page == 1) adapter.setNewData(items) else adapter.addData(items)
        return items.size
    }

    override fun onList(list: ByRecyclerView) {
        list.setOnItemClickListener { _, position -> VideoUtils.openArticle(adapter.getItemData(position), requireContext()) }
    }
}
