package com.pribevan.xsb.loginregister.response;

/** A merge's answer: the session and account of the account kept. */
public class AccountMergeResponse extends LoginResponse {
}
