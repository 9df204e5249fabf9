/*
 * Creates a NewsListAdapterNoPermission on each call, passing the fragment's lifecycle, column
 * channelId (null without a column) and isNewsListBg().
 */
package com.pellavia.www.company.jxkjxy.comm.view

class AdapterFactory(private val fragment: NewsListNoPermissionFragment) :
    () -> NewsListAdapterNoPermission {
    override fun invoke(): NewsListAdapterNoPermission {
        return NewsListAdapterNoPermission(fragment.lifecycle, channelId = fragment.column?.channelId, module = fragment.isNewsListBg())
    }
}
