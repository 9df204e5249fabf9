/*
 * Builds the app's bottom tab bar from the home configuration and also handles the first-install
 * agreement prompt. createTabGroup walks each configured item, reads the path of its url, and
 * matches that path against a chain of route strings from the app's resources to choose the
 * content fragment. It then tags the tab view with the item, the fragment and the path, and adds
 * the view to the group. setupTab styles each tab, and loadTabImages fetches its icons through
 * Glide and redraws the tab when they arrive. The group's tags record where the news and service
 * tabs sit, and the first-install dialog stores consent before it moves on to the main screen.
 */
package com.pribevan.xsb_main.mainHelper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melnefen.jxttn.djh.fragment.DajiangChannelFragment;
import com.lorvivan.base.log.LogFileSaveUtils;
import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.lorvivan.tvlive.ui.fragment.BroadcastLiveFragment;
import com.lorvivan.tvlive.ui.fragment.WatchTvLiveFragment;
import com.tormenix.xsb_richEditText.fragment.ForumVideoTabFragment;
import com.torsadex.familyeducation.fragment.FamilyEducationFragment;
import com.pribevan.community.fragment.CommunityVideoGridFragment;
import com.pribevan.community.fragment.CommunityVideoViewPagerFragment;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleUtils;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb.loginregister.activity.FirstOpenAppWebActivity;
import com.pribevan.xsb.loginregister.utils.DialogUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_main.R;
import com.pribevan.xsb_main.XSBApplication;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;
import com.pribevan.xsb_mine.fragment.MineFragment;
import com.pribevan.xsb_news.fragment.DoubleHomepageFragment;
import com.pribevan.xsb_news.fragment.HomeNewsTabLocalNumberFragment;
import com.pribevan.xsb_news.fragment.News24HoursFragment;
import com.pribevan.xsb_news.fragment.NewsDetailVerticalVideoViewPagerFragment;
import com.pribevan.xsb_news.fragment.NewsDoubleColumnsFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.fragment.NewsLiveTabFragment;
import com.pribevan.xsb_news.fragment.NewsQuKanTabFragment;
import com.pribevan.xsb_news.fragment.NewsRecommendFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.fragment.NewsTitleTabFragment;
import com.pribevan.xsb_news.fragment.NewsVerticalDoubleLineVideoFragment;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.xsb_service.fragment.ServiceFragment;
import com.pribevan.xsb_splash.activity.GuideActivity;
import com.pribevan.xsb_splash.activity.SplashActivity;
import com.selrovel.core.common.glide.GlideApp;

import java.util.List;

/**
 * 底tab 创建
 */
public class CreateHomeTab {
    /**
     * Name of the query parameter that carries a forum id in a tab url, read by both
     * community-video branches of createTabGroup.
     */
    public static final String forumIdKey = "forumId";

    /**
     * @param setContent 创建底部各个tab后，判断是否选中，初始化位置，并且设置内容，并加载图标
     */
    public static void setupTab(MainTabView mainTabView, MainTabBean item, boolean setContent) {
        // The item's config values are copied onto the view before initLayout runs. The layout
        // starts from the selected or default tab type, and loadTabImages then fetches the icons
        // and runs initLayout again once each one arrives.
        mainTabView.setTabType(item.tabType);
        mainTabView.setUrlType(item.urlType);
        mainTabView.setTabType_selected(item.tabType_selected);
        mainTabView.setText(item.tabName);
        // Both colours go through parseTabColor, so a missing or malformed config value gives a
        // black tab label rather than an exception.
        mainTabView.setTabColor_select(parseTabColor(item.tabColor_select));
        mainTabView.setTabColor_default(parseTabColor(item.tabColor_default));
        mainTabView.initLayout(setContent ? item.tabType_selected : item.tabType);
        loadTabImages(mainTabView, item, setContent);
    }

    /**
     * 创建底部tab组件
     *
     * @param homeConfigResponse 底部配置数据
     */
    public static MainTabViewGroup createTabGroup(HomeConfigResponse homeConfigResponse) {
        // The group is inflated with no parent because it is returned to the caller, which decides
        // where it is attached.
        MainTabViewGroup mainTabViewGroup = (MainTabViewGroup) LayoutInflater.from(XSBCoreApplication.getInstance()).inflate(R.layout.main_home_radio_group, null, false);
        final List<MainTabBean> tabItems = homeConfigResponse.config_json;
        int count = Utils.getSize(tabItems);
        for (int i = 0; i < count; i++) {
            final MainTabBean item = tabItems.get(i);
            // Each tab is inflated against the group so it gets the group's layout params, but
            // attachToRoot is false. The view is added explicitly further down, after all tags are
            // set.
            MainTabView mainTabView = (MainTabView) LayoutInflater.from(XSBCoreApplication.getInstance()).inflate(R.layout.main_home_tab, mainTabViewGroup, false);
            // Stores the config item on the view so later code can recover which item a tab came
            // from.
            mainTabView.setTag(R.id.tag_item_position, item);
            // Only the path of the url selects the fragment, and the query parameters are read per
            // branch. For example, a url ending in "/some/path?forumId=12" gives channelPath
            // "/some/path", and the community branches read forumId "12".
            Uri uri = Uri.parse(item.url);
            String channelPath = uri.getPath();
            LogFileSaveUtils.INSTANCE.saveToLocalStr(4, "createHomeTab " + channelPath + "\n " + System.currentTimeMillis());

            // Each branch loads one route string from resources and compares it with the path,
            // ignoring case. The first match wins, and later branches are never tested once one
            // matches.
            String value = XSBCoreApplication.getInstance().getString(R.string.news_fragment_route);
            BaseTitleFragment newsFragment;
            if (value.equalsIgnoreCase(channelPath)) {
                // A news route becomes the two-level homepage only when new_top_nav is present and
                // its show flag is 1. A null nav or any other flag gives the plain NewsFragment.
                if (item.new_top_nav != null && item.new_top_nav.getShow() == 1) {
                    newsFragment = new DoubleHomepageFragment();//新闻首页（双层标题）
                } else {
                    newsFragment = new NewsFragment<>();
                }
                // The tab-bar height is passed as bottom title content. The tab's index is then
                // written on the group, so if several items match the news route, the last one's
                // index is the one kept.
                newsFragment.setTitleBottomContent(XSBCoreApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.news_fragment_tab_height));
                mainTabViewGroup.setTag(R.id.id_newsFragmentPosition, i);
            } else {
                value = XSBCoreApplication.getInstance().getString(R.string.NewsLocalActivity);
                if (value.equalsIgnoreCase(channelPath)) {
                    newsFragment = new LocalFragment();
                } else {
                    value = XSBCoreApplication.getInstance().getString(R.string.news_CommunityVideoActivity);
                    if (value.equalsIgnoreCase(channelPath)) {
                        // The community video pager takes its forum id straight from the url's
                        // forumId parameter. If that parameter is absent, the id is null.
                        CommunityVideoViewPagerFragment realcommunityVideoFragment = new CommunityVideoViewPagerFragment();
                        realcommunityVideoFragment.setForum_id(uri.getQueryParameter(forumIdKey));
                        newsFragment = realcommunityVideoFragment;
                    } else {
                        value = XSBCoreApplication.getInstance().getString(R.string.NewsSubordinateActivity);
                        if (value.equalsIgnoreCase(channelPath)) {
                            newsFragment = new SubordinateFragment<>();
                        } else {
                            value = XSBCoreApplication.getInstance().getString(R.string.news_channelPath);
                            if (value.equalsIgnoreCase(channelPath)) {//新闻频道
                                // A native news channel is built from the url's code and id
                                // parameters with tab type 2, and NewsJumpUtils chooses the
                                // concrete fragment from that NewsTab.
                                NewsTab newsTab = createNewsTab(uri.getQueryParameter("code"), uri.getQueryParameter("id"), item.title_name, 2);
                                newsFragment = NewsJumpUtils.createTabFragment(newsTab, 1);//原生新闻频道样式
                            } else {
                                value = XSBCoreApplication.getInstance().getString(R.string.news_localNumberPath);
                                if (value.equalsIgnoreCase(channelPath)) {//本地号
                                    // Local-number tabs pass the whole url as nav_parameter, not a
                                    // single query value.
                                    NewsTab newsTab = new NewsTab();
                                    newsTab.tab_type = 2;
                                    newsTab.nav_parameter = item.url;
                                    newsFragment = HomeNewsTabLocalNumberFragment.getInstance(newsTab, true, false);
                                } else {
                                    value = XSBCoreApplication.getInstance().getString(R.string.service_activity_path);
                                    if (value.equalsIgnoreCase(channelPath)) {
                                        // Records the service tab's index on the group. The
                                        // generic link branch below writes the same tag when the
                                        // url equals the service url, so the last matching item
                                        // wins.
                                        mainTabViewGroup.setTag(R.id.id_serviceFragmentPosition, i);
                                        newsFragment = new ServiceFragment();//便民
                                    } else {
                                        value = XSBCoreApplication.getInstance().getString(R.string.xsb_mine_Fragment);
                                        if (value.equalsIgnoreCase(channelPath)) {//我的
                                            // The mine tab gets a fixed view id, and its
                                            // status-bar darkness comes from a boolean resource
                                            // rather than from the config.
                                            mainTabView.setId(R.id.main_tab_mine);
                                            //我的界面的状态栏是否暗黑
                                            item.isStatusBarDark = XSBCoreApplication.getInstance().getResources().getBoolean(R.bool.isMineStatusBarDark);
                                            newsFragment = new MineFragment();
                                            // In the DJ news configuration, every configured tab
                                            // url is scanned for the dajianghao route.
                                            // enableH5Forum is saved as true only when no tab
                                            // contains it, so a dedicated bottom tab turns the H5
                                            // forum off.
                                            if (AppBaseConfigUtils.getInstance().isDJNews()) {
                                                //底部tab中没有大江号时才启用H5社区
                                                String djRouters = XSBCoreApplication.getInstance().getString(R.string.news_dajianghao_router);
                                                boolean enableH5DJChannel = true;
                                                for (MainTabBean tab : tabItems) {
                                                    if (tab.url.contains(djRouters)) {
                                                        enableH5DJChannel = false;
                                                        break;
                                                    }
                                                }

                                                SPUtil.get().put("enableH5Forum", enableH5DJChannel);
                                            }
                                        } else {
                                            value = XSBCoreApplication.getInstance().getString(R.string.news_CommunityVideoListActivity);
                                            if (value.equalsIgnoreCase(channelPath)) {//社区video
                                                // Missing forumId or id parameters reach the grid
                                                // and live fragments as null. These fragments do not
                                                // check for that here.
                                                String forumId = uri.getQueryParameter(forumIdKey);
                                                NewsTab newsTab = new NewsTab();
                                                newsTab.tab_type = 2;
                                                newsFragment = CommunityVideoGridFragment.getInstance(newsTab, forumId, true, true);//竖版video
                                            } else {
                                                value = XSBCoreApplication.getInstance().getString(R.string.news_NewsChannelLiveActivity);
                                                if (value.equalsIgnoreCase(channelPath)) {
                                                    String liveStreamingId = uri.getQueryParameter("id");
                                                    NewsTab newsTab = new NewsTab();
                                                    newsTab.tab_type = 2;
                                                    newsFragment = NewsLiveTabFragment.getInstance(newsTab, liveStreamingId, true, true);//直播
                                                } else {
                                                    value = XSBCoreApplication.getInstance().getString(R.string.FamilyEducationStudyActivity);
                                                    //浙江女性-家教有方
                                                    if (value.equalsIgnoreCase(channelPath)) {
                                                        // Like the mine tab, this tab gets a fixed view id
                                                        // and a status-bar darkness flag from resources.
                                                        mainTabView.setId(R.id.main_tab_torsaDex);
                                                        //状态栏是否暗黑
                                                        item.isStatusBarDark = XSBCoreApplication.getInstance().getResources().getBoolean(R.bool.isTorsaDexStatusBarDark);
                                                        newsFragment = new FamilyEducationFragment();
                                                    } else {
                                                        value = XSBCoreApplication.getInstance().getString(R.string.news_type_webChannelsVideo);
                                                        if (value.equalsIgnoreCase(channelPath)) {
                                                            NewsTab newsTab = new NewsTab();
                                                            newsTab.tab_type = 2;
                                                            // The vertical video pager gets the full url rather
                                                            // than a parsed parameter.
                                                            newsFragment = NewsDetailVerticalVideoViewPagerFragment.getInstance(newsTab, item.url, true, true);//竖版视频
                                                        } else {
                                                            value = XSBCoreApplication.getInstance().getString(R.string.news_channelQuKanPath);
                                                            if (value.equalsIgnoreCase(channelPath)) {//趣看频道
                                                                // A type parameter of exactly "2" keeps quKanType 2.
                                                                // Any other value, including a missing one, gives 1.
                                                                String channelId = uri.getQueryParameter("channelId");
                                                                int quKanType = 2;
                                                                if (!TextUtils.equals(uri.getQueryParameter("type"), "2")) {
                                                                    quKanType = 1;
                                                                }
                                                                newsFragment = NewsQuKanTabFragment.getInstance(channelId, quKanType, true);

                                                                // getInstance may return a fragment without
                                                                // arguments, so a Bundle is created first so taskId
                                                                // can be stored. A missing taskId is stored as null.
                                                                if (newsFragment.getArguments() == null) {
                                                                    newsFragment.setArguments(new Bundle());
                                                                }
                                                                newsFragment.getArguments().putString("taskId", uri.getQueryParameter("taskId"));
                                                            } else {
                                                                value = XSBCoreApplication.getInstance().getString(R.string.are_router_post_forum);
                                                                if (value.equalsIgnoreCase(channelPath)) {//emptyView
                                                                    // The post-forum route gets no fragment, so nothing
                                                                    // is registered or shown for it. Its path tag
                                                                    // becomes the full url instead of just the path.
                                                                    channelPath = item.url;
                                                                    LogUtils.log("----------发帖--->" + channelPath);
                                                                    newsFragment = null;
                                                                } else {
                                                                    String pathVideoforumHome = XSBCoreApplication.getInstance().getString(R.string.are_router_video_forum_Tab_home);
                                                                    String pathVideoforumCategory = XSBCoreApplication.getInstance().getString(R.string.are_router_video_forum_Tab_videoCategory);
                                                                    String pathVideoforumDetailSubject = XSBCoreApplication.getInstance().getString(R.string.are_router_video_forum_detail_videoSubject);


                                                                    // Any of three video-forum routes gives the same tab
                                                                    // fragment. SHOW_BACK_IMG is false because it is a
                                                                    // top-level tab with no screen to go back to.
                                                                    if (pathVideoforumHome.equalsIgnoreCase(channelPath) ||
                                                                            pathVideoforumCategory.equalsIgnoreCase(channelPath) ||
                                                                            pathVideoforumDetailSubject.equalsIgnoreCase(channelPath)) {//社区-视频fragment  组合形式
                                                                        newsFragment = new ForumVideoTabFragment();//社区视频
                                                                        Bundle bundle = new Bundle();
                                                                        bundle.putBoolean("SHOW_BACK_IMG", false);
                                                                        newsFragment.setArguments(bundle);
                                                                    } else {
                                                                        value = XSBCoreApplication.getInstance().getString(R.string.news_NewsDoubleColumnsFragment);
                                                                        if (value.equalsIgnoreCase(channelPath)) {//双栏样式
                                                                            NewsTab newsTab = new NewsTab();
                                                                            newsTab.tab_type = 2;
                                                                            String navParameter = uri.getQueryParameter("id");
                                                                            // The channel id is looked up under three names in
                                                                            // order: id, then channelId, then channel_id. The
                                                                            // first non-empty one is used.
                                                                            if (TextUtils.isEmpty(navParameter)) {
                                                                                navParameter = uri.getQueryParameter("channelId");
                                                                            }
                                                                            if (TextUtils.isEmpty(navParameter)) {
                                                                                navParameter = uri.getQueryParameter("channel_id");
                                                                            }
                                                                            String code = uri.getQueryParameter("code");
                                                                            newsTab.nav_parameter = navParameter;
                                                                            newsTab.code = code;
                                                                            newsFragment = NewsDoubleColumnsFragment.getInstance(newsTab, true);//双栏
                                                                        } else {
                                                                            value = XSBCoreApplication.getInstance().getString(R.string.path_newsTitleTab);
                                                                            if (value.equalsIgnoreCase(channelPath)) {
                                                                                newsFragment = new NewsTitleTabFragment();//tab样式
                                                                            } else {
                                                                                value = XSBCoreApplication.getInstance().getString(R.string.news_dajianghao_router);
                                                                                if (value.equalsIgnoreCase(channelPath)) {
                                                                                    newsFragment = new DajiangChannelFragment();
                                                                                } else {
                                                                                    value = XSBCoreApplication.getInstance().getString(R.string.news_wj_router);
                                                                                    if (value.equalsIgnoreCase(channelPath)) {
                                                                                        // This route and the data-center path below both
                                                                                        // wrap the full url in a NewsTab under the "NewsTab"
                                                                                        // argument key. Only the fragment class differs.
                                                                                        newsFragment = new NewsTabFragment();
                                                                                        NewsTab newsTab = createNewsTab(null, item.url, item.title_name, 2);
                                                                                        Bundle bundle = new Bundle();
                                                                                        bundle.putParcelable("NewsTab", newsTab);
                                                                                        newsFragment.setArguments(bundle);
                                                                                    } else {
                                                                                        // Unlike the other routes, this path is a fixed
                                                                                        // literal and not a resource string.
                                                                                        if ("/webFunction/Recommend/dataCenter".equalsIgnoreCase(channelPath)) {
                                                                                            newsFragment = new NewsRecommendFragment();
                                                                                            NewsTab newsTab = createNewsTab(null, item.url, item.title_name, 2);
                                                                                            Bundle bundle = new Bundle();
                                                                                            bundle.putParcelable("NewsTab", newsTab);
                                                                                            newsFragment.setArguments(bundle);
                                                                                        } else {
                                                                                            // The TV and radio live routes use TextUtils.equals,
                                                                                            // so their match is case-sensitive, unlike the other
                                                                                            // branches. Both fragments get the item's title and
                                                                                            // are flagged as a first tab.
                                                                                            if (TextUtils.equals(XSBCoreApplication.getInstance().getString(R.string.JUMP_PATH_TV_LIVE), channelPath)) {//电视直播
                                                                                                newsFragment = new WatchTvLiveFragment();
                                                                                                Bundle bundle = new Bundle();
                                                                                                bundle.putString("title", item.title_name);
                                                                                                bundle.putBoolean("isFirstTab", true);
                                                                                                newsFragment.setArguments(bundle);
                                                                                            } else {
                                                                                                if (TextUtils.equals(XSBCoreApplication.getInstance().getString(R.string.JUMP_PATH_BROADCAST_LIVE), channelPath)) {//电台直播
                                                                                                    newsFragment = new BroadcastLiveFragment();//广播直播
                                                                                                    Bundle bundle = new Bundle();
                                                                                                    bundle.putString("title", item.title_name);
                                                                                                    bundle.putBoolean("isFirstTab", true);
                                                                                                    newsFragment.setArguments(bundle);
                                                                                                } else {
                                                                                                    // 是否是商城
                                                                                                    if (item.isShopping == 1) {
                                                                                                        // Shopping tabs are marked with a tag only when
                                                                                                        // isShopping is 1. Any other value leaves the tag
                                                                                                        // unset.
                                                                                                        mainTabView.setTag(R.id.mainTabTag_path_isShopping, item.isShopping);
                                                                                                    }
                                                                                                    String url = item.url;
                                                                                                    //名称为空时取链接中的name
                                                                                                    if (TextUtils.isEmpty(item.title_name)) {
                                                                                                        // An empty title is filled from the url's name
                                                                                                        // parameter. This changes the config item itself, so
                                                                                                        // setupTab and later readers see the filled title.
                                                                                                        item.title_name = uri.getQueryParameter("name");
                                                                                                    }
                                                                                                    NewsTab newsTab = createNewsTab(null, item.url, item.title_name, 2);
                                                                                                    // Every unmatched url is treated as a link-type
                                                                                                    // channel, and its whole url is the nav parameter.
                                                                                                    newsTab.nav_type = "link";
                                                                                                    if (TextUtils.equals(item.url, XSBCoreApplication.getInstance().getResources().getString(R.string.main_tab_service_url))) {//便民服务webview
                                                                                                        mainTabViewGroup.setTag(R.id.id_serviceFragmentPosition, i);
                                                                                                    }
                                                                                                    value = XSBCoreApplication.getInstance().getString(R.string.news_24hour_router);
                                                                                                    // The 24-hour fragment is chosen if either the path
                                                                                                    // matches its route or the tab id equals the
                                                                                                    // configured 24-hour id. Otherwise the vertical
                                                                                                    // double-video route is checked, and anything else
                                                                                                    // goes through NewsJumpUtils.
                                                                                                    if (!value.equalsIgnoreCase(channelPath) && !TextUtils.equals(newsTab.id, XSBCoreApplication.getInstance().getString(R.string.config_24_hours_id))) {
                                                                                                        value = XSBCoreApplication.getInstance().getString(R.string.news_vertical_double_video_route);
                                                                                                        if (!value.equalsIgnoreCase(channelPath)) {//竖版双排视频
                                                                                                            newsFragment = NewsJumpUtils.createTabFragment(newsTab, 1);
                                                                                                        } else {
                                                                                                            Bundle bundle = new Bundle();
                                                                                                            bundle.putParcelable("NewsTab", newsTab);
                                                                                                            newsFragment = new NewsVerticalDoubleLineVideoFragment();
                                                                                                            newsFragment.setArguments(bundle);
                                                                                                        }
                                                                                                    } else {
                                                                                                        Bundle bundle = new Bundle();

                                                                                                        bundle.putParcelable("NewsTab", newsTab);
                                                                                                        newsFragment = new News24HoursFragment();
                                                                                                        newsFragment.setArguments(bundle);
                                                                                                    }
                                                                                                    // For link tabs the path tag holds the full url,
                                                                                                    // query included, rather than only the path that was
                                                                                                    // matched.
                                                                                                    channelPath = url;
                                                                                                }
                                                                                            }
                                                                                        }

                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            //设置内容部分到navigation
            if (newsFragment != null) {
                // Only tabs that got a fragment are handed to NewsTitleUtils and tagged with it. A
                // null fragment, as for the post-forum route, leaves the view with only its path
                // tag.
                NewsTitleUtils.getInstance().put(item, newsFragment);
                // A fragment that asks for zero bottom padding gets 0. Every other fragment gets
                // the content padding dimension, truncated to whole pixels.
                newsFragment.setPaddingBottom(newsFragment.getPaddingBottom_zero() ? 0 : (int) XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.main_content_paddingBottom));
                mainTabView.setTag(newsFragment);
            }
            // The path tag is set for every tab, whether or not it has a fragment.
            mainTabView.setTag(R.id.mainTabTag_path, channelPath);
            mainTabViewGroup.addView(mainTabView);
            //底部tab初始化
            List<MainTabBean> tabItems1 = homeConfigResponse.config_json;
            // The selected tab index is the first item's default_module_index, capped at the last
            // position. With 5 tabs and an index of 7, min(4, 7) gives 4, so the last tab starts
            // selected. A negative index matches no position, so no tab starts selected.
            boolean setContent = i == (tabItems1 != null && !tabItems1.isEmpty() ? Math.min(homeConfigResponse.config_json.size() - 1, homeConfigResponse.config_json.get(0).default_module_index) : 0);
            setupTab(mainTabView, item, setContent);

            // This runs after setupTab, so the subordinate fragment receives the tab's text view
            // with its label already set.
            if (newsFragment instanceof SubordinateFragment) {
                ((SubordinateFragment) newsFragment).setMainTabText(mainTabView.getRtv_TabText());
            }
        }
        return mainTabViewGroup;
    }

    /**
     * Runs only when at least one icon url is set, and each icon is requested independently. When
     * neither is set, the tab keeps the layout that setupTab gave it.
     */
    public static void loadTabImages(final MainTabView mainTabView, final MainTabBean item, final boolean setContent) {
        XSBCoreApplication context = XSBCoreApplication.getInstance();
        if (!TextUtils.isEmpty(item.tabImg_select) || !TextUtils.isEmpty(item.tabImg_default)) {
            if (!TextUtils.isEmpty(item.tabImg_select)) {
                // submit() starts the request without a view target, so the listener is the only
                // place the loaded drawable is picked up.
                GlideApp.with(context).asDrawable().load(item.tabImg_select).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        e.printStackTrace();
                        // Returning false lets Glide carry on with its normal failure handling.
                        // The tab keeps whatever drawable it already had.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Intrinsic size is used first. Drawables without one report zero or a
                        // negative value, so the minimum size is used instead.
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();

                        if (width <= 0 || height <= 0) {
                            width = resource.getMinimumWidth();
                            height = resource.getMinimumHeight();
                        }

                        // A drawable with empty bounds draws nothing, so it is given its size
                        // before it is handed to the tab.
                        resource.setBounds(0, 0, width, height);
                        // submit() answers on Glide's thread: the tab changes on the main thread
                        mainTabView.post(() -> {
                            mainTabView.setSelectDrawable(resource);
                            mainTabView.initLayout(setContent ? item.tabType_selected : item.tabType);
                        });

                        // Returning true tells Glide the listener has handled the result itself.
                        return true;
                    }
                }).submit();
            }

            if (!TextUtils.isEmpty(item.tabImg_default)) {
                // The default icon follows the same steps as the selected one but is set as the
                // default drawable. Whichever icon arrives second triggers the final relayout.
                GlideApp.with(context).asDrawable().load(item.tabImg_default).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        e.printStackTrace();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();

                        if (width <= 0 || height <= 0) {
                            width = resource.getMinimumWidth();
                            height = resource.getMinimumHeight();
                        }

                        resource.setBounds(0, 0, width, height);
                        // initLayout runs again with the selection state captured when the tab was
                        // set up, so the new icon is applied to that layout.
                        mainTabView.post(() -> {
                            mainTabView.setDefaultDrawable(resource);
                            mainTabView.initLayout(setContent ? item.tabType_selected : item.tabType);
                        });
                        return true;
                    }
                }).submit();
            }
        }
    }

    /**
     * 解析tab字体颜色：支持#RGB、#RRGGBB等hex格式，或含a、r、g、b的json；为空或解析失败时返回黑色
     */
    public static int parseTabColor(String tabColor_select) {
        int color;
        try {
            if (!TextUtils.isEmpty(tabColor_select)) {
                if (tabColor_select.startsWith("#")) {
                    // A value shorter than 7 characters is read as #RGB, one hex digit per
                    // channel, with full alpha and each digit doubled. "#F80" gives
                    // argb(255, 255, 136, 0). A value of 2 or 3 characters throws and falls back to
                    // black.
                    if (tabColor_select.length() < 7) {
                        color = Color.argb(255, (int) Long.parseLong(tabColor_select.substring(1, 2), 16) * 17,
                                (int) Long.parseLong(tabColor_select.substring(2, 3), 16) * 17,
                                (int) Long.parseLong(tabColor_select.substring(3, 4), 16) * 17);
                    } else {
                        // Values of 7 or more characters go to Color.parseColor. "#FF8800" becomes
                        // opaque orange, and a length parseColor does not accept throws and ends
                        // in black.
                        color = Color.parseColor(tabColor_select);
                    }
                } else {
                    // Values without "#" are read as a JSON object with integer a, r, g and b
                    // fields. {"a":128,"r":255,"g":0,"b":0} gives half-transparent red, and a
                    // missing field fails on unboxing and falls back to black.
                    final JSONObject colorJson = JSON.parseObject(tabColor_select);
                    color = Color.argb(colorJson.getInteger("a"), colorJson.getInteger("r"),
                            colorJson.getInteger("g"), colorJson.getInteger("b"));
                }
            } else {
                color = Color.BLACK;
            }
        } catch (Exception e) {
            color = Color.BLACK;
        }
        return color;
    }

    /**
     * Sets only tab type, code, name and nav parameter. Every other NewsTab field keeps its
     * default value.
     */
    public static NewsTab createNewsTab(String code, String nav_parameter, String name, int tab_type) {
        NewsTab newsTab = new NewsTab();
        newsTab.tab_type = tab_type;
        newsTab.code = code;
        newsTab.name = name;
        newsTab.nav_parameter = nav_parameter;

        return newsTab;
    }

    /**
     * 首次安装提示框
     */
    public static void showFirstOpenDialog() {
        // The dialog needs a live activity, so with no current activity nothing is shown and
        // consent is not recorded.
        Activity currentActivity = AppManager.getAppManager().currentActivity();
        if (currentActivity == null) {
            return;
        }

        // The listener runs when the user confirms the agreement.
        DialogUtil.showAgreementDialogWithListenerAndFlag(currentActivity, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkRulerApp rejects the activity, the click ends here, so consent is not
                // saved and no jump happens.
                if (!((XSBApplication) XSBCoreApplication.getInstance()).checkRulerApp(currentActivity))
                    return;


                /**
                 * 已经同意隐私协议
                 */
                SPUtil.get().put("isFirstInstallKey", false);

                // The consent flag is saved before the delayed jump, so it is already stored when
                // the main screen starts.
                XSBCoreApplication.getInstance().doSomething(1000);
                // The jump waits 500 ms when the prompt came from the first-open web page and 1700
                // ms otherwise. The no-argument Handler posts to the thread running onClick, which
                // is the main thread.
                new Handler().postDelayed(() -> jumpToMain(currentActivity), currentActivity instanceof FirstOpenAppWebActivity ? 500 : 1700);
            }
        }, false);
    }

    /**
     * 跳转到主页面
     *
     * @param activity
     */
    private static void jumpToMain(Activity activity) {
        // From the guide screen no jump is made, and the guide stays in front.
        if (activity instanceof GuideActivity) {
            return;
        }

        // The main screen is opened through the app's route string rather than a class reference.
        JumpUtils.activityJump(activity, R.string.MainActivity);

        // Only the splash and first-open web activities are finished, so back does not return to
        // them. Other activities stay in the stack.
        if (activity instanceof SplashActivity || activity instanceof FirstOpenAppWebActivity) {
            activity.finish();
        }
    }
}
