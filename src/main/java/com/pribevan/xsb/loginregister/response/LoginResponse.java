/*
 * AccountMergeResponse adds nothing to this class, and AccountMergePresenter copies both fields
 * into XSBCoreApplication.
 */
package com.pribevan.xsb.loginregister.response;

import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;

/** A login's answer: the new session and the account signed in. */
public class LoginResponse {
    public Session session;
    public Account account;
}
