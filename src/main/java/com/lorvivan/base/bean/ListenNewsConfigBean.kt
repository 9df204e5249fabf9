package com.lorvivan.base.bean

/**
 * A listen-to-news broadcast channel of the tenant's configuration.
 */
class ListenNewsConfigBean {
    var channelId: String = ""
    var defaultSelected: Boolean = false
}
