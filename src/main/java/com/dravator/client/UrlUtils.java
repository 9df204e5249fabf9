package com.dravator.client;

/**
 * Address rules of the web client.
 */
public class UrlUtils {
    /** Whether an address leaves the web page for the browser: none does. */
    public static boolean shouldOpenInBrowser(String url) {
        return false;
    }
}
