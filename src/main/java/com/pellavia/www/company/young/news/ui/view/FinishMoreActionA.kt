/*
 * Callback that hands each loaded list to finishMore on the fragment's adapter, read at call time.
 */
package com.pellavia.www.company.young.news.ui.view

import com.pellavia.comm.finishMore

class FinishMoreActionA(private val fragment: NewsListFragment) : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
        fragment.mAdapter.finishMore(data = list)
    }

}
