/*
 * A suspending extension on LoginMainActivity that works on the phone field of its view binding.
 */
package com.pribevan.xsb.loginregister.activity

import kotlinx.coroutines.yield

/** After the first layout pass: the phone field takes the focus, its cursor after the number. */
internal suspend fun LoginMainActivity.initViewLaunch() {
    // yield lets other queued work on the dispatcher run before focus is taken.
    yield()
    mViewBinding.etPhonenum.requestFocus()
    // Selecting at length() puts the cursor after any text already there.
    mViewBinding.etPhonenum.setSelection(mViewBinding.etPhonenum.length())
}
