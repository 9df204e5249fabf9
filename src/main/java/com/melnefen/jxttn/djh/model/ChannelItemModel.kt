/*
 * Each getter starts a request in viewModelScope and emits the result, or null on any failure, on
 * its own shared flow. Callers collect the public SharedFlow views, while the mutable flows stay
 * private. Replay is zero, so a collector that starts after an emission misses it. Each call
 * launches on its own, so two calls in a row may emit in the order they finish, not the order they
 * were made.
 */
package com.melnefen.jxttn.djh.model

import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.djh.bean.CircleListResponse
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.bean.GanFriendCircleRespone
import com.melnefen.jxttn.djh.bean.user.UserFollowListBean
import com.melnefen.jxttn.newsdetail.RxBaseUrl
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * The DJH rankings: the popularity ranking (winners), the government accounts (zwh, 20 a page) and
 * the original articles; the circle matrix's groups and the user's own circles. Each answer goes out on its events flow; null means the request failed.
 */
class ChannelItemModel : BaseViewModel() {
    /**
     * A buffer of one lets an emit finish while a collector is still busy with the previous value.
     */
    private val winners = MutableSharedFlow<List<UserFollowListBean>?>(extraBufferCapacity = 1)
    private val zwhPersons = MutableSharedFlow<List<UserFollowListBean>?>(extraBufferCapacity = 1)
    private val originals = MutableSharedFlow<List<ColunmNewsListBean>?>(extraBufferCapacity = 1)

    val winnerEvents: SharedFlow<List<UserFollowListBean>?> = winners
    val zwhPersonEvents: SharedFlow<List<UserFollowListBean>?> = zwhPersons
    val originalEvents: SharedFlow<List<ColunmNewsListBean>?> = originals

    // the circle matrix: its groups of circles, and the signed-in user's own circles
    private val ganFriendCircles = MutableSharedFlow<List<GanFriendCircleRespone>?>(extraBufferCapacity = 1)
    private val myCircles = MutableSharedFlow<List<CircleListResponse>?>(extraBufferCapacity = 1)
    val ganFriendCirclelistEvents: SharedFlow<List<GanFriendCircleRespone>?> = ganFriendCircles
    val myCirclelistEvents: SharedFlow<List<CircleListResponse>?> = myCircles

    fun getGanFriendCirclelist() {
        viewModelScope.launch {
            // runCatching turns network and parse errors into null, so each call emits exactly one
            // value.
            ganFriendCircles.emit(runCatching { Get<ArrayList<GanFriendCircleRespone>>("${RxBaseUrl.topics}/circles/groups").await() }.getOrNull())
        }
    }

    fun getMyCirclelist() {
        viewModelScope.launch {
            myCircles.emit(runCatching { Get<ArrayList<CircleListResponse>>("${RxBaseUrl.topics}/circles/mine").await() }.getOrNull())
        }
    }

    fun getWinner() {
        viewModelScope.launch {
            winners.emit(runCatching { Get<ArrayList<UserFollowListBean>>("${RxBaseUrl.topics}/users/winners").await() }.getOrNull())
        }
    }

    /** A page (1-based) of the government accounts. */
    fun getZwhList(page: Int) {
        viewModelScope.launch {
            // For example, page 2 asks for /users/zwh/20-2, the second set of 20.
            zwhPersons.emit(runCatching { Get<ArrayList<UserFollowListBean>>("${RxBaseUrl.topics}/users/zwh/20-$page").await() }.getOrNull())
        }
    }

    fun getOriginal() {
        viewModelScope.launch {
            // Only the first page of 20 is requested.
            originals.emit(runCatching { Get<ArrayList<ColunmNewsListBean>>("${RxBaseUrl.topics}/original/20-1").await() }.getOrNull())
        }
    }
}
