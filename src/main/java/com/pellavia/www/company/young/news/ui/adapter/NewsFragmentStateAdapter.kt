/*
 * Maps each pager column to the fragment built for its route. Whenever the router gives no
 * fragment, it falls back to SimpleFragment.newInstance(index), so every position always has a
 * page.
 */
package com.pellavia.www.company.young.news.ui.adapter

import androidx.fragment.app.Fragment
import com.pellavia.comm.base.BaseFragmentStateAdapter
import com.pellavia.comm.base.SimpleFragment
import com.pellavia.comm.entity.ColumnEntity
import com.therouter.TheRouter

/**
 * One page per column of a news model: a web column (type 7) shows its page, a newspaper column
 * (type 10) its paper, every other column its news list.
 */
class NewsFragmentStateAdapter(private val modelId: String, fragment: Fragment) :
    BaseFragmentStateAdapter<ColumnEntity>(fragment) {

    /**
     * A type 7 column without a url falls through to the news list branch.
     */
    override fun createFragment(index: Int, data: ColumnEntity): Fragment =
        if (data.type == 7 && !data.url.isNullOrEmpty()) {
            TheRouter.build("/news/web").withString("URL", data.url).createFragment<Fragment>() ?: SimpleFragment.newInstance(index)
        } else if (data.type == 10) {
            // a newspaper column: the paper it stands for (parentId)
            TheRouter.build("/media/paperMain").withInt("DATA", data.parentId ?: -1).withBoolean("BOOLEAN", true)
                .createFragment<Fragment>() ?: SimpleFragment.newInstance(index)
        } else {
            // modelid goes as a string and the whole column as a Parcelable, so the list has the
            // type and channelId it needs for its requests.
            TheRouter.build("/news/list")
                .withString("modelid", modelId)
                .withParcelable("DATA", data)
                .createFragment<Fragment>() ?: SimpleFragment.newInstance(index)
        }
}
