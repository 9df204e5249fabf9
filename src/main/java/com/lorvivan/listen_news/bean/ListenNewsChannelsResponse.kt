/*
 * Holds the server's channel list and turns it into the Parcelable beans the app passes around.
 */
package com.lorvivan.listen_news.bean

import com.lorvivan.base.bean.ListenNewsConfigBean
import com.pribevan.xsb_core_net.basebean.BaseResponse

/** The tenant's listen-to-news channels as the server lists them. */
class ListenNewsChannelsResponse : BaseResponse() {
    var listen_channel_list: List<ListenChannel>? = null

    class ListenChannel {
        var channel_id: String? = null
        var channel_name: String? = null
        var default_selected: Boolean = false
    }
}

/**
 * Makes one bean per channel and keeps the order; a null id or name becomes "". The receiver is
 * non-null, so a null listen_channel_list must be handled before this call.
 */
fun List<ListenNewsChannelsResponse.ListenChannel>.toConfigBeanList(): List<ListenNewsConfigBean> = map {
    ListenNewsConfigBean().apply {
        channelId = it.channel_id ?: ""
        channelName = it.channel_name ?: ""
        defaultSelected = it.default_selected
    }
}
