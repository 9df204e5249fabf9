/*
 * Applies a loaded SpecialEntity to the activity. It switches to state view 0, then fills the
 * header image, summary, column list, share and digg data.
 */
package com.pellavia.www.company.young.news.ui.view

import com.pellavia.comm.loadURI
import com.pellavia.www.company.young.news.entity.SpecialEntity
import com.pellavia.comm.AppUtils

internal class SpecialDataApplier(
    private val activity: SpecialActivity,
    private val entity: SpecialEntity,
) : () -> Unit {

    override fun invoke() {
        activity.showStateView(0)
        // Header fields are filled only when AppUtils.isNull reports no value in
        // subColumnLiveData.
        if (AppUtils.isNull(activity.mColumnAdapter.subColumnLiveData.value)) {
            // Null entity fields fall back to an empty string or an empty list.
            activity.topIv.loadURI(entity.topicImageUrl ?: "")
            activity.abstractTv.text = entity.summary ?: ""
            activity.mColumnAdapter.setList(entity.classfiyList ?: emptyList())
            activity.share = entity.shareEntity
            activity.digg = entity.diggEntity
        }
    }

}
