/*
 * Shows the app's version on the about screen and opens the user agreement and privacy policy
 * routes taken from AppPrefs.config.
 */
package com.pellavia.www.company.young.mine.ui

import com.blankj.utilcode.util.AppUtils
import com.pellavia.comm.AppPrefs
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.click
import com.pellavia.www.company.young.mine.R
import com.pellavia.www.company.young.mine.databinding.ActAboutBinding
import com.therouter.TheRouter

/** About (route /mine/about): the app's name and version, its user agreement and privacy policy. */
class AboutActivity : BaseActivity<ActAboutBinding>() {
    override fun initView() {
        setToolBartTitle(R.string.about)
        // A null version name becomes an empty string in the formatted text.
        binding.versionTv.text = getString(R.string.version, AppUtils.getAppVersionName().orEmpty())
        // Both links pass BOOLEAN false to the route they open.
        binding.userAgreementTv.click { TheRouter.build(AppPrefs.config.userAgreement).withBoolean("BOOLEAN", false).navigation(this) }
        binding.privacyPolicyTv.click { TheRouter.build(AppPrefs.config.privacyPolicy).withBoolean("BOOLEAN", false).navigation(this) }
    }

    override fun initData() {}
}
