/*
 * Registers the young variant's screens with TheRouter. addRoute hands one RouteItem per path to
 * RouteMapKt.addRouteItem, pairing a path string with the fully qualified name of its activity or
 * fragment, an empty third argument and a display label. Screens are found by these strings alone.
 * A path must match the caller's build string exactly, each class name must match the class's real
 * name, and addRoute has to run before any of these paths is built.
 */
package com.pellavia.www.company.young;

import com.therouter.router.RouteItem;
import com.therouter.router.RouteMapKt;

/**
 * The variant's route table, in the form TheRouter's annotation processor generates from @Route
 * (the annotations themselves are absent from the sources): one RouteItem per path the code builds
 * whose screen is in the program.
 */
public class RouterMap__TheRouter__young {
    /**
     * Only descriptive; addRoute does not read it.
     */
    public static final String TAG = "Created by TheRouter, route map of the young variant.";

    /**
     * Holds no state of its own; each call repeats every addRouteItem call below.
     */
    public static void addRoute() {
        RouteMapKt.addRouteItem(new RouteItem("/app/startUp", "com.pellavia.www.company.young.comm.view.LoadingActivity", "", "启动页"));
        RouteMapKt.addRouteItem(new RouteItem("/news/newsIndex", "com.pellavia.www.company.young.news.ui.view.NewsFragment", "", "新闻首页"));
        RouteMapKt.addRouteItem(new RouteItem("/media/mediaIndex", "com.pellavia.www.company.young.media.ui.MediaFragment", "", "媒体矩阵"));
        RouteMapKt.addRouteItem(new RouteItem("/mine/mineIndex", "com.pellavia.www.company.young.mine.ui.MineFragmentNew", "", "我的"));
        // /news/video/listAct names an activity and /news/video/list below names a fragment; the
        // two paths differ only in their last segment.
        RouteMapKt.addRouteItem(new RouteItem("/news/video/listAct", "com.pellavia.www.company.young.news.ui.view.VideoListActivity", "", "视频列表"));
        // Both this path and news/list_no_permission below resolve to list fragments; the
        // no-permission list is reached through the second.
        RouteMapKt.addRouteItem(new RouteItem("/news/list", "com.pellavia.www.company.young.news.ui.view.NewsListFragment", "", "新闻列表"));
        RouteMapKt.addRouteItem(new RouteItem("/news/newsDetails", "com.pellavia.www.company.young.news.ui.view.NewsDetailsActivity", "", "新闻详情"));
        // This route and /comm/web point at classes under com.pellavia.comm rather than the
        // variant's own package.
        RouteMapKt.addRouteItem(new RouteItem("/comm/fontsize", "com.pellavia.comm.ui.FontSizeActivity", "", "正文字号"));
        // sign-in, the reader's messages
        RouteMapKt.addRouteItem(new RouteItem("/mine/login", "com.pellavia.www.company.young.mine.ui.LoginNewActivity", "", "登录"));
        // Several paths end in /needLogin; the suffix is part of the path, so callers build the
        // full string with the suffix included.
        RouteMapKt.addRouteItem(new RouteItem("/mine/message/needLogin", "com.pellavia.www.company.young.mine.ui.MineMsgActivity", "", "我的消息"));
        RouteMapKt.addRouteItem(new RouteItem("/mine/messageList", "com.pellavia.www.company.young.mine.ui.MessageListFragment", "", "消息列表"));
        // reading record, video tab
        RouteMapKt.addRouteItem(new RouteItem("/news/record/needLogin", "com.pellavia.www.company.young.news.ui.view.RecordActivity", "", "阅读记录"));
        RouteMapKt.addRouteItem(new RouteItem("/news/videoIndex", "com.pellavia.www.company.young.news.ui.view.VideoFragment", "", "视频首页"));
        RouteMapKt.addRouteItem(new RouteItem("/news/video/list", "com.pellavia.www.company.young.news.ui.view.VideoListFragment", "", "视频列表页"));
        RouteMapKt.addRouteItem(new RouteItem("/news/recordListSub", "com.pellavia.www.company.young.news.ui.view.RecordListFragment", "", "阅读记录列表"));
        // search
        RouteMapKt.addRouteItem(new RouteItem("/news/search", "com.pellavia.www.company.young.news.ui.view.SearchActivity", "", "搜索"));
        RouteMapKt.addRouteItem(new RouteItem("/news/searchList", "com.pellavia.www.company.young.news.ui.view.SearchListActivity", "", "搜索结果"));
        RouteMapKt.addRouteItem(new RouteItem("/news/searchListSub", "com.pellavia.www.company.young.news.ui.view.SearchListFragment", "", "搜索结果列表"));
        RouteMapKt.addRouteItem(new RouteItem("/news/searchPosterList", "com.pellavia.www.company.young.news.ui.view.SearchPosterListFragment", "", "同城海报搜索"));
        RouteMapKt.addRouteItem(new RouteItem("/news/atlas", "com.pellavia.www.company.young.news.ui.view.AtlasActivity", "", "图集"));
        RouteMapKt.addRouteItem(new RouteItem("/news/specialPage", "com.pellavia.www.company.young.news.ui.view.SpecialActivity", "", "专题"));
        // web page, mine pages, collection
        RouteMapKt.addRouteItem(new RouteItem("/comm/web", "com.pellavia.comm.ui.SimpleWebActivity", "", "网页"));
        RouteMapKt.addRouteItem(new RouteItem("/news/web", "com.pellavia.www.company.young.news.ui.view.NewsWebFragment", "", "网页栏目"));
        RouteMapKt.addRouteItem(new RouteItem("/mine/setting", "com.pellavia.www.company.young.mine.ui.SettingActivity", "", "设置"));
        RouteMapKt.addRouteItem(new RouteItem("/mine/about", "com.pellavia.www.company.young.mine.ui.AboutActivity", "", "关于我们"));
        RouteMapKt.addRouteItem(new RouteItem("/mine/feedback/needLogin", "com.pellavia.www.company.young.mine.ui.FeedbackActivity", "", "意见反馈"));
        RouteMapKt.addRouteItem(new RouteItem("/mine/publishNews/needLogin", "com.pellavia.www.company.young.mine.ui.PublishNewsActivity", "", "我要爆料"));
        RouteMapKt.addRouteItem(new RouteItem("/mine/editUserInfo/needLogin", "com.pellavia.www.company.young.mine.ui.EditUserInfoActivity", "", "编辑资料"));
        RouteMapKt.addRouteItem(new RouteItem("/news/collection/needLogin", "com.pellavia.www.company.young.news.ui.view.CollectionActivity", "", "我的收藏"));
        RouteMapKt.addRouteItem(new RouteItem("/news/collectionListSub", "com.pellavia.www.company.young.news.ui.view.CollectionListFragment", "", "收藏列表"));
        RouteMapKt.addRouteItem(new RouteItem("/media/paper", "com.pellavia.www.company.young.media.ui.PaperActivity", "", "数字报"));
        RouteMapKt.addRouteItem(new RouteItem("/media/paperMain", "com.pellavia.www.company.young.media.ui.PaperMainFragment", "", "数字报版面"));
        RouteMapKt.addRouteItem(new RouteItem("/media/paperDetails", "com.pellavia.www.company.young.media.ui.PaperDetailsActivity", "", "数字报文章"));
        RouteMapKt.addRouteItem(new RouteItem("/media/tv", "com.pellavia.www.company.young.media.ui.MediaTvActivity", "", "电视直播"));
        RouteMapKt.addRouteItem(new RouteItem("/media/fm", "com.pellavia.www.company.young.media.ui.MediaFmActivity", "", "广播直播"));
        RouteMapKt.addRouteItem(new RouteItem("/media/list", "com.pellavia.www.company.young.media.ui.MediaListActivity", "", "融媒矩阵"));
        // The path NewsWithoutPermissionActivity builds for each tab's page, with the tab's id
        // under "ID" and its position under "index".
        RouteMapKt.addRouteItem(new RouteItem("/news/newsIndexNoPermission", "com.pellavia.www.company.jxkjxy.comm.view.NewsWithoutPermissionFragment", "", "新闻（基本功能）"));
        // Unlike every other path here, this one has no leading slash; callers have to build it
        // with this same string.
        RouteMapKt.addRouteItem(new RouteItem("news/list_no_permission", "com.pellavia.www.company.jxkjxy.comm.view.NewsListNoPermissionFragment", "", "新闻列表（基本功能）"));
        RouteMapKt.addRouteItem(new RouteItem("/news/leader", "com.pellavia.www.company.young.news.ui.view.LeaderActivity", "", "领导之窗"));
        // The article screen that the rows of NewsListAdapterNoPermission open.
        RouteMapKt.addRouteItem(new RouteItem("/news/newsDetailsNoPermission", "com.pellavia.www.company.jxkjxy.comm.view.NewsDetailsNoPermissionActivity", "", "新闻详情（基本功能）"));
    }
}
