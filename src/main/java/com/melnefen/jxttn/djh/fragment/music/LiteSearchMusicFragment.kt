/*
 * Shows all the server's music under a horizontal strip of music groups. The list pages through
 * the base class's load; the groups load once per view into a LiteSearchMusicSortItemAdapter.
 */
package com.melnefen.jxttn.djh.fragment.music

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.net.Get
import com.melnefen.jxttn.djh.adapter.music.LiteSearchMusicSortItemAdapter
import com.melnefen.jxttn.djh.bean.music.LiteMusicBean
import com.melnefen.jxttn.djh.bean.music.MusicGroupBean
import com.melnefen.jxttn.djh.databinding.LiteMusicSearchListLayoutBinding
import com.melnefen.jxttn.newsdetail.RxBaseUrl
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.launch

/** 发现音乐: the server's music groups (a tap opens the group's music) over all its music, newest first. */
class LiteSearchMusicFragment : LiteMusicSearchBaseFragment<LiteMusicSearchListLayoutBinding, LiteMusicBean>() {
    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LiteMusicSearchListLayoutBinding.inflate(inflater, container, false)

    override fun listView() = binding.liteMusicListId

    override suspend fun request(page: Int): List<LiteMusicBean>? = supervisorScope {
        runCatching { Get<List<LiteMusicBean>>("${RxBaseUrl.topics}/music/list/20-$page").await() }.getOrNull()
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val groups = LiteSearchMusicSortItemAdapter(requireActivity())
        // Only this page shows the strip; the favourites page, which shares the layout, leaves it
        // alone.
        binding.liteMusicSortListId.visibility = View.VISIBLE
        binding.liteMusicSortListId.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.liteMusicSortListId.adapter = groups
        lifecycleScope.launch {
            // A failed group request adds nothing and leaves the strip empty.
            supervisorScope { runCatching { Get<List<MusicGroupBean>>("${RxBaseUrl.topics}/music/groups").await() }.getOrNull() }?.let { groups.addData(it) }
        }
        // The music list itself starts here, with page 1.
        onRefresh()
    }
}
