/*
 * Helpers the study screens share: the platform's base web address from a string resource, a test
 * for whether a page of results may have a next page, and two ways to turn a LoadingView into an
 * error page.
 */
package com.torsadex.familyeducation;

import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.List;

/**
 * Shared bits of the family-education screens.
 */
public class FamilyEductionUtils {
    /** The study platform's web pages (share links, the expert page). */
    public static String getBaseUrl() {
        // Read through the application instance on every call, so no screen is needed.
        return XSBCoreApplication.getInstance().getString(R.string.FamilyEducation_BaseUrl);
    }

    /** A full page (limit items) means there may be a next one. */
    public static boolean hasMore(List<?> data, int limit) {
        // With limit 10, 10 items give true and 9 give false; a null list or a limit of 0 or
        // below, such as the -1 passed when there is no paging, gives false.
        return data != null && limit > 0 && data.size() >= limit;
    }

    /** A failed first load: the network picture, the message, and reload when asked. */
    public static void showLoadingError(LoadingView loadingView, String msg, int code, boolean showReload) {
        // Made visible before the error page is set, so the error shows even if the view had been
        // hidden.
        loadingView.setVisibility(android.view.View.VISIBLE);
        loadingView.stopLoadingError(R.mipmap.default_page_network, msg, showReload);
    }

    /** An empty or failed answer: the empty-page picture and the message. */
    public static void showLoadingFail(LoadingView loadingView, String msg, int code, boolean showReload) {
        // Works like showLoadingError, only with the empty-data picture.
        loadingView.setVisibility(android.view.View.VISIBLE);
        loadingView.stopLoadingError(R.mipmap.default_page_empty_data, msg, showReload);
    }
}
