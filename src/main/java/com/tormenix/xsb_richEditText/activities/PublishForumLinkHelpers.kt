/*
 * Drives the link-post editor's inputs. LinkUrlWatcher arms the fetch-title control, and
 * ContentWatcher refreshes the title counter and the publish button on every edit. fetchLinkTitle
 * reads the page off the main thread and then always calls showInputTitle, with empty strings
 * where nothing was found. All three write into the same binding, so they run on the main thread;
 * only the network read moves to the IO dispatcher.
 */
package com.tormenix.xsb_richEditText.activities

import android.text.Editable
import com.core.network.okhttp.HostOverrideInterceptor
import com.pribevan.utils.ToastUtils
import com.tormenix.xsb_richEditTex.databinding.ActivityPublishLinkBinding
import com.tormenix.xsb_richEditText.imp.SimpleTextWatcher
import com.tormenix.xsb_richEditText.utils.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * One client is shared by every fetch and built on first use, so its connection pool is reused
 * across calls.
 */
private val linkClient: OkHttpClient by lazy { OkHttpClient.Builder().addInterceptor(HostOverrideInterceptor()).build() }

/** "获取标题" can be tapped once a link is typed. */
class LinkUrlWatcher(private val binding: ActivityPublishLinkBinding) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        // Readiness is shown through the selected state, not the enabled state, and
        // whitespace-only input counts as empty.
        binding.tvGetTitle.isSelected = s.toString().trim().isNotEmpty()
    }
}

/** The title's count of characters, and the publish button's state, follow the title. */
class ContentWatcher(
    private val binding: ActivityPublishLinkBinding,
    private val activity: PublishForumLinkActivity
) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        binding.linkTitleCount.text = String.format("%d/%d", s.length, activity.titleCount)
        activity.topButtonControl()
    }
}

/**
 * Reads the linked page (its title and first picture) and goes on to the title stage with them;
 * a page that can't be read leaves the title for the user to write.
 */
suspend fun fetchLinkTitle(binding: ActivityPublishLinkBinding, activity: PublishForumLinkActivity, linkUrl: String) {
    // Disabled for the whole fetch so a second tap cannot start a parallel one; it is re-enabled
    // once the IO block returns, whatever the outcome.
    binding.tvGetTitle.isEnabled = false
    val page: Pair<String, String>? = withContext(Dispatchers.IO) {
        try {
            // A malformed URL makes the request builder throw, and the catch turns that into null,
            // just like a failed response.
            linkClient.newCall(Request.Builder().url(linkUrl).build()).execute().use { response ->
                if (!response.isSuccessful) return@use null
                val html = response.body?.string() ?: ""
                val title = Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
                    .find(html)?.groupValues?.get(1)?.trim() ?: ""
                // An og:image meta tag wins, and the first img src is used only when there is
                // none; the property attribute must come before content inside the tag for the
                // pattern to match.
                val image = (Regex("<meta[^>]+property=[\"']og:image[\"'][^>]+content=[\"']([^\"']+)", RegexOption.IGNORE_CASE).find(html)
                    ?: Regex("<img[^>]+src=[\"']([^\"']+)", RegexOption.IGNORE_CASE).find(html))?.groupValues?.get(1) ?: ""
                // A relative picture path is resolved against the final request URL, so img/a.png
                // is taken from the page's own directory; a path that cannot be resolved becomes
                // empty.
                Pair(title, if (image.isEmpty()) "" else response.request.url.resolve(image)?.toString() ?: "")
            }
        } catch (e: Exception) {
            null
        }
    }
    binding.tvGetTitle.isEnabled = true
    // Only an unreadable page gets a toast; a page read without a title still goes on silently,
    // with an empty title.
    if (page == null) {
        ToastUtils.showBottomText(activity, "未能获取链接标题，请手动填写")
    }
    activity.showInputTitle(linkUrl, page?.first ?: "", page?.second ?: "")
}

/** While the topic popup shows, the topic editor keeps the keyboard. */
suspend fun showInputHintPop(activity: PublishForumLinkActivity) {
    Util.showSoftInput(activity.mBinding.topicEditor.mBinding.editText)
}
