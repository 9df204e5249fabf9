/*
 * Plain response body holding one public field, url.
 */
package com.pribevan.web.bean;

/** The points mall address to load (signed in for the user). */
public class DuiBaResponse {
    public String url;
}
