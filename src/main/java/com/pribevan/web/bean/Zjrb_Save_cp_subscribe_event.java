/*
 * Plain bean with two public string fields.
 */
package com.pribevan.web.bean;

/** The event a page subscribed to through the JS bridge: which event, and the page's callback. */
public class Zjrb_Save_cp_subscribe_event {
    public String event;
    public String callback;
}
