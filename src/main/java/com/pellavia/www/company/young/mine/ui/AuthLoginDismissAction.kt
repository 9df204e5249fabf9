/*
 * Hides the host fragment's loading indicator when a third-party login closes without a result,
 * whatever the platform.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.utils.Platform
import com.pellavia.comm.utils.LoadingUtils

/**
 * 第三方登录关闭动作
 *
 * 关闭第三方登录加载提示
 *
 * @property fragment 宿主 Fragment 实例，用于关闭加载提示
 */
class AuthLoginDismissAction(private val fragment: MineFragment) : (Platform) -> Unit {
    override fun invoke(p: Platform) {
        // The also block only names the fragment as it, and the platform argument plays no part.
        fragment.also {
            LoadingUtils.dismissLoading(it)
        }
    }
}
