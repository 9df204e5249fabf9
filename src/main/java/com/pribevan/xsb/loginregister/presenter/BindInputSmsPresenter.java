/*
 * dealInput takes one of two paths depending on its flags. autoRegister or a non-zero type sends a
 * third-party login through getHttpData with code 3, and the view handles the answer. Otherwise
 * bindPhone runs directly through NetGo, and this class handles the answer itself, closing the
 * progress dialog on both success and failure.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberInputActivity;
import com.pribevan.xsb.loginregister.application.LoginRegisterApplication;
import com.pribevan.xsb.loginregister.request.LoginRequest;
import com.pribevan.xsb.loginregister.utils.LoginModuleRouter;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import kotlin.Unit;

/**
 * Bind phone, second step: the texted code binds the number. A third-party login that needs a
 * phone logs in with it (request 3); a signed-in user's number is bound, and when another account
 * holds the number the two accounts go to the merge page (request 1's result).
 */
public class BindInputSmsPresenter extends LoginBasePresenter<IBaseView> {
    public String from;

    public void dealInput(boolean autoRegister, String uid, int type, String accessToken, String phone, String code) {
        LoginRequest request = new LoginRequest();
        request.phone_number = phone;
        request.code = code;
        // Example: type 0 with autoRegister false binds the number to the signed-in account. Any
        // non-zero type, or autoRegister true, logs in instead, with uid, type and accessToken
        // added.
        if (autoRegister || type != 0) {
            request.uid = uid;
            request.type = type;
            request.access_token = accessToken;
            getHttpData(LoginRegisterApplication.getApi().thirdPartyLogin(request), 3);
            return;
        }
        // The bind path needs v to be a BindPhoneNumberInputActivity; the cast throws for any
        // other view.
        final BindPhoneNumberInputActivity view = (BindPhoneNumberInputActivity) v;
        view.showProgressDialog("正在绑定...");
        NetGo.go(LoginRegisterApplication.getApi().bindPhone(request), data -> {
            view.disMissProgress();
            // A candidate_account in the answer means the number belongs to another account, so
            // the view gets the data instead of a success.
            if (data != null && data.candidate_account != null) {
                view.onMultiAccountSuccess(data);
            } else {
                // The cached account's phone_number is updated in place, so the current account
                // shows the bound number at once. It is skipped when no account is cached.
                if (XSBCoreApplication.getInstance().getAccount() != null) {
                    XSBCoreApplication.getInstance().getAccount().phone_number = phone;
                }
                ToastUtils.showTopText(view, "手机号绑定成功");
                Bundle result = new Bundle();
                result.putBoolean("bind_result", true);
                LoginModuleRouter.getInstance().navigateWithResult((Activity) view, result);
            }
            return Unit.INSTANCE;
        }, (msg, errCode) -> {
            view.disMissProgress();
            view.onMultiAccountFail(msg, errCode);
            return Unit.INSTANCE;
        });
    }
}
