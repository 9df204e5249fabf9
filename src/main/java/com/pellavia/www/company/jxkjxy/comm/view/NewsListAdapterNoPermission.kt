package com.pellavia.www.company.jxkjxy.comm.view

import androidx.lifecycle.Lifecycle
import com.pellavia.www.company.young.news.ui.adapter.NewsListAdapter

/**
 * The rows of a no-permission news list, as a news list shows them; a tap opens the article in
 * NewsDetailsNoPermissionActivity (see BaseNewsItemProvider).
 */
class NewsListAdapterNoPermission(lifecycle: Lifecycle, channelId: Int? = null, module: Boolean = false) :
    NewsListAdapter(lifecycle, channelId = channelId, isNewsListBg = module)
