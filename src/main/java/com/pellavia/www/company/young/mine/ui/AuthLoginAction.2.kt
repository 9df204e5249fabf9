/*
 * Forwards a finished third-party authorization to the host fragment's login model, as a callback
 * that receives the platform and the auth result.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.entity.AuthLoginEntity
import com.pellavia.comm.utils.Platform

/**
 * 第三方登录动作
 *
 * 处理第三方登录授权结果
 *
 * @property fragment 宿主 Fragment 实例，用于调用登录逻辑
 */
class AuthLoginAction(private val fragment: MineFragment) : (Platform, AuthLoginEntity) -> Unit {
    /**
     * The platform argument is unused, so every platform takes the same path.
     */
    override fun invoke(p: Platform, d: AuthLoginEntity) {
        fragment.mLoginModel.authLogin(d)
    }
}
