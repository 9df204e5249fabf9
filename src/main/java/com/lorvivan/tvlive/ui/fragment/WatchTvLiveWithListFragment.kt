/*
 * Turns the deep link into the parent page's channel selector: the link's id query parameter is
 * written into the arguments as id, or null when the link has none. Without tv_url nothing
 * changes.
 */
package com.lorvivan.tvlive.ui.fragment

import android.net.Uri
import android.os.Bundle

/**
 * The TV live page opened by a deep link (JUMP_PATH_TV_LIVE3): the link (argument "tv_url") names
 * the channel to play in its "id" query parameter, which selects it in the channel list.
 */
class WatchTvLiveWithListFragment : WatchTvLiveFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            args.getString("tv_url")?.let { args.putString("id", Uri.parse(it).getQueryParameter("id")) }
        }
    }
}
