/*
 * Passes the list held in a shared Ref to finishMore on the activity's adapter.
 */
package com.pellavia.www.company.young.news.ui.view

import com.pellavia.comm.entity.NewsEntity
import com.pellavia.comm.finishMore
import kotlin.jvm.internal.Ref

internal class SpecialLoadMoreAction(
    private val activity: SpecialActivity,
    private val listArray: Ref.ObjectRef<ArrayList<NewsEntity>>,
) : () -> Unit {

    override fun invoke() {
        // element is read when invoked, so a list assigned to the Ref before then is the one used.
        activity.mAdapter.finishMore(listArray.element)
    }

}
