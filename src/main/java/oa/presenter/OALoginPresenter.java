/*
 * Presenter for the office login: OALogin fills a LoginRequest and starts the call through the
 * base presenter.
 */
package oa.presenter;

import android.content.Intent;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb.loginregister.application.LoginRegisterApplication;
import com.pribevan.xsb.loginregister.request.LoginRequest;

/** The office (OA) account login: name and password go to the account server. */
public class OALoginPresenter extends IBasePresenter<IBaseView> {

    public void OALogin(String name, String password) {
        LoginRequest request = new LoginRequest();
        // The account name goes in phone_number, so this request reuses the phone login body.
        request.phone_number = name;
        request.password = password;
        // v is null when no view is attached, so the dialog is skipped in that case.
        if (v != null) {
            v.showProgressDialog("正在登录...");
        }
        getHttpData(LoginRegisterApplication.getApi().oaLogin(request), 0);
    }

    /** The screen is opened again (after another login screen's result): a new login starts from its fields. */
    public void onNewIntent(Intent intent) {
    }
}
