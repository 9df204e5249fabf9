package com.lorvivan.short_drama.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvivan.base.BaseViewModel
import com.lorvivan.base.utils.EventBusUtils
import com.lorvivan.utils.JumpActivityUtils
import com.lorvivan.utils.ObservableUtils
import com.pribevan.NetGo
import com.pribevan.application.NewsApplication
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_news_common.bean.NewsBean

/**
 * One short-drama page: the episode (newsBean; its mlf_id is the drama), whether it sits in the
 * channel's list or in a drama's episodes, and the drama's followed state (shared by id_2).
 */
class BlackVerticalViewModel : BaseViewModel() {
    var newsBean: NewsBean? = null
    var isFromList = false
    var position = 0
    var allCount = 0

    fun initData(arguments: Bundle?) {
        newsBean = arguments?.getParcelable("newsBean")
        isFromList = arguments?.getBoolean("isFromList") ?: false
        position = arguments?.getInt("position") ?: 0
        allCount = arguments?.getInt("allCount") ?: 0
    }

    /** The bottom bar: in the list "观看完整短剧", in a drama the episode and the picker. */
    fun episodeText(): String =
        if (isFromList) "观看完整短剧" else "第${position + 1}集 · 共${allCount}集  选集"

    /** The episode again from the server, for its followed state. */
    fun getNewsDetail() {
        val id = newsBean?.id_2 ?: return
        NetGo.goSuccess(NewsApplication.getApi().getShortDramaEpisode(id)) {
            it?.let { bean -> ObservableUtils.getShortDramaCollect(id).set(bean.collected) }
        }
    }

    /** Follows the drama, or stops following it; the page's follow button shows the new state. */
    fun collectClick(view: View) {
        val id = newsBean?.id_2 ?: return
        val collect = ObservableUtils.getShortDramaCollect(id)
        val want = !collect.get()
        NetGo.go(NewsApplication.getApi().shortDramaCollect(mapOf("id" to id, "action" to if (want) "1" else "0")), {
            collect.set(want)
            view.isSelected = want
        }) { msg, _ ->
            ToastUtils.showBottomText(view.context, msg)
        }
    }

    fun onEpisodeClick(view: View) {
        if (isFromList) {
            JumpActivityUtils.jumpToShortDramaDetailActivity(view.context, newsBean?.mlf_id.toString(), "", 0)
        } else {
            EventBusUtils.get("SHORT_DRAMA_MORE_DIALOG_EVENT", Int::class.java).post(position)
        }
    }

    fun onHistoryClick(view: View, type: String) {
        JumpActivityUtils.jumpToShortDramaHistoryActivity(view.context, type)
    }
}
