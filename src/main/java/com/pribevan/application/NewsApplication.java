package com.pribevan.application;

import com.pribevan.commone.api.Api;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

import java.util.List;

/**
 * The news module's holder: its API service and the comment text a user left unsent (the news
 * comment draft and the forum comment window's text and pictures), kept for the running process.
 */
public class NewsApplication {
    private static final NewsApplication INSTANCE = new NewsApplication();
    private static Api api;
    private static CharSequence commentDraft;
    private static CharSequence cachedCommentText;
    private static List<String> cachedCommentImages;

    public static NewsApplication getInstance() {
        return INSTANCE;
    }

    public static synchronized Api getApi() {
        if (api == null) {
            api = CreateTaskFactory.createService(Api.class);
        }
        return api;
    }

    /** The same service as {@link #getApi()} (short name of the release build). */
    public static Api e() {
        return getApi();
    }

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

    public static void clearCachedComment() {
        cachedCommentText = null;
        cachedCommentImages = null;
    }

    /** Short name of the release build: the forum pages drop the unsent comment when they close. */
    public static void c() {
        clearCachedComment();
    }
}
