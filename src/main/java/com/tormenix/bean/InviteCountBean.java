/*
 * Body of the invite count request in ApiProxy: four plain counters.
 */
package com.tormenix.bean;

/**
 * How many new friends the member invited and how many old friends came back through them, and the
 * points each brought.
 */
public class InviteCountBean {
    public int invited_count;
    public int wake_up_count;
    public int invited_integral;
    public int wake_up_integral;
}
