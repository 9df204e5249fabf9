/*
 * Builds one page fragment per column by switching on ColumnEntity.type, passing the adapter's
 * modelId and the column itself to most pages. Type 7 loads a web page from the column URL, 10 a
 * paper page keyed by the parent id, 13 the video list, and 8 or any other type the list page.
 * Every branch falls back to an empty Fragment when the router returns null.
 */
package com.pellavia.www.company.young.nopermission

import androidx.fragment.app.Fragment
import com.pellavia.comm.base.BaseFragmentStateAdapter
import com.pellavia.comm.entity.ColumnEntity
import com.therouter.TheRouter

class NewsFragmentNoPermissionStateAdapter(
    private val modelId: String,
    fragment: Fragment,
) : BaseFragmentStateAdapter<ColumnEntity>(fragment) {

    override fun createFragment(index: Int, data: ColumnEntity): Fragment = when (data.type) {
        7 -> TheRouter.build("/news/web")
            .withString("URL", data.url.orEmpty())
            .createFragment()
            ?: Fragment()
        // ID is always -1 here, and a null parentId is also sent as -1.
        10 -> TheRouter.build("/media/paperMain")
            .withInt("ID", -1)
            .withInt("DATA", data.parentId ?: -1)
            .withBoolean("BOOLEAN", true)
            .createFragment()
            ?: Fragment()
        8->TheRouter.build("news/list_no_permission")
            .withString("modelid", modelId)
            .withParcelable("DATA", data)
            .createFragment()
            ?: Fragment()
        13->
            TheRouter.build("/news/video/list")
                .withString("modelid", modelId)
                .withParcelable("DATA", data)
                .createFragment()
                ?: Fragment()
        else -> TheRouter.build("news/list_no_permission")
            .withString("modelid", modelId)
            .withParcelable("DATA", data)
            .createFragment()
            ?: Fragment()
    }
}
