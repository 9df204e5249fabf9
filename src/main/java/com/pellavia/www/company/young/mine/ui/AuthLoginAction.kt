/*
 * Forwards a platform login result to the activity's model by calling authLogin with the entity;
 * the platform argument goes unused.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.entity.AuthLoginEntity
import com.pellavia.comm.utils.Platform

internal class AuthLoginAction constructor(private val activity: LoginNewActivity) :
    (Platform, AuthLoginEntity) -> Unit {
    override fun invoke(platform: Platform, loginEntity: AuthLoginEntity) {
        activity.mModel.authLogin(loginEntity)
    }
}
