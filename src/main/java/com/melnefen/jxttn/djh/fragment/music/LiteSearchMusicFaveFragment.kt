/*
 * Fills the base music list from the server's collected-music list, 20 a page.
 */
package com.melnefen.jxttn.djh.fragment.music

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drake.net.Get
import com.melnefen.jxttn.djh.bean.music.LiteMusicBean
import com.melnefen.jxttn.djh.databinding.LiteMusicSearchListLayoutBinding
import com.melnefen.jxttn.newsdetail.RxBaseUrl
import kotlinx.coroutines.supervisorScope

/** 我的收藏: the music the reader collected (loaded each time the tab is chosen). */
class LiteSearchMusicFaveFragment : LiteMusicSearchBaseFragment<LiteMusicSearchListLayoutBinding, LiteMusicBean>() {
    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LiteMusicSearchListLayoutBinding.inflate(inflater, container, false)

    override fun listView() = binding.liteMusicListId

    /**
     * A failed request yields null, which the base load treats as no change to the rows.
     */
    override suspend fun request(page: Int): List<LiteMusicBean>? = supervisorScope {
        runCatching { Get<List<LiteMusicBean>>("${RxBaseUrl.topics}/music/fave/20-$page").await() }.getOrNull()
    }
}
