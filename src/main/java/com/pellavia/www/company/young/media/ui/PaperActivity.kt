/*
 * Hosts one PaperMainFragment in the R.id.fragment container, built through the router with this
 * activity's channelId under "ID".
 */
package com.pellavia.www.company.young.media.ui

import androidx.fragment.app.Fragment
import com.pellavia.comm.base.BaseActivity
import com.pellavia.www.company.young.media.R
import com.pellavia.www.company.young.news.databinding.ActNewsListBinding
import com.therouter.TheRouter

/** A newspaper from the media tab (route /media/paper, its channel under "ID"): its PaperMainFragment. */
class PaperActivity : BaseActivity<ActNewsListBinding>() {
    @JvmField
    var channelId = 0

    override fun initView() {
        setToolBartTitle(R.string.paper_pages)
        // After recreation the fragment manager has already restored the fragment, so this check
        // keeps a second one from being added on top.
        if (supportFragmentManager.findFragmentById(R.id.fragment) == null) {
            // If the route yields no fragment, the activity keeps an empty container.
            val paper = TheRouter.build("/media/paperMain").withInt("ID", channelId).createFragment<Fragment>() ?: return
            supportFragmentManager.beginTransaction().add(R.id.fragment, paper).commit()
        }
    }

    override fun initData() {}
}
