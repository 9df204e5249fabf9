/*
 * Caches the channel list from a channel response into the shared app config as config beans, and
 * does nothing when the response itself is null.
 */
package com.lorvivan.listen_news.utils

import com.lorvivan.base.utils.AppBaseConfigUtils
import com.lorvivan.listen_news.bean.ListenNewsChannelsResponse
import com.lorvivan.listen_news.bean.toConfigBeanList

internal object ListenNewsChannelsCallback : (ListenNewsChannelsResponse?) -> Unit {
    override operator fun invoke(response: ListenNewsChannelsResponse?) {
        //缓存听新闻频道配置
        response?.let {
            // A response without a channel list stores null here.
            AppBaseConfigUtils.instance.listNewsConfigNet = it.listen_channel_list?.toConfigBeanList()
        }
    }
}
