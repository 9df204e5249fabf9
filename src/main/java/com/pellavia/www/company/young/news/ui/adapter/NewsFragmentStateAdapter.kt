package com.pellavia.www.company.young.news.ui.adapter

import androidx.fragment.app.Fragment
import com.pellavia.comm.base.BaseFragmentStateAdapter
import com.pellavia.comm.base.SimpleFragment
import com.pellavia.comm.entity.ColumnEntity
import com.pellavia.comm.ui.SimpleWebFragment
import com.therouter.TheRouter

/**
 * One page per column of a news model: a web column (type 7) shows its page, every other column
 * its news list.
 */
class NewsFragmentStateAdapter(private val modelId: String, fragment: Fragment) :
    BaseFragmentStateAdapter<ColumnEntity>(fragment) {

    override fun createFragment(index: Int, data: ColumnEntity): Fragment =
        if (data.type == 7 && !data.url.isNullOrEmpty()) {
            SimpleWebFragment.newInstanceForUrl(data.url)
        } else {
            TheRouter.build("/news/list")
                .withString("modelid", modelId)
                .withParcelable("DATA", data)
                .createFragment<Fragment>() ?: SimpleFragment.newInstance(index)
        }
}
