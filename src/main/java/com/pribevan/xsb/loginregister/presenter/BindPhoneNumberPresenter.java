/*
 * Inherits code sending from LoginBasePresenter and reacts to the intent that carries the bind
 * result.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.app.Activity;
import android.content.Intent;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.constant.Constants;

/** Bind phone, first step: texts the code; the bind (or merge) result comes back as a new intent. */
public class BindPhoneNumberPresenter extends LoginBasePresenter<IBaseView> {

    /** Bound (or merged): the page closes with RESULT_OK; not bound: the user is told so. */
    public void onNewIntent(Intent intent) {
        // Does nothing unless the view is an Activity and an intent arrived. An intent with
        // neither flag set is ignored.
        if (!(v instanceof Activity) || intent == null) {
            return;
        }
        Activity activity = (Activity) v;
        // KEY_BIND_SUCCESS is checked first, so an intent carrying both flags closes the page.
        if (intent.getBooleanExtra(Constants.KEY_BIND_SUCCESS, false)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (intent.getBooleanExtra(Constants.KEY_BIND_FAIL, false)) {
            ToastUtils.showTopText(activity, "手机号未绑定");
        }
    }
}
