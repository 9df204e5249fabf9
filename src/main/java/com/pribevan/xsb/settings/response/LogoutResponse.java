/*
 * A plain bean with two public fields; values of these types are kept through
 * XSBCoreApplication.setAccount and setSessionId.
 */
package com.pribevan.xsb.settings.response;

import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;

/** A logout's answer: the anonymous session that replaces the signed-in one, and its account. */
public class LogoutResponse {
    public Account account;
    public Session session;
}
