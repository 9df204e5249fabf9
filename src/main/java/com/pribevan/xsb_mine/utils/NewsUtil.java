/*
 * Thin static wrappers that pass news jumps and visibility changes to the shared news helpers,
 * plus a list emptiness check.
 */
package com.pribevan.xsb_mine.utils;

import android.view.View;

import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

/**
 * News helpers of the mine module.
 */
public class NewsUtil {
    /** Opens the news item's page. */
    public static void newsJump(NewsBean bean, Object context) {
        NewsJumpUtils.jumpToDetail(bean, context);
    }

    /**
     * Returns whatever NewsCommonUtils.setVisibility returns, typed as the view passed in.
     */
    public static <T extends View> T setVisibility(T view, int visibility) {
        return NewsCommonUtils.setVisibility(view, visibility);
    }

    /**
     * Null and an empty list give the same answer, so callers need no separate null check.
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
