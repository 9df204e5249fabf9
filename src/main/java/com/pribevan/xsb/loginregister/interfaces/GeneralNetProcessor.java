/*
 * Implemented by views so that presenters can pass a failed request's code and message to one
 * handler. LoginBasePresenter.sendSms passes its error with only showToast set.
 */
package com.pribevan.xsb.loginregister.interfaces;

/** A screen that handles request failures by kind: no network, other network errors, a message. */
public interface GeneralNetProcessor {
    boolean generalNetError(int errorType, String errorMsg, boolean showPage, boolean checkNetwork, boolean showToast);

    void showNoNetPage();

    void showOtherNetErrorPage();

    void showNoNetToast();

    void showOtherNetErrorToast();
}
