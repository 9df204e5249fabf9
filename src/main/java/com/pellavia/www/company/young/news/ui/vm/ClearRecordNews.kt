/*
 * Picks the mApi clear call by type, passing the same type value on to whichever call is chosen.
 */
package com.pellavia.www.company.young.news.ui.vm

suspend fun NewsViewModel.clearRecordNews(type: Int) = when (type) {
    //3.清空专题浏览记录
    3 -> mApi.clearTopicRecord(type)
    //清空其他浏览记录
    else -> mApi.clearNewsRecord(type)
}
