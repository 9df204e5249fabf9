/*
 * Sends the code with checkPhone true, so the server's registered answer replaces the isReset of
 * true passed in.
 */
package com.pribevan.xsb.loginregister.presenter;

import com.pribevan.mvp.view.IBaseView;

/** Forgot password: a number with an account resets its password, any other registers. */
public class ResetPasswordPresenter extends LoginBasePresenter<IBaseView> {

    public void sendCaptOrRegister(String phoneNumber) {
        sendSms(phoneNumber, true, true);
    }
}
