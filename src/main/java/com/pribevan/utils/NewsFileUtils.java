/*
 * Picks the message resource for a failed attachment download from its exception; 0 means there is
 * no message of its own to show.
 */
package com.pribevan.utils;

import com.pribevan.xsb_news.R;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Attachment downloads: the message for a failed download.
 */
public class NewsFileUtils {

    /**
     * The string resource that names the cause of a failed download, or 0 when there is none to
     * name (no exception, or one the page answers with its own error panel).
     */
    public static int getErrorStringRes(IOException e) {
        if (e instanceof SocketTimeoutException) {
            return R.string.news_file_download_timeout;
        }
        // A full disk is known only by ENOSPC in the message text; a null exception or null
        // message skips this check and yields 0.
        if (e != null && e.getMessage() != null && e.getMessage().contains("ENOSPC")) {
            return R.string.news_file_download_no_space;
        }
        return 0;
    }
}
