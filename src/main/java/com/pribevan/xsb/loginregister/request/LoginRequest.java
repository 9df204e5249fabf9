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
}
