/*
 * Chooses and builds the fragment for a news tab from its backend configuration, and offers small
 * helpers around tab links. createFragment and createFragmentWithResponse both end in
 * createTabFragment. That method first checks the agent tab name, then requires an http
 * nav_parameter and matches its URL path against route strings from app resources. When nothing
 * matches, it falls back to NewsJumpUtils.getTabFragment. Most routed fragments get their kind
 * written into the arguments under needHzSdkKey by setFragmentType, while isExternalLinkTab uses a
 * similar list of paths to decide whether a tab only opens a link.
 */
package com.pribevan.xsb_news;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.lorvivan.base.pugin.PluginManager;
import com.lorvivan.base.pugin.imp.DJChannelPlugin;
import com.lorvivan.tvlive.ui.fragment.BroadcastLiveFragment;
import com.lorvivan.tvlive.ui.fragment.WatchTvLiveFragment;
import com.pribevan.application.NewsApplication;
import com.pribevan.community.fragment.CommunityVideoGridFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.fragment.HomeNewsTabLocalNumberFragment;
import com.pribevan.xsb_news.fragment.News24HoursFragment;
import com.pribevan.xsb_news.fragment.NewsDetailVerticalVideoViewPagerFragment;
import com.pribevan.xsb_news.fragment.NewsDoubleColumnsFragment;
import com.pribevan.xsb_news.fragment.NewsLiveTabFragment;
import com.pribevan.xsb_news.fragment.NewsLocalTabFragment;
import com.pribevan.xsb_news.fragment.NewsQuKanTabFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.fragment.NewsVerticalDoubleLineVideoFragment;
import com.pribevan.xsb_news.newsAgent.NewsAgentTabFragment;
import com.pribevan.xsb_news.newsOtherSdkFragment.NewsOtherSdkTabFragment;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.bean.NewsTab;

public class NewsTabFragmentFactory {

    /**
     * Arguments key under which setFragmentType stores the tab kind; the other-SDK branch writes
     * it twice.
     */
    public static String needHzSdkKey = "NEED_HZ_SDK_KEY";
    public static final int TAB_KIND_1022 = 1022;
    public static final int TAB_KIND_1023 = 1023;
    public static final int TAB_KIND_1024 = 1024;//agent和其他不是地方cms栏目
    public static final int TAB_KIND_1025 = 1025;
    public static final int TAB_KIND_1026 = 1026;
    public static final int TAB_KIND_1027 = 1027;
    public static final int TAB_KIND_1028 = 1028;
    public static final int TAB_KIND_1029 = 1029;
    public static final int TAB_KIND_1030 = 1030;
    public static final int TAB_KIND_1031 = 1031;
    public static final int TAB_KIND_1032 = 1032;

    /**
     * 创建TAB 页面
     */
    public static NewsTabFragment createFragment(NewsTab newsTab) {
        // Passes no list response and treats the tab as top level.
        return createFragmentWithResponse(newsTab, null);
    }

    /**
     * 创建TAB 页面
     */
    public static NewsTabFragment createFragmentWithResponse(NewsTab newsTab, NewsListResponse newsListResponse) {
        // Always builds a top-level tab, so isSubTab is false when the plugin channel branch is
        // reached this way.
        return createTabFragment(newsTab, newsListResponse, false);
    }

    /**
     * 根据TAB 后台配置生成对应页面
     *
     * @param isSubTab         是否是子tab
     */
    public static NewsTabFragment createTabFragment(NewsTab newsTab, NewsListResponse newsListResponse, boolean isSubTab) {
        // A null tab goes straight to NewsJumpUtils with the null value, and no route parsing is
        // attempted.
        if (newsTab == null) {
            return NewsJumpUtils.getTabFragment(newsTab, 0);
        }
        // The agent tab is picked by display name alone, compared with a string resource, and only
        // when the name is non-empty. It is checked before nav_parameter, so it wins whatever the
        // link is.
        if (TextUtils.equals(XSBCoreApplication.getInstance().getString(R.string.newsTab_use_newsAgentName), newsTab.name) && !TextUtils.isEmpty(newsTab.name)) {
            NewsTabFragment tabFragment = new NewsAgentTabFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(NewsTab.class.getSimpleName(), newsTab);
            tabFragment.setArguments(bundle);
            setFragmentType(tabFragment, TAB_KIND_1024);
            return tabFragment;
        }

        //url 解析路由
        if (TextUtils.isEmpty(newsTab.nav_parameter) || !newsTab.nav_parameter.startsWith("http")) {
            return NewsJumpUtils.getTabFragment(newsTab, 0);
        }
        Uri uri = Uri.parse(newsTab.nav_parameter);
        // Only the path is compared below; the rest of the link matters only where a branch reads
        // a query parameter.
        String path = uri.getPath();
        //其他SDK
        if (NewsApplication.getOtherSdkManager() != null && NewsApplication.getOtherSdkManager().isSdkPath(path)) {
            NewsTabFragment tabFragment = new NewsOtherSdkTabFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(NewsTab.class.getSimpleName(), newsTab);
            bundle.putString("args_tab_path", path);
            // This 0 is replaced by TAB_KIND_1024 in setFragmentType two lines later, since both
            // write needHzSdkKey into the same arguments.
            bundle.putInt(NewsTabFragmentFactory.needHzSdkKey, 0);
            tabFragment.setArguments(bundle);
            setFragmentType(tabFragment, TAB_KIND_1024);
            return tabFragment;
        }
        // Route comparisons from here on ignore case, except the two live routes, which use
        // TextUtils.equals.
        if (XSBCoreApplication.getInstance().getString(R.string.news_CommunityVideoListActivity).equalsIgnoreCase(path)) {//视频广场
            // forumId comes from the URL query and is null when the parameter is absent.
            CommunityVideoGridFragment fragment = CommunityVideoGridFragment.getInstance(newsTab, uri.getQueryParameter("forumId"), false, false);
            setFragmentType(fragment, TAB_KIND_1024);
            return fragment;

        } else if (XSBCoreApplication.getInstance().getString(R.string.news_NewsChannelLiveActivity).equalsIgnoreCase(path)) {
            //直播
            NewsLiveTabFragment fragment = NewsLiveTabFragment.getInstance(newsTab, uri.getQueryParameter("id"), false, false);
            setFragmentType(fragment, TAB_KIND_1024);
            return fragment;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_localNumberPath).equalsIgnoreCase(path)) {//地方号（默认收藏地方号）
            NewsTabFragment fragment = HomeNewsTabLocalNumberFragment.getInstance(newsTab, false, true);
            setFragmentType(fragment, TAB_KIND_1024);
            return fragment;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_channelPath).equalsIgnoreCase(path)) {//频道
            String name = uri.getQueryParameter("name");
            String code = uri.getQueryParameter("code");
            String idQuery = uri.getQueryParameter("id");
            // A fresh tab is built from the query, taking code from code and nav_parameter from
            // id, while name and enabled come from the configured tab; "?code=c1&id=9" yields code
            // c1 and nav_parameter 9.
            NewsTab tab = new NewsTab();
            tab.tab_type =2;//频道类型 为2
            tab.code = code;
            tab.nav_parameter = idQuery;
            tab.name = newsTab.name;
            // The configured tab passed in is also switched to nav_type channel, so callers
            // holding it see the change.
            newsTab.nav_type="channel";
            tab.nav_type="channel";
            tab.enabled=newsTab.enabled;
            NewsTabFragment fragment = NewsJumpUtils.getTabFragment(tab, 0);
            setFragmentType(fragment, TAB_KIND_1024);
            return fragment;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_channelQuKanPath).equalsIgnoreCase(path)) {//趣看
            String idQuery = uri.getQueryParameter("channelId");
            // Without a channelId query parameter, the tab's own id is used.
            if (TextUtils.isEmpty(idQuery)) {
                idQuery = newsTab.id;
            }
            int type = 1;//默认是栏目趣看
            String typeStr = uri.getQueryParameter("type");
            // Only the exact string "2" selects type 2; any other or missing value keeps type 1.
            if (TextUtils.equals(typeStr, "2")) {
                type = 2;
            }
            String taskId = uri.getQueryParameter("taskId");
            NewsTabFragment fragment = NewsQuKanTabFragment.getInstance(idQuery, type, false);
            // When getInstance already supplied arguments, only taskId and the tab are added.
            // Otherwise a bundle with id, type, loadData false, the tab and taskId is created
            // here.
            if (fragment.getArguments() != null) {
                fragment.getArguments().putString("taskId", taskId);
                fragment.getArguments().putParcelable(NewsTab.class.getSimpleName(), newsTab);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("args_id", idQuery);
                bundle.putInt("args_type", type);
                bundle.putBoolean("loadData", false);
                bundle.putParcelable(NewsTab.class.getSimpleName(), newsTab);
                bundle.putString("taskId", taskId);
                fragment.setArguments(bundle);
            }
            setFragmentType(fragment, TAB_KIND_1024);
            return fragment;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_type_webChannelsVideo).equalsIgnoreCase(path)) {//横屏全屏视频
            NewsTab tab = new NewsTab();
            tab.tab_type = 2;//频道类型 为2
            // The full link rather than its path is handed on, together with a new tab of type 2,
            // and no kind is written into the arguments for this branch.
            return NewsDetailVerticalVideoViewPagerFragment.getInstance(tab, newsTab.nav_parameter, true, false);
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_djh_video).equalsIgnoreCase(path)) {//大家号
            // The fragment comes from DJChannelPlugin and is cast to NewsTabFragment; this is the
            // only branch that passes isSubTab on.
            return (NewsTabFragment) PluginManager.getPlugin(DJChannelPlugin.class).createChannelFragment(isSubTab, newsTab);
        } else if (XSBCoreApplication.getInstance().getString(R.string.NewsLocalActivity).equalsIgnoreCase(path)) {//地方资讯 NewsLocalActivity
            String id = uri.getQueryParameter("id");
            String name = uri.getQueryParameter("name");
            NewsTabFragment fragment = new NewsLocalTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("name", name);
            bundle.putParcelable(NewsTab.class.getSimpleName(), newsTab);
            fragment.setArguments(bundle);
            // This branch and the next build the same arguments and differ only in
            // isLocalFragmentKey, which is true here and false for subordinate areas.
            bundle.putBoolean("isLocalFragmentKey", true);
            setFragmentType(fragment, TAB_KIND_1024);
            return fragment;
        } else if (XSBCoreApplication.getInstance().getString(R.string.NewsSubordinateActivity).equalsIgnoreCase(path)) {//下辖地方
            String id = uri.getQueryParameter("id");
            String name = uri.getQueryParameter("name");
            NewsTabFragment fragment = new NewsLocalTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("name", name);
            bundle.putParcelable(NewsTab.class.getSimpleName(), newsTab);
            bundle.putBoolean("isLocalFragmentKey", false);
            fragment.setArguments(bundle);
            setFragmentType(fragment, TAB_KIND_1024);
            return fragment;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_NewsDoubleColumnsFragment).equalsIgnoreCase(path)) {
            String name = uri.getQueryParameter("name");
            String code = uri.getQueryParameter("code");
            String idQuery = uri.getQueryParameter("id");
            NewsTab tab = new NewsTab();
            // Same construction as the channel branch, but with tab_type 0 and handed to
            // NewsDoubleColumnsFragment.
            tab.tab_type =0;//双列流类型 为0
            tab.code = code;
            tab.nav_parameter = idQuery;
            tab.name = newsTab.name;
            newsTab.nav_type="channel";
            tab.nav_type="channel";
            tab.enabled=newsTab.enabled;
            NewsDoubleColumnsFragment fragment=NewsDoubleColumnsFragment.getInstance(tab,false);
            setFragmentType(fragment, TAB_KIND_1024);
            return fragment;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_wenzheng_router).equalsIgnoreCase(path)) {//问政
            // setArguments here replaces any arguments the plugin fragment had with a bundle
            // holding only the tab, and no kind is written.
            NewsTabFragment fragment = (NewsTabFragment) PluginManager.getPlugin(DJChannelPlugin.class).getChannelFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(NewsTab.class.getSimpleName(), newsTab);
            fragment.setArguments(bundle);
            return fragment;

        } else if (TextUtils.equals(XSBCoreApplication.getInstance().getString(R.string.JUMP_PATH_TV_LIVE), path)) { //电视直播
            // Both live fragments are created without arguments, so they receive no tab.
            return new WatchTvLiveFragment();
        } else if (TextUtils.equals(XSBCoreApplication.getInstance().getString(R.string.JUMP_PATH_BROADCAST_LIVE), path)) { //广播直播
            return new BroadcastLiveFragment();
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_24hour_router).equalsIgnoreCase(path) || TextUtils.equals(newsTab.id, XSBCoreApplication.getInstance().getString(R.string.config_24_hours_id))) {
            //24 小时
            Bundle bundle = new Bundle();
            bundle.putParcelable(NewsTab.class.getSimpleName(), newsTab);
            News24HoursFragment fragment = new News24HoursFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_vertical_double_video_route).equalsIgnoreCase(path)) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(NewsTab.class.getSimpleName(), newsTab);
            NewsVerticalDoubleLineVideoFragment fragment = new NewsVerticalDoubleLineVideoFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
        // Http links whose path matches no route fall back the same way as non-http values.
        return NewsJumpUtils.getTabFragment(newsTab, 0);
    }

    /**
     * id is stored as code, not as the tab's id; createTab("5", url, "Local", 2) gives code "5"
     * and tab_type 2.
     */
    public static NewsTab createTab(String id, String url, String name, int type) {
        NewsTab newsTab = new NewsTab();
        newsTab.tab_type = type;
        newsTab.code = id;
        newsTab.name = name;
        newsTab.nav_parameter = url;
        return newsTab;
    }

    public static boolean isExternalLinkTab(NewsTab newsTab) {
        // An empty link is never treated as external.
        if (TextUtils.isEmpty(newsTab.nav_parameter)) {
            return false;
        }
        Uri uri = Uri.parse(newsTab.nav_parameter);
        String path = uri.getPath();
        // Internal route paths return false even when nav_type is link or paper.
        if (XSBCoreApplication.getInstance().getString(R.string.news_CommunityVideoListActivity).equalsIgnoreCase(path)) {//视频广场
            return false;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_NewsChannelLiveActivity).equalsIgnoreCase(path)) {
            return false;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_localNumberPath).equalsIgnoreCase(path)) {//地方号
            return false;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_channelPath).equalsIgnoreCase(path)) {//频道
            return false;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_channelQuKanPath).equalsIgnoreCase(path)) {//频道
            return false;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_NewsDoubleColumnsFragment).equalsIgnoreCase(path)) {//双列流
            return false;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_wj_router).equalsIgnoreCase(path)) {
            return false;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_ai_recommend_router).equals(path)) {//ai精选栏目
            return false;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_24hour_router).equalsIgnoreCase(path)) {//24小时
            return false;
        } else if ("link".equals(newsTab.nav_type) || "paper".equals(newsTab.nav_type)) {//外链
            return true;
        }
        return false;
    }

    /**
     * 跳转页面
     */
    public static void jumpToActivity(Object object, String nav_parameter_url) {
        LogUtils.log("------jumpToActivityWhenSelect--------->" + nav_parameter_url);
        // Http links are ignored here. Other values go to JumpUtils only when object is a Fragment
        // or an Activity; otherwise nothing happens.
        if (!nav_parameter_url.startsWith("http")) {//非url
            if (object instanceof Fragment) {
                JumpUtils.activityJump(((Fragment) object), nav_parameter_url);
            } else if (object instanceof Activity) {
                JumpUtils.activityJump((Activity) object, nav_parameter_url);
            }
        }
    }

    /**
     * 是否需要预加载
     */
    public static boolean canPreload(NewsTabFragment fragment) {
        // Returns false for every fragment, so nothing is preloaded through this check.
        return false;
    }

    /**
     * 设置tab 类型
     */
    public static void setFragmentType(NewsTabFragment fragment, int type) {
        // A null fragment is ignored. Existing arguments are updated in place, so values already
        // put there stay alongside the kind.
        if (fragment != null) {
            if (fragment.getArguments() != null) {
                fragment.getArguments().putInt(needHzSdkKey, type);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt(needHzSdkKey, type);
                fragment.setArguments(bundle);
            }
        }
    }
}
