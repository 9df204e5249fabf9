/*
 * Passes every list it receives, whatever its element type, to finishMore on fragment.mAdapter.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import com.pellavia.comm.finishMore

/**
 * 将加载结果交给适配器完成加载更多
 */
class  FinishMoreHandlerAlt(private val fragment: NewsListNoPermissionFragment) : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
        fragment.mAdapter.finishMore(list)
    }
}
