/*
 * Certification screen. initView reads the fansNumber and userId extras, sets the title, and wires
 * the button to a jump whose target is named by a string resource. onStart makes the title bar's
 * left button close the activity.
 */
package com.melnefen.jxttn.djh.activity

import android.view.View

import com.melnefen.jxttn.attendance.databinding.ActCertificationBinding
import com.melnefen.jxttn.djh.R
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.widget.TitleView

class CertificationActivity : BaseVBActivity<ActCertificationBinding>() {
    private var fansNum = 0
    private var userId = -1
    override fun initView(mViewBinding: ActCertificationBinding?) {
        // If an extra is missing, its default applies: 0 fans and user id -1.
        fansNum = intent.getIntExtra("fansNumber", 0)
        userId = intent.getIntExtra("userId", -1)
        setTitle("认证")
        mViewBinding?.acGoToCertificationRtv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                JumpUtils.activityJump(this@CertificationActivity, R.string.djh_go_certification)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // This is set in onStart, so the listener is attached again each time the activity
        // restarts.
        mViewBinding.acTitleInclude.xsbViewTitle.setOnLeftClickListener(object : TitleView.OnLeftClickListener {
            override fun onLeftClick(v: View?, which: Int) {
                finish()
            }
        })
    }
}
