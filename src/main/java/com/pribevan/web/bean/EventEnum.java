/*
 * Each constant carries its broadcast action string, which getEvent returns.
 */
package com.pribevan.web.bean;

/** Broadcast actions by which native events reach the web pages. */
public enum EventEnum {
    VIEW_SIZE("xsb.web.event.view_size");

    private final String event;

    EventEnum(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
