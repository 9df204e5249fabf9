/*
 * Hands each loaded list, of any element type, to finishMore on the fragment's mAdapter.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import com.pellavia.comm.finishMore

/**
 * 将加载结果交给适配器完成加载更多
 */
class  FinishMoreHandler(private val fragment: NewsListNoPermissionFragment) : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
        fragment.mAdapter.finishMore(list)
    }
}
