/*
 * Plain request body with a single public field.
 */
package com.pribevan.web.bean;

/** Asks the server for the signed-in address of the points mall page: redirect, the page wanted. */
public class DuiBaRequest {
    public String redirect;
}
