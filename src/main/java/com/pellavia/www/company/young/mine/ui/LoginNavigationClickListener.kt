/*
 * Opens the login-required edit-user-info route on click and drops clicks that come too soon after
 * the last accepted one. The last accepted time is stored per view through getLastClickTime and
 * setLastClickTime.
 */
package com.pellavia.www.company.young.mine.ui

import android.view.View
import android.widget.Checkable
import com.pellavia.comm.getLastClickTime
import com.pellavia.comm.setLastClickTime
import com.therouter.TheRouter

/**
 * 编辑用户信息跳转点击监听器
 *
 * 跳转到需要登录的编辑用户信息页，包含点击间隔限制；可选中的视图不受间隔限制
 *
 * @property view 点击的视图
 * @property interval 点击间隔限制（毫秒）
 */
class LoginNavigationClickListener(val view: View, val interval: Long): View.OnClickListener {

    override fun onClick(v: View) {
        val nowTime = System.currentTimeMillis()
        // The check is strictly greater-than and reads the constructor's view rather than v; with
        // an interval of 500 and a last click at 1000, a click at 1500 is dropped and one at 1600
        // passes.
        if (nowTime - getLastClickTime(view) > interval || view is Checkable) {
            // The time is recorded before navigating, so only accepted clicks restart the
            // interval.
            setLastClickTime(view, nowTime)
            TheRouter.build("/mine/editUserInfo/needLogin").navigation()
        }
    }
}
