/*
 * Turns sign-in input into request maps and hands each call to launchUI along with the LiveData
 * the screen observes. Phone and third-party sign-in both feed loginLiveData, so a single observer
 * handles either kind.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.base.StateLiveData
import com.pellavia.comm.entity.AuthLoginEntity
import com.pellavia.comm.entity.LoginInfoEntity
import com.pellavia.www.company.young.mine.base.BaseMineViewModel

/** Sign-in: an SMS code for a phone, the phone and code, or a third-party account. */
class LoginViewModel : BaseMineViewModel() {

    val getCodeLiveData = StateLiveData<Any>()

    val loginLiveData = StateLiveData<LoginInfoEntity>()

    /** Texts a code to [phone]; [imageCode] when the server asks for the picture code first. */
    fun getCode(phone: String, imageCode: String?) {
        val map = mutableMapOf("phone" to phone)
        // A null imageCode leaves the key out entirely; an empty one is still sent.
        if (imageCode != null) map["imageCode"] = imageCode
        launchUI(block = { mApi.getCode(map).message }, liveData = getCodeLiveData)
    }

    fun phoneLogin(phone: String, code: String) {
        launchUI(block = { mApi.phoneLogin(mutableMapOf("phone" to phone, "code" to code)).data }, liveData = loginLiveData)
    }

    fun authLogin(entity: AuthLoginEntity) {
        // Every key is always sent: null fields of the entity go out as empty strings.
        launchUI(block = {
            mApi.authLogin(mutableMapOf("type" to entity.type.orEmpty(), "openid" to entity.openid.orEmpty(),
                "nickname" to entity.nickname.orEmpty(), "avatar" to entity.avatar.orEmpty())).data
        }, liveData = loginLiveData)
    }
}
