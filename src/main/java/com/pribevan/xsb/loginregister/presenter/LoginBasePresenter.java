/*
 * sendSms is the only call here. It shows progress on the view, sends the number through NetGo,
 * and reports the outcome: to onSmsSendListener on success, or to the view on failure. If no
 * listener is set when the answer arrives, the success is dropped.
 */
package com.pribevan.xsb.loginregister.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb.loginregister.application.LoginRegisterApplication;
import com.pribevan.xsb.loginregister.interfaces.GeneralNetProcessor;
import com.pribevan.xsb.loginregister.request.LoginRequest;
import com.pribevan.xsb_core_net.NetGo;

import kotlin.Unit;

/** The login module's presenters: texting a code to a number. */
public class LoginBasePresenter<V extends IBaseView> extends IBasePresenter<V> {

    /** Told when a code was sent; isReset: the number has an account (else it registers). */
    public interface OnSmsSendListener {
        void onSmsSend(String phoneNumber, boolean isReset);
    }

    protected OnSmsSendListener onSmsSendListener;

    public void setOnSmsSendListener(OnSmsSendListener onSmsSendListener) {
        this.onSmsSendListener = onSmsSendListener;
    }

    /**
     * Texts a code to the number. checkPhone: the server's answer (the number has an account)
     * decides isReset; else the given value is passed on.
     */
    public void sendSms(final String phoneNumber, final boolean isReset, final boolean checkPhone) {
        // The view is captured at call time, so the callbacks act on the view that asked even if v
        // changes before the answer.
        final V view = v;
        if (view != null) {
            view.showProgressDialog("正在获取...");
        }
        LoginRequest request = new LoginRequest();
        request.phone_number = phoneNumber;
        NetGo.go(LoginRegisterApplication.getApi().sendSms(request), data -> {
            if (view != null) {
                view.disMissProgress();
            }
            if (onSmsSendListener != null) {
                // Example: checkPhone true with data.registered false passes isReset false,
                // whatever value was given. A null data also gives false.
                onSmsSendListener.onSmsSend(phoneNumber, checkPhone ? data != null && data.registered : isReset);
            }
            return Unit.INSTANCE;
        }, (msg, code) -> {
            // A GeneralNetProcessor view gets the error with only the toast flag set and does not
            // get disMissProgress here. Other views just have their progress dialog closed.
            if (view instanceof GeneralNetProcessor) {
                ((GeneralNetProcessor) view).generalNetError(code, msg, false, false, true);
            } else if (view != null) {
                view.disMissProgress();
            }
            return Unit.INSTANCE;
        });
    }
}
