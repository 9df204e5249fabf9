/*
 * Passes the entity from a successful auth login to the fragment's mLoginModel.authLogin, ignoring
 * the platform argument.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.entity.AuthLoginEntity
import com.pellavia.comm.utils.Platform

class AuthLoginSuccessCallback(private val fragment: MineFragmentNew) :
    (Platform, AuthLoginEntity) -> Unit {

    override fun invoke(platform: Platform, data: AuthLoginEntity) {
        fragment.mLoginModel.authLogin(data)
    }
}
