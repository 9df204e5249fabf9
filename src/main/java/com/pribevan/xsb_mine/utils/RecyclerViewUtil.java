package com.pribevan.xsb_mine.utils;

import com.pribevan.view.LoadingView;

/**
 * List helpers of the mine module.
 */
public class RecyclerViewUtil {
    /**
     * Puts the loading view into its error state: the image and message, and a reload button (with
     * reloadText when given) when there is a listener to call.
     */
    public static void showErrorLayout(LoadingView loadingView, int code, int imageRes, String message,
                                       String reloadText, LoadingView.ReloadListener reloadListener) {
        if (loadingView == null) {
            return;
        }
        if (reloadText != null) {
            loadingView.setReloadText(reloadText);
        }
        loadingView.setReloadListener(reloadListener);
        loadingView.stopLoadingError(imageRes, message, reloadListener != null);
    }
}
