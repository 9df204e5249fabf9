/*
 * Each getOfficePersonList call asks the server for one page of ten leaders and hands launchUIPage
 * the page number, the request block and the live data to fill; a response with null data makes
 * the block throw.
 */
package com.pellavia.www.company.young.news.ui.vm

import com.pellavia.comm.base.StateLiveData
import com.pellavia.www.company.young.news.base.BaseNewsViewModel
import com.pellavia.www.company.young.news.entity.LeaderEntity

/** The leaders list: ten a page from the server. */
class LeaderViewModel : BaseNewsViewModel() {
    val getOfficePersonListLiveData = StateLiveData<List<LeaderEntity>>()

    fun getOfficePersonList(page: Int) = launchUIPage(
        page = page,
        block = { mApi.getOfficePersonList(mapOf("page" to page.toString(), "pageSize" to "10")).data!! },
        liveData = getOfficePersonListLiveData
    )
}
