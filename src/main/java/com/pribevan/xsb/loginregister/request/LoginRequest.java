/*
 * One body shared by sendSms, bindPhone and thirdPartyLogin. BindInputSmsPresenter sets
 * phone_number and code, and adds uid, type and access_token only for a third-party login.
 */
package com.pribevan.xsb.loginregister.request;

/** The parameters of a passport request; only the fields set are sent. */
public class LoginRequest {
    public String phone_number;
    public String password;
    public String code;
    /** NetEase one-pass tokens. */
    public String yd_token;
    public String mobile_access_token;
    /** UCloud one-click token. */
    public String ucloud_token;
    public String phone_type;
    /** Third-party login: the platform's user id, the platform and its token. */
    public String uid;
    public int type;
    public String access_token;
}
