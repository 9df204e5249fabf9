package com.pellavia.www.company.jxkjxy.comm.view

import com.pellavia.comm.base.BaseActivity
import com.pellavia.www.company.young.databinding.ActWithoutPermissionBinding

/**
 * The screen of a user who declined the privacy terms: reading only, without sign-in, push or
 * location (the tabs of the no-permission news adapter).
 */
class NewsWithoutPermissionActivity : BaseActivity<ActWithoutPermissionBinding>() {
    override fun initView() {}

    override fun initData() {}
}
