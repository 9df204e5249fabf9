/*
 * Keeps page state in static fields guarded by the class lock. onPageStart records the start time
 * and the page seen before it, and setPageProperty stores a copy of the properties. onPageEnd
 * removes all three entries for that page and passes them to AnalyticsCore.onEvent with the
 * elapsed milliseconds. Entries are keyed by page name, so a page started twice before it ends
 * keeps only the later start time.
 */
package com.quick.qt.analytics.autotrack;

import com.quick.qt.analytics.AnalyticsCore;

import java.util.HashMap;
import java.util.Map;

/**
 * Page statistics: the page on screen, the one seen before it, and on a page's end one "$$_page"
 * event with the time the page was shown and the properties the app set for it.
 */
public class PageTracker {
    private static String currentPage = "";
    private static String referUrl = "";
    private static final Map<String, Long> START_TIMES = new HashMap<>();
    private static final Map<String, String> REFERS = new HashMap<>();
    private static final Map<String, Map<String, Object>> PROPERTIES = new HashMap<>();

    public static synchronized void onPageStart(String page) {
        if (page == null || page.isEmpty()) {
            return;
        }
        // Restarting the page that is already current keeps referUrl, so a page never becomes its
        // own referrer; for example A, then B, then B again leaves referUrl at A.
        if (!page.equals(currentPage)) {
            referUrl = currentPage;
            currentPage = page;
        }
        START_TIMES.put(page, System.currentTimeMillis());
        REFERS.put(page, referUrl);
    }

    /** A page that was not started records nothing. */
    public static synchronized void onPageEnd(String page) {
        // Removing the entry makes a second onPageEnd for the same page a no-op.
        Long start = START_TIMES.remove(page);
        if (start == null) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        // For the first page ever started the referrer is the initial empty string.
        values.put("$ref_url", REFERS.remove(page));
        AnalyticsCore core = AnalyticsCore.getInstance();
        core.onEvent(core.getContext(), "$$_page", PROPERTIES.remove(page),
                System.currentTimeMillis() - start, values, page, null);
    }

    public static synchronized void setPageProperty(String page, Map<String, Object> properties) {
        if (page != null && properties != null) {
            // Copying keeps later changes to the caller's map out; a second call replaces the
            // stored properties rather than merging with them.
            PROPERTIES.put(page, new HashMap<>(properties));
        }
    }

    public static synchronized String getReferUrl() {
        return referUrl;
    }

    public static synchronized String getCurrentPage() {
        return currentPage;
    }
}
