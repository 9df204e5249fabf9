/*
 * Sends a tapped news item to the page that shows it, carrying the item in a Bundle, and turns a
 * news tab into the channel id, list request and list fragment that load it. In jumpToDetail each
 * later type check replaces the route chosen before it, and the item's url is the fallback when
 * the route does not open. getChannelId is the single place a tab's channel is resolved; the
 * address, request and fragment helpers all build on it.
 */
package com.pribevan.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.HomeNewsTabFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsTab;

/**
 * Opening news items: an article's detail page gets the item (under NewsBean's simple name) in its
 * extras and reads it back with getNewsBean; an item without a page of this app opens its url.
 */
public class NewsJumpUtils {
    /**
     * Extras key written by jumpToDetail and read by getNewsBean; both sides must use this value
     * or the detail page gets null.
     */
    public static final String KEY_NEWS_BEAN = NewsBean.class.getSimpleName();

    public static void jumpToDetail(NewsBean bean, Object context) {
        jumpToDetail(bean, context, null);
    }

    public static void jumpToDetail(NewsBean bean, Object context, View view) {
        if (bean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_NEWS_BEAN, bean);
        // an item of my comments knows its article by id_2 alone
        bundle.putString("id", TextUtils.isEmpty(bean.id) ? bean.id_2 : bean.id);
        // a picture album (doc_type 4) opens the photo page
        String path = XSBCoreApplication.getInstance().getString(bean.doc_type == 4 ? R.string.news_NewsDetailPhotoActivity : R.string.news_NewsDetailWebActivity);
        // Later checks override earlier ones: a list_type 107 item that is also doc_type 5 ends on
        // the topic page, and a forum item always takes the forum route, whatever its types.
        if (bean.list_type == 107) path = XSBCoreApplication.getInstance().getString(R.string.news_NewsDetailLiveActivity);   // a live item opens the live page
        if (bean.doc_type == 5) path = XSBCoreApplication.getInstance().getString(R.string.news_NewsDetailTopic_NewMoreActivity);   // a topic (专题) opens the topic page
        // a video (doc_type 9, the search filter's 视频) opens the video page, a video album (doc_type 10) the album page
        if (bean.doc_type == 9 || bean.doc_type == 10) {
            path = XSBCoreApplication.getInstance().getString(bean.doc_type == 9 ? R.string.news_NewsDetailVideoActivity : R.string.news_NewsDetailVideoAlbumActivity);
        }
        if (bean.isForum()) {
            // a forum post (news_forum_bean) opens the post's page
            path = "/forum/detail?id=" + bean.id;
        }
        // When activityObjectJump answers false and the item has a non-empty url, that url is
        // opened with the same bundle; an item with neither opens nothing.
        if (!JumpUtils.activityObjectJump(context, path, bundle, -1) && !TextUtils.isEmpty(bean.url)) {
            JumpUtils.activityJump(context, bean.url, bundle);
        }
    }

    // news tab pages: the 24-hour feed's jump; a tab's channel address (its http link, else its channel id)
    public static void jumpToNews(NewsBean bean, Object context, View view) {
        jumpToDetail(bean, context, view);
    }

    /** the form the audio album's recommended list calls (from a fragment). */
    public static void jumpNews(NewsBean bean, Object context, View view) {
        jumpToDetail(bean, context, view);
    }

    public static String getChannelAddress(NewsTab tab) {
        // An http nav_parameter is itself the address; anything else goes through getChannelId, so
        // a null tab yields null.
        return tab != null && tab.nav_parameter != null && tab.nav_parameter.startsWith("http") ? tab.nav_parameter : getChannelId(tab);
    }

    public static NewsBean getNewsBean(Intent intent) {
        return intent == null ? null : intent.getParcelableExtra(KEY_NEWS_BEAN);
    }

    /** Shows the tapped item's title in the read colour. */
    public static void markRead(View item, NewsBean bean) {
        if (item == null) {
            return;
        }
        View title = item.findViewById(R.id.tv_title);
        if (title instanceof TextView) {
            ((TextView) title).setTextColor(item.getResources().getColor(R.color.news_read_title_color));
        }
    }

    /** A tab that shows a web page: a link tab with an http address. */
    public static boolean isWebTab(NewsTab tab) {
        return tab != null && "link".equals(tab.nav_type) && tab.nav_parameter != null && tab.nav_parameter.startsWith("http");
    }

    /**
     * The channel id a tab's list is asked with: the tab's id; otherwise the id in its route
     * "...?id=12", or its nav_parameter itself when that is a bare id.
     */
    public static String getChannelId(NewsTab tab) {
        if (tab == null) {
            return null;
        }
        // news home: a "channel" tab (an area's tab) names its channel by a bare nav_parameter; its id is its own
        if ("channel".equals(tab.nav_type) && !TextUtils.isEmpty(tab.nav_parameter) && !tab.nav_parameter.contains("/") && !tab.nav_parameter.contains("?")) {
            return tab.nav_parameter;
        }
        // Outside that channel case the tab's own id wins: id "7" with nav_parameter "/list?id=12"
        // gives "7".
        if (!TextUtils.isEmpty(tab.id)) {
            return tab.id;
        }
        if (TextUtils.isEmpty(tab.nav_parameter)) {
            return null;
        }
        // A route-like parameter is parsed as a URI and its id query read: "/list?id=12" gives
        // "12", and a route without an id gives null rather than the raw text.
        if (tab.nav_parameter.contains("/") || tab.nav_parameter.contains("?")) {
            return Uri.parse(tab.nav_parameter).getQueryParameter("id");
        }
        // A bare value with no slash or question mark is taken as the id itself.
        return tab.nav_parameter;
    }

    /** The first-page list request of a tab's channel. */
    public static NewsListRequest createNewsListRequest(NewsTab tab) {
        // The id can be null (a null tab, or a route without an id query); a null tab also leaves
        // channel_code null.
        NewsListRequest request = new NewsListRequest(getChannelId(tab));
        request.channel_code = tab == null ? null : tab.code;
        return request;
    }

    // news home (news tab factory): the default page of a channel tab
    /**
     * The list page of a channel: type 1 the home-style page (HomeNewsTabFragment: no ads, page
     * stay statistics), otherwise the plain list page. The tab goes in its arguments ("NewsTab").
     */
    public static NewsTabFragment getTabFragment(NewsTab tab, int type) {
        NewsTabFragment fragment = type == 1 ? new HomeNewsTabFragment<>() : new NewsTabFragment();
        Bundle bundle = new Bundle();
        // A null tab is replaced by an empty NewsTab, so the arguments always hold one under
        // NewsTab's simple name.
        bundle.putParcelable(NewsTab.class.getSimpleName(), tab == null ? new NewsTab() : tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static NewsTabFragment createTabFragment(NewsTab tab, int type) {
        return getTabFragment(tab, type);
    }
}
