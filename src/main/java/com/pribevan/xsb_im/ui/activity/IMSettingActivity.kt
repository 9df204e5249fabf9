/*
 * Shows the logged-in IM user's profile card, with rows leading to the block list and to role
 * switching. onCreate binds the views, then initData runs. initData initialises ImUtils if no
 * V2TIM user is logged in, finishes if the app account has no id, and otherwise fetches the info
 * list through HttpUtils. The fetched ImInfoBean list is held in mData. updateRoleInfo reads it to
 * pick the entry for the logged-in user, and the switch-role click sends it to
 * ImSwitchRoleActivity as JSON. hasRequestData stops onResume from refreshing the card until a
 * fetch has answered.
 */
package com.pribevan.xsb_im.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.timcommon.api.ImUserListResponse
import com.tencent.qcloud.tuikit.timcommon.bean.ImInfoBean
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.ImBlackListActivity
import com.tencent.qcloud.tuikit.timcommon.component.RoundCornerImageView
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine
import com.tencent.qcloud.tuikit.timcommon.util.HttpUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_im.R
import com.pribevan.xsb_im.utils.ImUtils

@NBSInstrumented
class IMSettingActivity : BaseLightActivity() {
    private lateinit var mAvatar: RoundCornerImageView
    private lateinit var mNickname: TextView
    private lateinit var mRoleType: TextView
    private lateinit var mArrow: ImageView
    private lateinit var mTitleBarLayout: TitleBarLayout
    private lateinit var mDescTv: TextView
    private lateinit var mBlockLl: LinearLayout
    private lateinit var mSwitchRoleLl: LinearLayout
    private var hasRequestData = false

    /**
     * Stays empty until the first successful fetch, then is replaced as a whole each time.
     */
    private val mData = ArrayList<ImInfoBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_im_setting)
        initView()
        initData()
    }

    private fun initData() {
        if (TextUtils.isEmpty(V2TIMManager.getInstance().loginUser)) {
            ImUtils.getInstance().init()
        }
        val account = XSBCoreApplication.getInstance().account
        if (TextUtils.isEmpty(account?.id)) {
            finish()
            return
        }
        HttpUtils.getInstance().fetchInfoList(object : HttpUtils.Callback<Any> {
            override fun onSuccess(result: Any) {
                // The result is cast without a check. A null list leaves mData and the card
                // unchanged, but the request still counts as done.
                val list = (result as ImUserListResponse).list
                if (null != list) {
                    mData.clear()
                    mData.addAll(list)
                    // A single entry fixes the row to that user, with the arrow hidden and
                    // switching disabled. updateRoleInfo then only sets the block row, because it
                    // returns at its size check.
                    if (mData.size == 1) {
                        mDescTv.text = "当前用户"
                        mArrow.visibility = View.GONE
                        mSwitchRoleLl.isEnabled = false
                        val bean = mData[0]
                        mNickname.text = bean.nick_name
                        mRoleType.text = bean.im_role_name
                        GlideEngine.loadUserIcon(mAvatar, bean.icon_url)
                    }
                    updateRoleInfo()
                }
                hasRequestData = true
            }

            override fun onFailed(error: String, code: Int) {
                hasRequestData = true
            }
        })
    }

    private fun initView() {
        mDescTv = findViewById(R.id.switch_user)
        mAvatar = findViewById(R.id.user_avatar)
        mNickname = findViewById(R.id.user_name)
        mRoleType = findViewById(R.id.user_type)
        mArrow = findViewById(R.id.arrow_right)
        mTitleBarLayout = findViewById(R.id.im_setting_title)
        mTitleBarLayout.middleTitle.text = "设置"
        mTitleBarLayout.setOnLeftClickListener {
            finish()
        }
        mBlockLl = findViewById(R.id.block_layout)
        mBlockLl.setOnClickListener {
            startActivity(Intent(this, ImBlackListActivity::class.java))
        }
        mSwitchRoleLl = findViewById(R.id.switch_role_ll)
        mSwitchRoleLl.setOnClickListener {
            val intent = Intent(this, ImSwitchRoleActivity::class.java)
            intent.putExtra("data", Gson().toJson(mData))
            startActivity(intent)
        }
        // mData is still empty here, so nothing matches and the block row is hidden. The method
        // then returns at the size check.
        updateRoleInfo()
    }

    private fun updateRoleInfo() {
        var currentData: ImInfoBean? = null
        // Walks backwards from the end, so if several entries carry the logged-in IM user id, the
        // last one is chosen.
        val it = mData.listIterator(mData.size)
        while (it.hasPrevious()) {
            val bean = it.previous()
            if (TextUtils.equals(
                    bean.third_party_im_user_id,
                    V2TIMManager.getInstance().loginUser
                )
            ) {
                currentData = bean
                break
            }
        }
        // The block row shows only when the matched entry has role id 0. With no match the test is
        // null == 0, which is false, so the row hides.
        mBlockLl.visibility = if (currentData?.im_role_id == 0) View.VISIBLE else View.GONE
        // With zero or one entry the card keeps what initData or the layout set.
        if (mData.size < 2) {
            return
        }
        // No entry matches the logged-in user. The card falls back to the first entry and
        // switching is disabled. For example, 3 entries and none matching shows mData[0] with the
        // arrow gone.
        if (null == currentData) {
            mDescTv.text = "当前用户"
            mArrow.visibility = View.GONE
            mSwitchRoleLl.isEnabled = false
            val bean = mData[0]
            mNickname.text = bean.nick_name
            GlideEngine.loadUserIcon(mAvatar, bean.icon_url)
            mRoleType.text = bean.im_role_name
        } else {
            mDescTv.text = "切换用户"
            mArrow.visibility = View.VISIBLE
            mSwitchRoleLl.isEnabled = true
            mNickname.text = currentData.nick_name
            GlideEngine.loadUserIcon(mAvatar, currentData.icon_url)
            mRoleType.text = currentData.im_role_name
        }
    }

    override fun onResume() {
        super.onResume()
        // The first onResume after onCreate skips this, because no answer has come yet. Later
        // resumes match again against the current V2TIM login user.
        if (hasRequestData) {
            updateRoleInfo()
        }
    }
}
