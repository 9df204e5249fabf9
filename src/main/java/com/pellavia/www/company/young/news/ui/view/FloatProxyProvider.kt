/*
 * Creates a new FloatProxy on each call, pairing the fragment's recycler view with its float image
 * view.
 */
package com.pellavia.www.company.young.news.ui.view

import com.pellavia.comm.utils.FloatProxy

class FloatProxyProvider(private val fragment: NewsListFragment) : () -> FloatProxy {
    override fun invoke(): FloatProxy {
        return FloatProxy(fragment.binding.recyclerView, fragment.binding.floatIv)
    }

}
