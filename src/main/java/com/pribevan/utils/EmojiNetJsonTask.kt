/*
 * Takes the two outcomes of the emoji json request through its annotated methods. Both paths end
 * in the callback: success with the fresh json, which is also saved, and failure with the last
 * saved copy.
 */
package com.pribevan.utils

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.pribevan.mvp.utils.SPUtil_MMKV
import com.pribevan.xsb_core_net.annotation.MvpNetResult

/**
 * 表情 json 请求的结果：成功时缓存并回调；页面已关闭时不回调
 */
class EmojiNetJsonTask(private val callBack: ((String?) -> Unit)?, private val activity: Activity?) {

    @MvpNetResult(isSuccess = true)
    fun onEmojiJsonSuccess(data: Any?) {
        val json = if (data is String) data else JSON.toJSONString(data)
        SPUtil_MMKV.get().put("news_comment_emoji_test.json", json)
        if (activity == null || !activity.isFinishing) {
            callBack?.invoke(json)
        }
    }

    @MvpNetResult(isSuccess = false)
    fun onEmojiJsonFail(errMsg: String?, errCode: Int) {
        if (activity == null || !activity.isFinishing) {
            // Falls back to the last saved json, or null when none was ever saved.
            callBack?.invoke(SPUtil_MMKV.get().getString("news_comment_emoji_test.json", null))
        }
    }
}
