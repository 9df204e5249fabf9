/*
 * Each attach to a window asks Api.getSearchHot for words, and they arrive in onHotWords through
 * @MvpNetResult. onHotWords shows the first word and starts next, which advances index and reposts
 * itself every SWITCH_MS. Detaching stops the loop. index always names the word on screen, and
 * jump passes that word on.
 */
package com.pribevan.mvp.news_title;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.view.View;

import com.pribevan.mvp.Api;
import com.pribevan.mvp.R;
import com.pribevan.mvp.bean.HotWordBean;
import com.pribevan.mvp.bean.HotWordResponse;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

import java.util.List;

/**
 * The search box of a title bar: the search icon, the hot words (turning every few seconds) and
 * the QR scan button. A tap opens the search page, which starts from the hot word shown.
 */
public class NewsTitleSearchView extends LinearLayout {
    /**
     * The Bundle key under which jump puts the HotWordBean being shown, as a Parcelable.
     */
    public static final String HOT_WORD_KEY = "NewsTitleSearchViewHotWordBeanKey";
    private static final long SWITCH_MS = 3000;

    public ImageView imgSearchBar;
    public TextSwitcher textSearchSwitcher;
    public View view_searchLine;
    public ImageView tv_Qr;
    private List<HotWordBean> hotWords;
    private int index;
    private int textColor;
    /**
     * Moves to the next word and reposts itself; with 3 words, index goes 0, 1, 2, 0. With one
     * word or none, it stops without rescheduling.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (hotWords != null && hotWords.size() > 1) {
                index = (index + 1) % hotWords.size();
                textSearchSwitcher.setText(hotWords.get(index).getTitle());
                postDelayed(this, SWITCH_MS);
            }
        }
    };

    public NewsTitleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read before onFinishInflate, since the switcher's factory applies it to each TextView it
        // makes.
        textColor = getResources().getColor(R.color.news_title_searchTextColor, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imgSearchBar = findViewById(R.id.imgSearchBar);
        textSearchSwitcher = findViewById(R.id.textSearchSwitcher);
        view_searchLine = findViewById(R.id.view_searchLine);
        tv_Qr = findViewById(R.id.tv_Qr);
        // The factory makes the switcher's TextViews, and the hint shows while no word has been
        // set.
        textSearchSwitcher.setFactory(() -> {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setSingleLine(true);
            text.setTextColor(textColor);
            text.setHint(R.string.news_title_search_hint);
            return text;
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CreateTaskFactory.createTask(this, CreateTaskFactory.createService(Api.class).getSearchHot(), 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        CreateTaskFactory.removeApiCall(this);
        super.onDetachedFromWindow();
    }

    @MvpNetResult
    public void onHotWords(HotWordResponse response) {
        // Removing the pending callback first keeps a second result, such as one after
        // re-attaching, from running two loops at once.
        removeCallbacks(next);
        hotWords = response == null ? null : response.getHot_article_list();
        index = 0;
        // setCurrentText shows the first word without the switch animation. A null or empty list
        // leaves the switcher's text as it was and starts no loop.
        if (hotWords != null && !hotWords.isEmpty()) {
            textSearchSwitcher.setCurrentText(hotWords.get(0).getTitle());
            postDelayed(next, SWITCH_MS);
        }
    }

    @MvpNetResult(isSuccess = false)
    public void onHotWordsFail(String message, int code) {
    }

    /** The colour of the hot words. */
    public void setTextColor(int color) {
        // The colour is kept for TextViews the factory makes later and applied now to those it
        // already made. This needs the switcher to be inflated.
        textColor = color;
        for (int i = 0; i < textSearchSwitcher.getChildCount(); i++) {
            ((TextView) textSearchSwitcher.getChildAt(i)).setTextColor(color);
        }
    }

    /** Opens the search page with the hot word shown. */
    public void jump() {
        Bundle bundle = new Bundle();
        if (hotWords != null && !hotWords.isEmpty()) {
            bundle.putParcelable(HOT_WORD_KEY, hotWords.get(index));
        }
        JumpUtils.activityJump(getContext(), R.string.news_NewsSearchActivity, bundle);
    }
}
