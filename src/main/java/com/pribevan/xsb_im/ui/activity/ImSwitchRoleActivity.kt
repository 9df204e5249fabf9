/*
 * Lists the IM identities passed in the intent, one row each, and moves the IM sign-in to the
 * tapped one. A tap runs switchTo, which signs the current user out of the IM SDK and then calls
 * login, which hands the identity to LoginWrapper. The screen closes only when that sign-in
 * succeeds; a failure leaves it open and shows a toast carrying the SDK's description.
 */
package com.pribevan.xsb_im.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.utils.ToastUtils
import com.pribevan.view.xrecyclerview.XRecyclerView
import com.pribevan.xsb_im.R
import com.pribevan.xsb_im.utils.LoginWrapper
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.timcommon.bean.ImInfoBean
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity

/**
 * Switching the IM identity: the account's identities (extra "data", JSON); a tap signs out and in
 * as that identity.
 */
class ImSwitchRoleActivity : BaseLightActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_im_switch_role)
        val title = findViewById<TitleBarLayout>(R.id.im_switch_title)
        title.middleTitle.text = "切换用户"
        title.setOnLeftClickListener { finish() }
        // A missing extra falls back to "[]", so the list is empty instead of Gson parsing null;
        // the anonymous TypeToken subclass keeps the ImInfoBean element type that a plain List
        // class would lose to erasure.
        val roles: List<ImInfoBean> = Gson().fromJson(intent.getStringExtra("data") ?: "[]", object : TypeToken<List<ImInfoBean>>() {}.type)
        val list = findViewById<XRecyclerView>(R.id.im_switch_list)
        // The whole list is fixed by the intent extra, so there is nothing for a refresh or a
        // further page to load.
        list.setFlashEnable(false).setLoadMoreEnable(false)
        list.setLayoutManager(LinearLayoutManager(this))
        list.setAdapter(object : BaseRecyclerAdapter<ImInfoBean, BaseRecycleViewHolder>(roles, R.layout.item_im_switch_role) {
            override fun setViewData(holder: BaseRecycleViewHolder, data: ImInfoBean, position: Int) {
                holder.setText(R.id.tv_name, data.nick_name)
                holder.getView<TextView>(R.id.tv_role).text = data.im_role_name
                // Each row's listener captures its own bean, so a tap always switches to the
                // identity shown in that row.
                holder.itemView.setOnClickListener { switchTo(data) }
            }
        })
    }

    private fun switchTo(bean: ImInfoBean) {
        V2TIMManager.getInstance().logout(object : V2TIMCallback {
            // Sign-in goes ahead whether the logout succeeded or failed, so a tap with nobody
            // signed in still reaches login.
            override fun onSuccess() = login(bean)
            override fun onError(code: Int, desc: String?) = login(bean)
        })
    }

    private fun login(bean: ImInfoBean) {
        LoginWrapper.getInstance().login(bean, object : V2TIMCallback {
            override fun onSuccess() = finish()
            override fun onError(code: Int, desc: String?) {
                ToastUtils.showTopText(this@ImSwitchRoleActivity, "切换失败：$desc")
            }
        })
    }
}
