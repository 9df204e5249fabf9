/*
 * Holds the server's answer to a code request, which sendSms reads.
 */
package com.pribevan.xsb.loginregister.response;

/** A texted code's answer: whether the number already has an account (login) or not (register). */
public class SmsResponse {
    public boolean registered;
}
