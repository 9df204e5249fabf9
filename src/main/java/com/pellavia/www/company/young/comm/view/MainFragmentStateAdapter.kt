/*
 * Builds the fragment shown for each home tab. createFragment compares the tab's type with
 * MenuType values and asks TheRouter to build the fragment for the matching route, passing the
 * tab's id, position and flags as arguments. When the router returns null, or the type matches no
 * case, a SimpleFragment placeholder for that index is used instead. LINK tabs bypass the router
 * and open a SimpleWebFragment named by url_name.
 */
package com.pellavia.www.company.young.comm.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pellavia.comm.base.BaseFragmentStateAdapter
import com.pellavia.comm.base.SimpleFragment
import com.pellavia.comm.entity.ColumnEntity
import com.pellavia.comm.entity.HomeTabEntity
import com.pellavia.comm.ui.SimpleWebFragment
import com.pellavia.comm.utils.MenuType
import com.therouter.TheRouter

class MainFragmentStateAdapter(fragmentActivity: FragmentActivity) :
    BaseFragmentStateAdapter<HomeTabEntity>(fragmentActivity) {
    /**
     * index is forwarded to the routed fragments as their "index" argument and also keys the
     * placeholder fragment.
     */
    override fun createFragment(index: Int, data: HomeTabEntity): Fragment {
        var mFragment: Fragment?
        val id = data.id
        val columnId = data.columnId
        val type = data.type
        when {
            type == MenuType.NEWS_TAB.value -> {
                mFragment = TheRouter.build("/news/newsIndex")
                    .withBoolean("BOOLEAN", data.needSubscribe)
                    .withString("ID", id)
                    .withInt("index", index)
                    .createFragment()
                // A null result from the router is swapped for a placeholder, so a missing route
                // still leaves a page in the pager.
                if (mFragment == null) mFragment = SimpleFragment.newInstance(index)
            }
            type == MenuType.VIDEO.value -> {
                mFragment = TheRouter.build("/news/videoIndex")
                    .withString("ID", id)
                    .withInt("index", index)
                    .createFragment()
                if (mFragment == null) mFragment = SimpleFragment.newInstance(index)
            }
            type == MenuType.MEDIA.value -> {
                mFragment = TheRouter.build("/media/mediaIndex")
                    .withInt("index", index)
                    .createFragment()
                if (mFragment == null) mFragment = SimpleFragment.newInstance(index)
            }
            type == MenuType.MINE.value -> {
                mFragment = TheRouter.build("/mine/mineIndex")
                    .withInt("index", index)
                    .createFragment()
                if (mFragment == null) mFragment = SimpleFragment.newInstance(index)
            }
            type == MenuType.LINK.value -> {
                // url_name!! throws if a LINK tab has no url_name, and this branch has no
                // placeholder fallback.
                mFragment = SimpleWebFragment.newInstanceForName(data.url_name!!)
            }
            type == MenuType.NEWS_LIST.value -> {
                mFragment = TheRouter.build("/news/list")
                    .withString("modelid", id)
                    .withBoolean("BOOLEAN", data.showHeader)
                    .withParcelable(
                        "DATA", ColumnEntity(
                            catid = columnId,
                            level = 1,
                            catName = columnId.toString(),
                            isFixed = true,
                            type = data.type
                        )
                    ).createFragment()
                if (mFragment == null) mFragment = SimpleFragment.newInstance(index)
            }
            else -> {
                mFragment = SimpleFragment.newInstance(index)
            }
        }
        // Each routed branch replaces a null result with a placeholder, so the assertion can fail
        // only if the LINK branch yields null.
        return mFragment!!
    }
}
