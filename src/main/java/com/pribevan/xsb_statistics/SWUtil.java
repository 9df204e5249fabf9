/*
 * All sending methods (track, trackClick, send, report) go through trackEvent, and all factories
 * (create, createEvent, builder) go through newEvent. Behaviour changes therefore belong in those
 * two methods. Sending only hands the event's toString to LogUtils.log, and a null event is
 * ignored without error.
 */
package com.pribevan.xsb_statistics;

import com.pribevan.utils.LogUtils;

/** The app's user-behaviour statistics: events built with SWBuilder, written to the log. */
public class SWUtil {
    /** Sends the event, as trackEvent does (the name the news tab pager uses). */
    public static void track(SWBuilder event) {
        trackEvent(event);
    }

    // MainActivityPresenter: a click event, sent as track does.
    public static void trackClick(SWBuilder event) {
        trackEvent(event);
    }

    public static SWBuilder newEvent(String eventCode) {
        return new SWBuilder(eventCode);
    }

    public static void trackEvent(SWBuilder event) {
        if (event != null) {
            // Relies on SWBuilder.toString, which puts the event code directly before the
            // parameter map.
            LogUtils.log("statistics " + event);
        }
    }

    /** The same as newEvent / trackEvent, under the names other callers use. */
    public static SWBuilder create(String eventCode) {
        return newEvent(eventCode);
    }

    public static SWBuilder createEvent(String eventCode) {
        return newEvent(eventCode);
    }

    public static void send(SWBuilder event) {
        trackEvent(event);
    }

    public static void report(SWBuilder event) {
        trackEvent(event);
    }

    /** The user the following events belong to. */
    public static void setUserInfo(String userId, String nickName) {
        // Null ids or names are not rejected. String concatenation writes them as the text null.
        LogUtils.log("statistics user " + userId + " " + nickName);
    }

    /** The same as setUserInfo, the name the sign-out uses. */
    public static void bindUser(String userId, String nickName) {
        setUserInfo(userId, nickName);
    }

    /** the same as newEvent, the name the comment pages use. */
    public static SWBuilder builder(String eventCode) {
        return newEvent(eventCode);
    }
}
