/*
 * Sends the merge request. When the caller hands back the answer, it stores that answer's session
 * and account as the app's current ones, then returns a merge result through the router.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb.loginregister.application.LoginRegisterApplication;
import com.pribevan.xsb.loginregister.request.AccountMergeRequest;
import com.pribevan.xsb.loginregister.response.AccountMergeResponse;
import com.pribevan.xsb.loginregister.utils.LoginModuleRouter;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/** Merges the two accounts that hold a number: the chosen one stays (request 2). */
public class AccountMergePresenter extends IBasePresenter<IBaseView> {

    public void accountMerge(String selectedPassport, String unSelectedPassport) {
        AccountMergeRequest request = new AccountMergeRequest();
        request.selected_account_id = selectedPassport;
        request.unselected_account_id = unSelectedPassport;
        getHttpData(LoginRegisterApplication.getApi().accountMerge(request), 2);
    }

    /** The account kept is the one signed in now; the binding flow is told the merge succeeded. */
    public void handleLoginSuccess(AccountMergeResponse response) {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // A null response still reports a successful merge; only the stored session and account
        // are left unchanged.
        if (response != null) {
            app.setSessionId(response.session);
            app.setAccount(response.account);
        }
        // The router receives merge_result true on every call, since nothing here sets false.
        Bundle result = new Bundle();
        result.putBoolean("merge_result", true);
        // v must be an Activity here; the cast throws for any other view.
        LoginModuleRouter.getInstance().returnMergeResult((Activity) v, result);
    }
}
