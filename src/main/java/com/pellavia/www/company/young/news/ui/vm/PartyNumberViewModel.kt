/*
 * Builds request parameter maps for header-related API calls, sends each through mApi inside
 * launchUI or launchUIPage, and hands the result to the StateLiveData passed to that launcher. The
 * methods share no state of their own; most read the current user id from AppPrefs when they are
 * called. The paged methods put page into the request and also pass it to launchUIPage.
 */
package com.pellavia.www.company.young.news.ui.vm

import com.pellavia.comm.base.StateLiveData
import com.pellavia.comm.entity.BaseResponse
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.www.company.young.news.base.BaseNewsViewModel
import com.pellavia.www.company.young.news.entity.HeaderEntity
import com.pellavia.comm.AppPrefs

class PartyNumberViewModel : BaseNewsViewModel() {
    /**
     * Each LiveData below is filled by exactly one method of this class, so a screen observes only
     * the one matching the call it makes.
     */
    val getMyHeaderListLiveData = StateLiveData<List<HeaderEntity>>()
    val getSearchHeaderListLiveData = StateLiveData<List<HeaderEntity>>()
    val getHeaderListLiveData = StateLiveData<List<HeaderEntity>>()
    val addHeaderLiveData = StateLiveData<BaseResponse<Any>>()
    val disHeaderLiveData = StateLiveData<BaseResponse<Any>>()
    val getHeaderNewsLiveData = StateLiveData<List<NewsEntity>>()

    fun addHeader(id: Int) = launchUI(
        block = {
            mutableMapOf(
                "uid" to AppPrefs.uid.toString(),
                "dingid" to id.toString()
            ).run {
                // The map is built, then sent from inside run, so this return ends the whole
                // launchUI block with the API response, which is posted to addHeaderLiveData.
                return@launchUI mApi.addHeader(this)
            }
        }, liveData = addHeaderLiveData
    )

    /**
     * Mirrors addHeader: the same uid and dingid map, sent to a different endpoint and posted to
     * disHeaderLiveData.
     */
    fun disHeader(id: Int) = launchUI(
        block = {
            mutableMapOf(
                "uid" to AppPrefs.uid.toString(),
                "dingid" to id.toString()
            ).run {
                return@launchUI mApi.disHeader(this)
            }
        }, liveData = disHeaderLiveData
    )

    fun getHeaderList() = launchUI(block = {
        mutableMapOf(
            "uid" to AppPrefs.uid.toString()
        ).run {
            // Unwraps data with !!, so a response whose data is null throws here instead of
            // posting a null list.
            return@launchUI mApi.getHeaderChannel(this).data!!
        }
    }, liveData = getHeaderListLiveData)

    /**
     * pageSize is fixed at 10, so getHeaderNews(2, 7) sends page=2, pageSize=10 and ddhId=7.
     */
    fun getHeaderNews(page: Int, id: Int) = launchUIPage(
        block = {
            mutableMapOf(
                "page" to page.toString(),
                "pageSize" to "10",
                "ddhId" to id.toString()
            ).run {
                return@launchUIPage mApi.getHeaderNews(this).data!!
            }
        }, page = page, liveData = getHeaderNewsLiveData
    )

    /**
     * Unlike the other calls, this map carries no uid, only the paging fields.
     */
    fun getMyHeaderList(page: Int) = launchUIPage(
        block = {
            mutableMapOf(
                "page" to page.toString(),
                "pageSize" to "10"
            ).run {
                return@launchUIPage mApi.getMyHeaderList(this).data!!
            }
        }, page = page, liveData = getMyHeaderListLiveData
    )

    /**
     * The search text goes unchanged under the key field, together with the uid and paging fields.
     */
    fun getSearchHeaderList(page: Int, search: String) = launchUIPage(
        block = {
            mutableMapOf(
                "page" to page.toString(),
                "pageSize" to "10",
                "uid" to AppPrefs.uid.toString(),
                "key" to search
            ).run {
                return@launchUIPage mApi.getSearchHeaderList(this).data!!
            }
        }, page = page, liveData = getSearchHeaderListLiveData
    )
}
