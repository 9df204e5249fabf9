/*
 * Holds the two texts as plain public fields that default to null.
 */
package com.pribevan.xsb.loginregister.response;

/** The tenant's user agreement and privacy policy, as HTML. */
public class AgreementResponse {
    public String user_agreement;
    public String privacy_policy;
}
