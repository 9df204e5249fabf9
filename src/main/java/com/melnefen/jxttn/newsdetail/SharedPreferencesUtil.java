/*
 * One eagerly created instance reads the signed-in user's details on every call instead of caching
 * them. The nickname comes from the application's account, or "" when there is no account. The
 * profile text comes from the private "djh_user" preferences, or "" when it is unset.
 */
package com.melnefen.jxttn.newsdetail;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

/** The signed-in user's name and profile text, as the DJH detail screens read them (from the account). */
public class SharedPreferencesUtil {
    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    public String getUserNick() {
        Account account = XSBCoreApplication.getInstance().getAccount();
        return account == null ? "" : account.nick_name;
    }

    public String getUserAutograph() {
        return XSBCoreApplication.getInstance().getSharedPreferences("djh_user", 0).getString("autograph", "");
    }
}
