/*
 * Keeps process-wide news state in static fields: the lazily made Api, an unsent comment draft,
 * the forum comment window's text and pictures, and the time the last article page closed. It also
 * times article loading and reading and reports both through SWUtil. The load report waits one
 * second on the main thread and can be cancelled with the Pair that startUploadLoadTime returns.
 */
package com.pribevan.application;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.pribevan.commone.api.Api;
import com.pribevan.xsb_statistics.SWUtil;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

import java.util.List;

/**
 * The news module's holder: its API service and the comment text a user left unsent (the news
 * comment draft and the forum comment window's text and pictures), kept for the running process.
 */
public class NewsApplication {
    /**
     * The instance holds no state of its own; everything here is static.
     */
    private static final NewsApplication INSTANCE = new NewsApplication();
    private static Api api;
    private static CharSequence commentDraft;
    private static CharSequence cachedCommentText;
    private static List<String> cachedCommentImages;

    public static NewsApplication getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized, so two first calls on different threads still make only one Api.
     */
    public static synchronized Api getApi() {
        if (api == null) {
            api = CreateTaskFactory.createService(Api.class);
        }
        return api;
    }

    /**
     * Returns the same service object as getApi.
     */
    public static Api getNewsApi() {
        return getApi();
    }

    public static void saveCommentDraft(CharSequence draft) {
        commentDraft = draft;
    }

    public static CharSequence getCommentDraft() {
        return commentDraft;
    }

    public static void clearCommentDraft() {
        commentDraft = null;
    }

    public static CharSequence getCachedCommentText() {
        return cachedCommentText;
    }

    public static void setCachedCommentText(CharSequence text) {
        cachedCommentText = text;
    }

    public static List<String> getCachedCommentImages() {
        return cachedCommentImages;
    }

    public static void setCachedCommentImages(List<String> images) {
        cachedCommentImages = images;
    }

    /**
     * Text and pictures are cleared together, while the draft has its own setter and clear.
     */
    public static void clearCachedComment() {
        cachedCommentText = null;
        cachedCommentImages = null;
    }

    /**
     * Delayed load reports run on the main looper, and the Pair hands this same handler back for
     * cancellation.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static long lastDetailClosedAt;

    /**
     * Reports, a second after the article came in, how long it took from its request (sentAt, ms)
     * to here; the pair lets the page cancel the report if it closes first.
     */
    public static Pair<Handler, Runnable> startUploadLoadTime(boolean isArticle, String id, long sentAt) {
        // Measured when the call is made, so the one-second delay is not counted: a sentAt 800 ms
        // before the call reports a duration of 800.
        long loadTime = System.currentTimeMillis() - sentAt;
        Runnable upload = () -> SWUtil.report(SWUtil.createEvent(isArticle ? "news_load_time" : "page_load_time")
                .put("news_id", id).put("duration", String.valueOf(loadTime)));
        MAIN.postDelayed(upload, 1000);
        return new Pair<>(MAIN, upload);
    }

    public static void cancelUploadLoadTime(Pair<Handler, Runnable> pending) {
        // A null pair, or a pair with a null half, does nothing, so cancelling when no report is
        // pending has no effect.
        if (pending != null && pending.first != null && pending.second != null) {
            pending.first.removeCallbacks(pending.second);
        }
    }

    /** Reports how long (seconds) the article was read, from start (ms) to now. */
    public static void reportReadDuration(String id, long start, boolean isArticle) {
        // Reports whole seconds, rounded down: a read of 2500 ms reports a duration of 2.
        SWUtil.report(SWUtil.createEvent(isArticle ? "news_read_duration" : "page_read_duration")
                .put("news_id", id).put("duration", String.valueOf((System.currentTimeMillis() - start) / 1000)));
    }

    /** Notes when the last article page closed. */
    public static void onDetailPageClosed() {
        lastDetailClosedAt = System.currentTimeMillis();
    }

    /** a detail page's view went away (the vertical video page): noted as a closed article page. */
    public static void onDetailPageDestroy() {
        // The vertical video page's destroy and an article close share the one timestamp,
        // lastDetailClosedAt.
        onDetailPageClosed();
    }

    public static long getLastDetailClosedAt() {
        return lastDetailClosedAt;
    }

    // news home (news tab factory): outside content SDKs that serve whole channels
    /** Tells which channel routes an outside content SDK serves. */
    public interface OtherSdkManager {
        boolean isSdkPath(String path);
    }

    /** The registered content SDK; this app sets up none, so null. */
    public static OtherSdkManager getOtherSdkManager() {
        return null;
    }

    /** the article comment page closed: the comment left unsent there is dropped. */
    public static void onCommentPageDestroy() {
        clearCommentDraft();
    }
}
