/*
 * Measures how long a web page stays open. The page is keyed by the report_key query parameter of
 * its URL, and open times are kept in one file-level map shared by all calls.
 */
package com.pribevan.xsb_statistics.report

import android.net.Uri
import com.pribevan.xsb_statistics.SWUtil

/**
 * A HashMap without locking. Opening the same key again before it closes overwrites the earlier
 * start time.
 */
private val openedAt = HashMap<String, Long>()

/**
 * The report key of a web page: its URL's "report_key" parameter, or null. Called with
 * isExit false when the page opens and true when it closes; the close reports the stay (seconds)
 * under that key.
 */
fun getReportKey(url: String?, isExit: Boolean): String? {
    if (url.isNullOrEmpty()) return null
    val key = try {
        Uri.parse(url).getQueryParameter("report_key")
    } catch (e: Exception) {
        null
    } ?: return null
    if (!isExit) {
        openedAt[key] = System.currentTimeMillis()
    } else {
        // A close with no recorded open returns the key but reports nothing. The duration is
        // truncated, so 1999 ms reports 1.
        val start = openedAt.remove(key) ?: return key
        SWUtil.report(SWUtil.createEvent("web_page_stay").put("report_key", key)
            .put("duration", ((System.currentTimeMillis() - start) / 1000).toString()))
    }
    return key
}
