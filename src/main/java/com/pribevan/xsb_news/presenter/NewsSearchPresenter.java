/*
 * Sends the search page's three requests through the base presenter's getHttpData and keeps the
 * search history in the app's private shared preferences. The history is stored as one string of
 * words joined by a newline. readHistory splits it into a mutable list, saveToHistory edits that
 * list and writes the whole string back, and getSearchHistory wraps each word in a bean for
 * display. Every read and write goes through prefs(), so all three methods share the same stored
 * entry.
 */
package com.pribevan.xsb_news.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The search page's requests and the user's search history. Results go to the page's
 * MvpNetResult methods: 1 hot words, 2 suggestions for the typed text, 3 a page of results (with
 * its LoadType). The history keeps the latest words first, each once, at most HISTORY_MAX.
 */
public class NewsSearchPresenter extends IBasePresenter<IBaseView> {
    /**
     * The cap is applied after each save by cutting words from the end, which is the oldest side.
     */
    static final int HISTORY_MAX = 10;
    private static final String PREFS = "news_search";
    private static final String KEY_HISTORY = "history";
    private static final String SEPARATOR = "\n";

    public void getSearchHot() {
        getHttpData(NewsApplication.getApi().getHotWordList(), 1);
    }

    public void getKeyWordSearch(String text) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", text);
        // Suggestions come back under code 2, kept apart from the hot words' code 1, although
        // NewsHotSearchResponse describes both answers.
        getHttpData(NewsApplication.getApi().getSearchSuggestion(params), 2);
    }

    /** currentSearchType 1 searches the news, 0 the forum posts. */
    public void getKeyWordSearchResult(NewsKeyWordSearchRequest request, LoadType loadType, int currentSearchType, int content_type) {
        // Both searches report under the same code 3, and loadType is passed along with the
        // result, so the page cannot tell the two sources apart by the code alone.
        if (currentSearchType == 1) {
            getHttpData(NewsApplication.getApi().searchNews(request), loadType, 3);
        } else {
            getHttpData(NewsApplication.getApi().searchForum(request), loadType, 3);
        }
    }

    public List<NewsHotSearchBean> getSearchHistory() {
        List<NewsHotSearchBean> list = new ArrayList<>();
        for (String word : readHistory()) {
            list.add(new NewsHotSearchBean(word));
        }
        return list;
    }

    public void saveToHistory(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        List<String> words = readHistory();
        // Removing the word before inserting it moves a repeated word to the front instead of
        // storing it twice: with [a, b, c], saving b gives [b, a, c].
        words.remove(text);
        words.add(0, text);
        // With 10 words stored, saving an eleventh new word leaves 11 entries, and this loop drops
        // the last one.
        while (words.size() > HISTORY_MAX) {
            words.remove(words.size() - 1);
        }
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new string, so a readHistory right after sees it.
        prefs().edit().putString(KEY_HISTORY, TextUtils.join(SEPARATOR, words)).apply();
    }

    public void clearHistory() {
        prefs().edit().remove(KEY_HISTORY).apply();
    }

    private List<String> readHistory() {
        String saved = prefs().getString(KEY_HISTORY, "");
        List<String> words = new ArrayList<>();
        // An absent or empty entry gives an empty list rather than a single empty word, because
        // splitting an empty string yields one element.
        if (!TextUtils.isEmpty(saved)) {
            // The result is an ArrayList, so callers can remove and insert words in it.
            Collections.addAll(words, saved.split(SEPARATOR));
        }
        return words;
    }

    private static SharedPreferences prefs() {
        return XSBCoreApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
