/*
 * Runs when an IM push is tapped. onCreate needs an IM config in ImUtils and a logged-in V2TIM
 * user, and otherwise shows a toast and finishes. processIntent then finishes if there is no
 * intent or no extras, and otherwise reads each extra in turn.
 */
package com.pribevan.xsb_im.ui.activity

import android.os.Bundle
import android.text.TextUtils

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_im.utils.ImUtils

/**
 * description：IM推送点击后Activity
 */
@NBSInstrumented
class ImPushActivity : BaseLightActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!ImUtils.getInstance().hasImConfig()) {
            ToastUtils.showTopText(this, "IM功能当前不可用")
            finish()
            return
        }
        // Both checks show the same toast text, so a missing config and a missing login look alike
        // to the user.
        if (TextUtils.isEmpty(V2TIMManager.getInstance().loginUser)) {
            ToastUtils.showTopText(this, "IM功能当前不可用")
            finish()
            return
        }
        processIntent()
    }

    private fun processIntent() {
        val intent = intent
        if (null == intent) {
            finish()
            return
        }
        val bundle = intent.extras
        if (null == bundle) {
            finish()
            return
        }
        // An empty bundle gives no keys, so the loop does nothing and the activity stays open.
        val keys = bundle.keySet()
        // 逐个读取推送携带的参数，拼出的文本未被使用
        for (key in keys) {
            val value = bundle[key]
            val entry = "key:$key value:$value"
        }
    }
}
