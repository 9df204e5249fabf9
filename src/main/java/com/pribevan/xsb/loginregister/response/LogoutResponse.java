package com.pribevan.xsb.loginregister.response;

import com.pribevan.xsb_core_net.basebean.Session;

/** A logout's answer: the anonymous session that replaces the signed-in one. */
public class LogoutResponse {
    public Session session;
}
