/*
 * Submits the report text through ReportWorker for the activity's id as a string, with report type
 * 1.
 */
package com.pellavia.www.company.young.news.ui.view

import com.pellavia.comm.works.ReportWorker

/**
 * 专题举报
 */
class SpecialReportAction(
    private val activity: SpecialActivity,
) : (String) -> Unit {

    override fun invoke(content: String) {
        ReportWorker.startPostReport(activity, content, activity.id.toString(), type = 1)
    }

}
