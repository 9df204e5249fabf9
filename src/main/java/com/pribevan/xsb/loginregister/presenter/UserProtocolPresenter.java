/*
 * agreement shows a progress dialog with empty text when a view is attached, then requests the
 * agreement through getHttpData with request code 1.
 */
package com.pribevan.xsb.loginregister.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb.loginregister.application.LoginRegisterApplication;

/** The user protocol page: fetches the agreement; the view's netRequestCode 1 methods get the answer. */
public class UserProtocolPresenter extends IBasePresenter<IBaseView> {

    public void agreement() {
        if (v != null) {
            v.showProgressDialog("");
        }
        getHttpData(LoginRegisterApplication.getApi().agreement(), 1);
    }
}
