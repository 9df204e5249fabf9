/*
 * Replaces the news tab's list adapter with one that knows the enquiry card types. initAdapter
 * first lets NewsTabFragment build its usual adapter. It then puts in its place an anonymous
 * NewsBeanListAdapter that maps list_type 201 to 206 to their own view holders and leaves every
 * other type to the normal list. The settings the list needs are applied to the new adapter before
 * it is attached.
 */
package com.melnefen.jxttn.djh.fragment.wz

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pribevan.xsb_news.fragment.NewsTabFragment
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.adapter.NewsWenJIZZZJViewHolder
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsWenJIJianyanViewHolder
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsWenJIQZRYViewHolder
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsWenJITopViewHolder
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsWenJiMapViewHolder
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsWenJiZhiKuViewHolder
import com.pribevan.xsb_news_common.bean.NewsBean

/**
 * The enquiry ("问政") channel tab: the channel's list as any news tab, with the enquiry cards
 * placed by their list_type (the counts, the map of the cities, the suggestions, the collections,
 * the hot chat, the expert pool); the other items show as in any list. The cards follow the city
 * chosen on the map (WJHelper) and its reports carry source "wenji".
 */
class NewsTabsWenzhengFragment : NewsTabFragment() {

    /** The list page's layout. */
    override fun layoutId(): Int = com.pribevan.xsb_news.R.layout.news_tab_fragment

    override fun initAdapter() {
        super.initAdapter()
        // Without the recycler view there is nothing to attach to, and the base adapter stays.
        val list = xRecyclerView ?: return
        // The base adapter is kept only so its pageName can be copied.
        val plain = mAdapter
        mAdapter = object : NewsBeanListAdapter(myContext) {
            override fun getItemViewType(position: Int): Int {
                val type = data[position].list_type
                // A list_type from 201 to 206 is used as the view type itself; for example, 202
                // becomes TYPE_MAP. 200 or 207 fall back to the normal view type.
                return if (type in WENJI_TYPES) type else super.getItemViewType(position)
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                return when (viewType) {
                    // Each enquiry type inflates its own layout and passes the view type on to its
                    // holder.
                    TYPE_TOP -> NewsWenJITopViewHolder(inflater.inflate(R.layout.news_item_wenji_top, parent, false), viewType)
                    TYPE_MAP -> NewsWenJiMapViewHolder(inflater.inflate(R.layout.news_item_wenji_map, parent, false), viewType)
                    TYPE_JIANYAN -> NewsWenJIJianyanViewHolder(inflater.inflate(R.layout.news_item_wenji_jyxd, parent, false), viewType)
                    TYPE_ZZZJ -> NewsWenJIZZZJViewHolder(inflater.inflate(R.layout.news_item_wenji_zzzj, parent, false), viewType)
                    TYPE_QZRY -> NewsWenJIQZRYViewHolder(inflater.inflate(R.layout.news_item_wenji_qzrylist, parent, false), viewType)
                    TYPE_ZHIKU -> NewsWenJiZhiKuViewHolder(inflater.inflate(R.layout.news_item_wenji_zkzjlist, parent, false), viewType)
                    else -> super.onCreateViewHolder(parent, viewType)
                }
            }
        }.setFirstRadios(resources.getBoolean(R.bool.news_list_first_radios)).setFragment(this)
        // The steps below give the new adapter what the list needs: margins, item clicks handled
        // by this fragment, the page name, the tab and source type 1.
        mAdapter.setMarginLeftRight(resources.getBoolean(R.bool.news_list_marginLeftRight))
        mAdapter.setOnItemClickListener(this)
        mAdapter.pageName = plain?.pageName
        mAdapter.setNewsTab(currentTab)
        mAdapter.sourceType = 1
        // Attached last, after all the settings, so the first bind already sees them.
        list.setAdapter(mAdapter)
    }

    companion object {
        /** The list_type of each enquiry card. */
        const val TYPE_TOP = 201
        const val TYPE_MAP = 202
        const val TYPE_JIANYAN = 203
        const val TYPE_ZZZJ = 204
        const val TYPE_QZRY = 205
        const val TYPE_ZHIKU = 206
        /**
         * The range of all six card types, used by getItemViewType. A card type outside it falls
         * back to the normal list unless the range grows.
         */
        private val WENJI_TYPES = TYPE_TOP..TYPE_ZHIKU
    }
}
