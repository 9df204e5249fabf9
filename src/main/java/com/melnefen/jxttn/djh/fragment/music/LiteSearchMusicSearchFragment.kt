/*
 * Loads one page of music for a list whose paging and refreshing come from
 * LiteMusicSearchBaseFragment, which calls request with the page number. request builds the query
 * from the stored keyword and from the hosting activity's intent. A keyword given before the view
 * exists is only stored, and onViewCreated starts the first load once the list is there.
 */
package com.melnefen.jxttn.djh.fragment.music

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drake.net.Get
import com.melnefen.jxttn.djh.bean.music.LiteMusicBean
import com.melnefen.jxttn.djh.databinding.LiteMusicSearchListLayoutBinding
import com.melnefen.jxttn.newsdetail.RxBaseUrl
import kotlinx.coroutines.supervisorScope

/**
 * The server's music found by a keyword (searchKeyWorld), or, on a group's page (the screen's
 * intent has type 1), the music of the group whose id it carries.
 */
class LiteSearchMusicSearchFragment : LiteMusicSearchBaseFragment<LiteMusicSearchListLayoutBinding, LiteMusicBean>() {
    private var keyword: String? = null

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LiteMusicSearchListLayoutBinding.inflate(inflater, container, false)

    override fun listView() = binding.liteMusicListId

    override suspend fun request(page: Int): List<LiteMusicBean>? = supervisorScope {
        val intent = requireActivity().intent
        // The group id is sent only when the intent's type is 1; in every other case it is null.
        val group = if (intent.getIntExtra("type", 0) == 1) intent.getIntExtra("id", 0) else null
        // Network and parsing failures both become a null result instead of an exception.
        runCatching {
            Get<List<LiteMusicBean>>("${RxBaseUrl.topics}/music/list/20-$page") {
                param("keyword", keyword)
                param("group_id", group)
            }.await()
        }.getOrNull()
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (keyword != null || requireActivity().intent.getIntExtra("type", 0) == 1) onRefresh()
    }

    /** Shows the music found by the keyword. */
    fun searchKeyWorld(key: String) {
        keyword = key
        // Before the view exists the keyword is only kept, and onViewCreated loads it later.
        if (view != null) onRefresh()
    }
}
