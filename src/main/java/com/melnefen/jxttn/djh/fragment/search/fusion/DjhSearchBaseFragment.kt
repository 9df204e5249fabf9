/*
 * The base class of the search result pages. It builds a ByRecyclerView in code, keeps the current
 * key and the last page loaded, and drives paging. Subclasses fetch results and fill their adapter
 * in search. searchKey may be called before the view exists; the key is then kept, and
 * onViewCreated loads page 1.
 */
package com.melnefen.jxttn.djh.fragment.search.fusion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.net.utils.scopeNetLife
import me.jingbin.library.ByRecyclerView
import me.jingbin.library.adapter.BaseByRecyclerViewAdapter
import kotlinx.coroutines.CoroutineScope

/**
 * A page of the DJH search: the results for the key, 20 a page (load more for the next). A key is
 * searched once; the same key again keeps the results.
 */
abstract class DjhSearchBaseFragment : Fragment() {
    private var key: String? = null
    private var page = 1
    /**
     * Null until onCreateView runs; searchKey uses it to tell whether the view exists.
     */
    private var list: ByRecyclerView? = null

    protected abstract val adapter: BaseByRecyclerViewAdapter<*, *>

    /** Fetches one page of results into the adapter (page 1 replaces them); the number fetched. */
    protected abstract suspend fun CoroutineScope.search(key: String, page: Int): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ByRecyclerView(inflater.context).apply {
            list = this
            layoutManager = LinearLayoutManager(inflater.context)
            // The label picks the fragment's adapter property, because inside apply the name
            // adapter would resolve to the list's own.
            setAdapter(this@DjhSearchBaseFragment.adapter)
            setRefreshEnabled(false)
            setLoadMoreEnabled(true)
            setOnLoadMoreListener { load(page + 1) }
            onList(this)
        }

    /** A page's own setup of its list (clicks). */
    protected open fun onList(list: ByRecyclerView) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        key?.let { load(1) }
    }

    fun searchKey(key: String) {
        if (key == this.key) return
        this.key = key
        if (list != null) load(1)
    }

    private fun load(pageToLoad: Int) {
        // With no key yet there is nothing to load.
        val k = key ?: return
        scopeNetLife {
            val count = search(k, pageToLoad)
            page = pageToLoad
            // Uses the count that search returns. For example, 20 results keep load-more on, while
            // 7 end it.
            if (count < 20) list?.loadMoreEnd() else list?.loadMoreComplete()
        }.catch {
            // The page is not advanced on failure, so the next load-more asks for the same page.
            list?.loadMoreFail()
        }
    }
}
