/*
 * The body of a logout call; its only field is the logout flag.
 */
package com.pribevan.xsb.loginregister.request;

public class LogOutRequest {
    /** true: cancel the account as well. */
    public boolean logout;
}
