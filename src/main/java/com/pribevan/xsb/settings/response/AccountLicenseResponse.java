package com.pribevan.xsb.settings.response;

/** The account licence: its HTML comes in the url field. */
public class AccountLicenseResponse {
    private String url;

    public String getUrl() {
        return url;
    }
}
