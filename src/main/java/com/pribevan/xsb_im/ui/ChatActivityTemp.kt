/*
 * Shows a temporary chat screen. onCreate sets the layout, calls loginForTest on the LoginWrapper
 * singleton and adds a ConversationFragment into chat_layout. It then turns photo taking on and
 * video recording off in the TUIChat general config, and sets the push token on ImUtils.
 */
package com.pribevan.xsb_im.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs
import com.pribevan.xsb_im.R
import com.pribevan.xsb_im.ui.fragment.ConversationFragment
import com.pribevan.xsb_im.utils.ImUtils
import com.pribevan.xsb_im.utils.LoginWrapper

@NBSInstrumented
class ChatActivityTemp : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_temp)
        LoginWrapper.getInstance().loginForTest()
        supportFragmentManager.beginTransaction()
            .add(R.id.chat_layout, ConversationFragment()).commit()
        // commit() only schedules the fragment transaction, so these config flags are already set
        // when the fragment starts running.
        TUIChatConfigs.getGeneralConfig().isEnableTakePhoto = true
        TUIChatConfigs.getGeneralConfig().isEnableRecordVideo = false
        ImUtils.getInstance().pushToken = "HW_PUSH_TOKEN_PLACEHOLDER"
    }
}
