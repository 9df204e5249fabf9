/*
 * Handles a digg chosen in the dialog. It stores the DiggEntity on the activity, then starts a
 * DiggWorker post for the activity's id as a string.
 */
package com.pellavia.www.company.young.news.ui.view

import com.afollestad.materialdialogs.MaterialDialog
import com.pellavia.comm.entity.DiggEntity
import com.pellavia.comm.works.DiggWorker

/**
 * 专题点赞
 */
internal class SpecialDiggAction(
    private val activity: SpecialActivity,
) : (MaterialDialog, DiggEntity) -> Unit {

    override fun invoke(dialog: MaterialDialog, digg: DiggEntity) {
        activity.digg = digg
        DiggWorker.startPostDigg(activity, activity.id.toString())
    }

}
