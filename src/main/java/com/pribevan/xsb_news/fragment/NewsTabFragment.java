/*
 * Drives one news channel tab, which shows one of three things: a paged article list, a web page,
 * or a row of second-level tabs whose pages are further NewsTabFragment instances. For a list tab,
 * getNewsList starts the presenter request and, when ads are allowed, a feed-ad request at the
 * same time. The two LoadStatus fields and the parked mResponse/mLoadType let whichever request
 * finishes last call processListData. That method rebuilds header views, inserts local-number rows
 * and ads at their sort positions, and hands the page to the XRecyclerView. Scroll callbacks
 * report ad impressions and item exposures, and item clicks send ads to their click url or
 * deeplink and articles to detail pages with analytics events. Lifecycle and tab callbacks pass
 * visibility on to the selected child tab, register a network receiver for web tabs and time how
 * long the channel stays on screen.
 */
package com.pribevan.xsb_news.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.torvavel.news.analytics.Analytics;

import com.ads.adscore.manager.AdsHelper;
import com.ads.adscore.model.AdsData;
import com.ads.adscore.model.AdsEvent;
import com.ads.adscore.model.Tracking;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.core.network.BaseTask;
import com.google.android.material.appbar.AppBarLayout;
import com.lorvivan.base.log.LogFileSaveUtils;
import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.lorvivan.base.utils.AppBaseConfigUtilsKt;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.qttraking.QtAnalytics;
import com.qttraking.TrackEventEnum;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.hz_ads.AdCallback;
import com.pribevan.hz_ads.AdsUtil;
import com.pribevan.hz_ads.model.AdResult;
import com.pribevan.hz_ads.model.AdsEnum;
import com.pribevan.hz_ads.model.ErrorEnum;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.bean.KafkaProperties;
import com.pribevan.mvp.bean.KafkaReportAction;
import com.pribevan.mvp.bean.KafkaReportBean;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.view.webview.OnRenderProcessGoneListener;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IProgressWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.JsProxy;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.widget.NewsListPlaceholderView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_news.INewsFragment;
import com.pribevan.xsb_news.NewsTabFragmentFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsTabBannerAdapter;
import com.pribevan.xsb_news.adapter.NewsTabWithSecondTabPagerAdapter;
import com.pribevan.xsb_news.bean.NewsBeanBanner;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsNoPicForumItemViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsRecommendLocalNumberMoreViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.xsb_news_common.utils.WJHelper;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the list, load-more, reload, web-progress and attention-click callbacks so the
 * recycler, loading view, web presenter and adapter all call back into the same tab instance.
 * Subclasses share all of this behaviour but are kept off the ad path by the class-name check in
 * hasAds.
 */
@NBSInstrumented
public class NewsTabFragment extends BaseTitleFragment<NewsFragmentPresenter> implements ITabFragment, XRecyclerView.XRecyclerViewListener, OnItemClickListener<Object>, LoadingView.ReloadListener, IProgressWebView, NewsBeanListAdapter.OnAttentionClickListener {
    /**
     * Container for the second-level tab pager. It is made visible only when a response carries
     * app_nav, and notifyFragmentFlash and onCreateAnalytics read its visibility to decide whether
     * a child tab exists.
     */
    @BindView(R2.id.fl_tab)
    @Nullable
    FrameLayout fl_tab;
    /**
     * Inflated into vtl_vTab when the tab's tab_type is nonzero. initView inflates at most one of
     * the two tab stubs per view.
     */
    @BindView(R2.id.vs_homeTabFragment)
    @Nullable
    ViewStub vs_homeTabFragment;
    /**
     * Pager of child tabs. processListData gives it a new adapter every time a response with
     * app_nav is processed.
     */
    @BindView(R2.id.mvp_news)
    @Nullable
    ViewPager mvp_news;
    /**
     * Inflated into vtl_vTab when the tab's tab_type is 0, and given the configured rounded
     * selection colour.
     */
    @BindView(R2.id.vs_secondTabFragment)
    @Nullable
    ViewStub vs_secondTabFragment;
    /**
     * The article list. It is nullable, and most list methods return early when it is missing, so
     * a layout without it behaves as an empty tab.
     */
    @BindView(R2.id.xrv_news_tab)
    @Nullable
    XRecyclerView xrv_news_tab;
    private LoadStatus listLoadStatus;
    /**
     * Both flags start as LOADING. listLoadStatus follows the presenter request and adsLoadStatus
     * follows the feed-ad request. getNewsListSuccess parks the page while ads are LOADING, and
     * the ad callbacks replay it only once the list is SUCCESS.
     */
    private LoadStatus adsLoadStatus = listLoadStatus = LoadStatus.LOADING;
    /**
     * Set from whichever stub initView inflates. If it stays null, processListData skips the
     * second-tab branch and renders a flat list.
     */
    ViewPagerTabLayout vtl_vTab;
    /**
     * Skeleton placeholder toggled by showPlaceHolder. In initView its top padding is removed when
     * isRecycleViewMarginTop_0 is set.
     */
    @BindView(R2.id.npv_placeHolder)
    @Nullable
    NewsListPlaceholderView npv_placeHolder;
    /**
     * Public so other code can drive the loading and error states. initView registers this
     * fragment as its reload listener, which ends in reLoad.
     */
    @BindView(R2.id.lv_loading)
    @Nullable
    public LoadingView lv_loading;
    @BindView(R2.id.fl_recylerView)
    @Nullable
    FrameLayout fl_recylerView;
    /**
     * Inflated lazily by getCurrentWebView or getProgressBar, whichever runs first. The inflated
     * view is kept in fl_web_parent, so the stub is never inflated twice.
     */
    @BindView(R2.id.vs_web)
    @Nullable
    ViewStub vs_web;
    /**
     * These web views belong to the current view hierarchy, so onDestroyView nulls them and the
     * next view looks them up again.
     */
    FrameLayout fl_web_parent;
    ProgressBar currentPb_load;
    BaseWebView currentWeb;
    AppBarLayout appBar;
    /**
     * Holds the scroll listener that blends the title bar over a special focus header.
     * processListData removes it at the start of every LOAD or FLASH so listeners from earlier
     * headers do not pile up.
     */
    RecyclerView.OnScrollListener bannerHeaderListener;
    /**
     * Copied from mRequest.channel_id in loadRecyclerData. A null or empty value makes loadAdsData
     * fail at once and keeps getNewsList from starting an ad request.
     */
    private String channelId;
    protected JsProxy<IBaseView> jsProxy;

    /**
     * 网络请求的公用对象
     */
    protected NewsListRequest mRequest;
    /**
     * Ads from the latest feed-ad request, in the order returned. The list is cleared when a new
     * ad load starts, and clicks and impressions find their AdResult here by id.
     */
    private List<AdResult> adResults = new ArrayList<>();
    protected NewsBeanListAdapter mAdapter;
    NewsTabWithSecondTabPagerAdapter pagerAdapter;
    /**
     * The nearest ancestor, up to three levels up, that implements INewsFragment, found in
     * initView. It is cleared in onDestroy, and getNewsFragment narrows it to NewsFragment.
     */
    public INewsFragment newsFragment;
    /**
     * Marks that the first LOAD has run. For list tabs, later LOADs only restore the header
     * background and skip the network; for web tabs, the page is not set up again. reLoad,
     * onDestroyView and the renderer-recovery click reset it.
     */
    public boolean hasLoad;
    /**
     * 是否加载缓存数据
     */
    public boolean loadCache = true;
    /**
     * Set to -1 when no leave time is recorded. setLeaveTime stores the first leave moment, and
     * clearLeaveTime compares against it.
     */
    public long leaveTime = -1;
    private boolean isDarkMode = false;// 是否暗色模式

    /**
     * Duration event built with a delay in onCreateAnalytics and sent when the tab is left.
     */
    public Analytics analytics;
    /**
     * True while a delayed duration-event creation is pending, so repeated start calls do not
     * schedule it twice.
     */
    private boolean isSendAnalyticsInit;
    /**
     * Short-lived guard against sending two channel-switch events in quick succession; it is
     * cleared 100 ms after each send.
     */
    private boolean isAnalytics;

    NewsJavaScriptObjectInterface javaScriptObjectInterface;

    /**
     * Read from a boolean resource in initView and passed to the adapter, the focus header proxy
     * and the second-tab pager adapter.
     */
    boolean news_list_first_radios;
    /**
     * Channel from the last processed response, falling back to the argument tab; getCurrentTab
     * prefers it over getTab.
     */
    NewsTab currentTab;
    /**
     * Last title blend ratio computed by the banner scroll listener, clamped to the range 0 to 1.
     */
    float currentAlpha;


    /**
     * Subscription event handed over by the web bridge through saveSubscribeEvent and read back
     * through getSubscribeEvent.
     */
    Zjrb_Save_cp_subscribe_event events;
    private ImageView mNewsTabBg;

    /**
     * Despite its name, this removes nothing. It copies the response-level historyId onto every
     * article, so onFlash can read it back from the first adapter row for AI refreshes. A null or
     * empty article_list is left alone.
     */
    private void filterInvalidData(NewsListResponse response) {
        if (!Utils.isEmpty(response.article_list)) {
            for (int i = 0; i < response.article_list.size(); i++) {
                response.article_list.get(i).historyId = response.historyId;
            }
        }
    }

    /**
     * Ads are inserted only when all of these hold: the tab does not sit under a
     * SubordinateFragment that is operating its cache, the runtime class is exactly
     * NewsTabFragment, a request exists, and the page id argument is not one of the three excluded
     * values.
     */
    protected boolean hasAds() {
        Fragment currentFragment = getParentFragment();
        boolean has = hasChangeCity() && currentFragment != null && (currentFragment instanceof SubordinateFragment || currentFragment.getParentFragment() instanceof SubordinateFragment);
        if (has) {
            return false;//切换单位和城市不允许插入广告
        }
        // Compares simple class names, so every subclass of this fragment gets no ads.
        if (!getClass().getSimpleName().equals(NewsTabFragment.class.getSimpleName())) {
            return false;
        }
        if (mRequest == null) {
            return false;
        }

        boolean result = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            int showHzAdPageId = bundle.getInt(NewsTabFragmentFactory.needHzSdkKey);
            // getInt returns 0 for a missing key, so a bundle without the page id keeps ads on.
            if (showHzAdPageId > 0 && (showHzAdPageId == 1024 || showHzAdPageId == 1022 || showHzAdPageId == 1032)) {
                result = false; //这些页面不展示广告
            }
        }
        return result;
    }

    // 返回是否为切换单位
    public boolean hasChangeCity() {
        // Checks the parent, then the grandparent, for a SubordinateFragment and returns its
        // isOperateCache flag. The result is false when there is no parent or neither level
        // matches.
        Fragment currentFragment = getParentFragment();
        if (currentFragment == null) {
            return false;
        }
        if (currentFragment instanceof SubordinateFragment) {
            return ((SubordinateFragment) currentFragment).isOperateCache();
        }
        if (currentFragment.getParentFragment() instanceof SubordinateFragment) {
            return ((SubordinateFragment) currentFragment.getParentFragment()).isOperateCache();
        }
        return false;
    }

    /**
     * Starts a fresh feed-ad request for channelId. Each callback records the outcome in
     * adsLoadStatus; if the list already arrived and was parked, the callback renders it through
     * processListData, and otherwise getNewsListSuccess renders the list itself when it lands.
     */
    private void loadAdsData() {
        if (channelId == null || channelId.isEmpty()) {
            adsLoadStatus = LoadStatus.FAILED;
            return;
        }
        adsLoadStatus = LoadStatus.LOADING;
        // Old ads, the resume index and the impression map are reset together. Otherwise positions
        // and impressions from the previous list would leak into the new one.
        adResults.clear();
        adsIndex = 0;
        exposedAds.clear();
        AdsUtil.INSTANCE.getFeedAds(channelId, new AdCallback() {
            @Override
            public void onGetAds(@NonNull List<AdResult> list) {
                // An empty result counts as FAILED. A parked list is rendered here without ads;
                // otherwise getNewsListSuccess sees FAILED later and renders it.
                if (list.isEmpty()) {
                    adsLoadStatus = LoadStatus.FAILED;
                    if (listLoadStatus == LoadStatus.SUCCESS && mResponse != null && mLoadType != null) {
                        processListData(mResponse, mLoadType);
                    }
                    return;
                }
                // The ads are stored before the status becomes SUCCESS, so the processListData
                // call just below sees them and merges them.
                adResults.addAll(list);
                adsLoadStatus = LoadStatus.SUCCESS;
                if (listLoadStatus == LoadStatus.SUCCESS && mResponse != null && mLoadType != null) {
                    processListData(mResponse, mLoadType);
                }
            }

            // An error and a no-fill result behave like an empty ad list: the ads are marked
            // FAILED and any parked page is shown without ads.
            @Override
            public void onError(@NonNull String message) {
                adsLoadStatus = LoadStatus.FAILED;
                if (listLoadStatus == LoadStatus.SUCCESS && mResponse != null && mLoadType != null) {
                    processListData(mResponse, mLoadType);
                }
            }

            @Override
            public void onNoAds(@NonNull ErrorEnum error) {
                adsLoadStatus = LoadStatus.FAILED;
                if (listLoadStatus == LoadStatus.SUCCESS && mResponse != null && mLoadType != null) {
                    processListData(mResponse, mLoadType);
                }
            }
        });
    }

    private static final String TAG = "NewsTabFragment";

    /**
     * Merges adResults into response.article_list by each ad's positionSort, taken as a 1-based
     * slot in the whole feed. On LOAD or FLASH the slot counts from the top of this page; on MORE
     * it is shifted down by the number of rows already in the adapter. adsIndex records which ad
     * the next page resumes from.
     */
    private void insertAdsData(NewsListResponse response, LoadType loadType) {
        List<NewsBean> list = response.article_list;
        boolean hasMore = response.has_more;
        // For an empty page, MORE leaves it untouched, while LOAD or FLASH turns it into a list of
        // every ad in adResults order. A page stays empty when there are no ads.
        if (list == null || list.isEmpty()) {
            if (loadType == LoadType.MORE) {
                return;
            } else if (loadType == LoadType.LOAD || loadType == LoadType.FLASH) {
                List<NewsBean> newList = new ArrayList<>();
                for (int i = 0; i < adResults.size(); i++) {
                    AdResult result = adResults.get(i);
                    newList.add(mapAdsToNewsBean(result));
                }
                if (!newList.isEmpty()) {
                    response.article_list = newList;
                }
            }
        } else {
            // Example: a page of 10 articles with has_more true and ads at positionSort 4 and 15.
            // The first ad goes in at index 3 and the list grows to 11. The second ad targets
            // index 14, which is greater than 11, so the loop returns with adsIndex 1 and the MORE
            // branch picks that ad up later.
            if (loadType == LoadType.LOAD || loadType == LoadType.FLASH) {
                adsIndex = 0;
                for (int i = 0; i < adResults.size(); i++) {
                    adsIndex = i;
                    AdResult result = adResults.get(i);
                    int listSize = list.size();
                    // Subtracting 1 turns the 1-based slot into a list index. The list size is
                    // read again on each pass because every insertion grows it.
                    int positionSort = result.getAdsModel().getPositionSort() - 1;
                    // Without further pages an ad beyond the list is appended. For example, with
                    // 10 articles and positionSort 20, index 19 is greater than 10, so the ad
                    // lands at the end.
                    if (positionSort > listSize) {
                        //比列表数量还多
                        if (hasMore) {
                            //有分页，不处理该广告，剩下的广告也不需要处理，只能等下一页来处理
                            return;
                        } else {
                            //没有分页，放到列表最后
                            list.add(mapAdsToNewsBean(result));
                        }
                    } else if (positionSort == listSize) {
                        //刚好等于列表数量，放到列表最后
                        list.add(mapAdsToNewsBean(result));
                    } else {
                        //比列表数量少
                        list.add(positionSort, mapAdsToNewsBean(result));
                    }
                }
            } else if (loadType == LoadType.MORE) {

                // An adsIndex at or past the end means every ad has already been placed or
                // skipped, so there is nothing to do for this page.
                if (adsIndex >= adResults.size()) {
                    return;
                }
                for (int i = adsIndex; i < adResults.size(); i++) {
                    adsIndex = i;
                    AdResult result = adResults.get(i);
                    int listSize = list.size();
                    int existingDataCount = mAdapter == null ? 0 : mAdapter.getData().size(); //之前已经存在的数据数量，本页的位置要减去它
                    // Example: the adapter already holds 21 rows, including earlier ads. An ad
                    // with positionSort 25 gives 25 - 1 - 21 = 3 and is inserted at index 3 of
                    // this page, which becomes overall row 24, counted from 0.
                    int positionSort = result.getAdsModel().getPositionSort() - 1 - existingDataCount;
                    // A negative slot means the ad's place lies among rows already shown. When
                    // that ad is the last one, adsIndex is moved past the end so later pages stop
                    // trying.
                    if (positionSort < 0) {
                        // 广告位置落在已加载的数据中，忽略该广告
                        if (adsIndex == adResults.size() - 1) {
                            //本次处理了最后一条，所以需要加1
                            adsIndex++;
                        }
                        return;
                    } else if (positionSort > listSize) {
                        //比列表数量还多
                        if (hasMore) {
                            //有分页，不处理该广告，剩下的广告也不需要处理，只能等下一页来处理
                            return;
                        } else {
                            //没有分页，放到列表最后
                            list.add(mapAdsToNewsBean(result));
                        }
                    } else if (positionSort == listSize) {
                        //刚好等于列表数量，放到列表最后
                        list.add(mapAdsToNewsBean(result));
                    } else {
                        //比列表数量少
                        list.add(positionSort, mapAdsToNewsBean(result));
                    }
                }
            }
        }
    }

    private NewsBean mapAdsToNewsBean(AdResult result) {
        NewsBean newsBean = new NewsBean();
        // Banner and article feed ads get the two list_type values that getAdapterLastSort_number,
        // the scroll listener and onItemClick treat as ads. Any other ad type keeps the default
        // list_type and is not recognised as an ad later.
        if (result.getAdsModel().getAdvertisementType() == AdsEnum.FEED_BANNER.getIndex()) {
            newsBean.list_type = 96279528;
        } else if (result.getAdsModel().getAdvertisementType() == AdsEnum.FEED_ARTICLE.getIndex()) {
            newsBean.list_type = 95279529;
        }
        newsBean.icon_url = result.getAdsData().getImageUrl();
        newsBean.title = result.getAdsData().getTitle();
        newsBean.original_id = String.valueOf(result.getAdsModel().getId());
        return newsBean;
    }

    /**
     * Pager index of the child tab treated as visible. changeSecondTabHidden works on it, so
     * onPageSelected updates it between the hide call and the show call.
     */
    private int currentSelectedPosition = 0;

    /**
     * Maps an adapter data index to the id of an ad already reported as seen. The scroll listener
     * removes entries that leave the visible range, so an ad that scrolls back into view is
     * reported again; loadAdsData clears the map.
     */
    private HashMap<Integer, String> exposedAds = new HashMap<>();

    /**
     * Parses the id and sends IMP tracking for the first AdResult with that id. A non-numeric id,
     * a missing match or a null tracking list sends nothing.
     */
    private void exposeAds(String originalId) {
        int id = 0;
        try {
            id = Integer.parseInt(originalId);
            for (int i = 0; i < adResults.size(); i++) {
                AdResult result = adResults.get(i);
                if (result.getAdsModel().getId() == id) {
                    List<Tracking> tracking = result.getAdsData().getTracking();
                    if (tracking != null) {
                        AdsHelper.getInstance().upAdsEvent(AdsEvent.IMP.name(), tracking);
                    }
                    return;
                }
            }
        } catch (NumberFormatException e) {
        }

    }

    private void doLog(String message) {
    }

    /**
     * Next adResults index that insertAdsData handles on MORE. processListData calls insertAdsData
     * only while this stays below adResults.size().
     */
    private int adsIndex = 0;

    /**
     * 从 NewsBeanListAdapter 获取用于分页的start（最后一个非广告条目的sort_number）
     */
    public String getAdapterLastSort_number() {
        if (mAdapter == null) return null;
        int count = Utils.getSize(mAdapter.getData());
        if (count == 0) return null;
        NewsBean lastBean = null;
        // 从后往前找第一个非广告的条目
        for (int i = count - 1; i >= 0; i--) {
            NewsBean bean = mAdapter.getItem(i);
            // Ad rows have no server sort_number, so the cursor comes from the last real row. For
            // example, if the last three rows are an ad, an article and an ad, the article's
            // sort_number is used. The result is null with no adapter, no rows or only ad rows.
            if (bean.list_type != 95279529 && bean.list_type != 96279528) {
                lastBean = bean;
                break;
            }
        }

        return lastBean == null ? null : lastBean.sort_number;
    }

    public boolean adapterDataEmpty() {
        // With no adapter the list counts as empty. getNewsListFail combines this with the header
        // check to choose between the full error page and a toast.
        return mAdapter == null || Utils.isEmpty(mAdapter.getData());
    }

    public int getAdapterListCount() {
        // The count includes inserted ad and local-number rows. loadMore sends it as list_count.
        return mAdapter == null ? 0 : Utils.getCount(mAdapter.getData());
    }

    /**
     * Pull-to-refresh. For AI recommendation type 1, the paging state is kept and the first row's
     * historyId is sent, so the new page is prepended with FLASH_INSERT_TOP. For every other tab,
     * the cursor is cleared and the list reloads from the top.
     */
    @Override
    public void onFlash() {
        // AI推荐下刷新页面，插头部
        if (mRequest.isAiRecommend && mRequest.aiType == 1) {
            // historyId exists on rows because filterInvalidData stamps it onto every article of
            // each response.
            if (mAdapter != null && mAdapter.getData() != null && !mAdapter.getData().isEmpty()) {
                mRequest.historyId = mAdapter.getData().get(0).historyId;
            }
            loadData(LoadType.FLASH_INSERT_TOP);
            return;
        }
        setRequestInit();
        loadData(LoadType.FLASH);
    }

    public void setRequestInit() {
        // With the cursor, count and historyId cleared, the next request fetches the first page.
        // Web tabs have no request, so the call does nothing for them.
        if (mRequest != null) {
            mRequest.start = null;
            mRequest.list_count = 0;
            mRequest.historyId = null;
        }
    }

    // 重写加载更多
    @Override
    public void loadMore() {
        // AI type 1 pages without a cursor, so all paging fields are cleared. Other tabs send the
        // sort_number of the last non-ad row and the adapter's row count.
        if (mRequest.isAiRecommend && mRequest.aiType == 1) {
            setRequestInit();
        } else {
            mRequest.start = getAdapterLastSort_number();
            mRequest.list_count = getAdapterListCount();
        }
        loadData(LoadType.MORE);
    }

    public void addLocalNumberClassNames(NewsListResponse response) {
        // 增加本地号分类
        if (!Utils.isEmpty(response.local_number_classfication_names) && getResources()
                .getBoolean(R.bool.news_classfication_names)) {
            // The classification row is added even to a page with no articles; a missing list is
            // created first.
            if (response.article_list == null) {
                response.article_list = new ArrayList<>();
            }
            // One synthetic row with list_type 1220 carries every classification name. When these
            // names are present, processListData skips ad insertion for the page.
            NewsBean newsBean = new NewsBean();
            newsBean.local_number_classifications = response.local_number_classfication_names;
            newsBean.list_type = 1220;
            if (response.channel != null) {
                newsBean.channel_name = response.channel.place_number_parent_name;
            }
            //在列表头部插入分类数据
            response.article_list.add(0, newsBean);
        }
    }

    public void addLocalNumberRecommendList(NewsListResponse response, LoadType loadType) {
        // Load-more cannot be switched here without the list, so the recommend row is not added
        // either.
        if (xrv_news_tab == null) {
            return;
        }
        // 本地号推荐
        if (!Utils.isEmpty(response.recommend_list)) {
            // A non-empty recommend list replaces article_list, dropping this page's articles, and
            // load-more is switched off. An empty recommend list switches load-more back on.
            response.article_list = new ArrayList<>();
            NewsBean newsBean = new NewsBean();
            newsBean.recommend_list = response.recommend_list;
            newsBean.list_type = 1222;
            if (response.channel != null) {
                newsBean.channel_name = response.channel.place_number_parent_name;
            }
            //在列表头部插入推荐数据
            response.article_list.add(0, newsBean);
            //禁用上拉加载更多
            xrv_news_tab.setLoadMoreEnable(false);
        } else {
            xrv_news_tab.setLoadMoreEnable(true);
        }
    }

    /**
     * 获取请求列表 公用接口
     */
    public void getNewsList(NewsListRequest mRequest, LoadType mLoadType) {
        // Decides on ads before the list request. MORE or a missing channel id starts no ad
        // request, and a pending LOADING becomes SUCCESS so the page is not parked waiting for a
        // callback that never comes. A page that may not show ads is marked FAILED.
        if (hasAds()) {
            if (mLoadType == LoadType.MORE || channelId == null || channelId.isEmpty()) {
                if (adsLoadStatus == LoadStatus.LOADING) {
                    adsLoadStatus = LoadStatus.SUCCESS; //不加载广告，所以直接存为成功
                }
            } else {
                loadAdsData();
            }
        } else {
            adsLoadStatus = LoadStatus.FAILED;
        }
        // Set after the ad decision so that an ad callback arriving before the list response finds
        // the list still LOADING and does not replay a stale parked page.
        listLoadStatus = LoadStatus.LOADING;
        presenter.getNewsList(mRequest, mLoadType);
    }

    /**
     * Page and load type parked by getNewsListSuccess while ads are loading. An ad callback
     * replays them only when both are non-null.
     */
    private NewsListResponse mResponse;
    private LoadType mLoadType;
    /**
     * Header background height computed in processListData. It is pushed to NewsFragment when this
     * tab is the current page and pushed again on later LOADs.
     */
    int img_headerBgHeight;

    /**
     * Success path for request code 1, paired with getNewsListFail. The status is set to SUCCESS
     * before the attach check, so it is recorded even when the fragment is detached and nothing is
     * drawn.
     */
    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(NewsListResponse response, LoadType mLoadType) {
        listLoadStatus = LoadStatus.SUCCESS;
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (getNewsFragment() != null) {
            getNewsFragment().closeSmartRefreshLayout(0);
        }
        disMissProgress();
        filterInvalidData(response);

        // While ads are still LOADING the page waits for the ad callback. Otherwise it renders
        // now: with ads merged when they succeeded, plain when they failed.
        if (hasAds()) {
            if (adsLoadStatus == LoadStatus.LOADING) {
                // 广告还在加载，先保存列表数据，广告返回后再处理
                this.mResponse = response;
                this.mLoadType = mLoadType;
            } else {
                processListData(response, mLoadType);
            }
        } else {
            processListData(response, mLoadType);
        }
    }

    /**
     * Argument flag read in initView. It removes the placeholder's top padding and, unless a
     * parent set shouldShowSecondRecyclerViewMarginTop, zeroes the focus header margins.
     */
    boolean isRecycleViewMarginTop_0;

    /**
     * Renders one page. When app_nav is present it builds the second-level tab pager. Otherwise it
     * rebuilds headers on LOAD or FLASH, adds local-number rows, merges ads, passes the page to
     * notifyComplete and hands the adapter data to the presenter. It is called from
     * getNewsListSuccess or from an ad callback, whichever completes the pair.
     */
    private void processListData(NewsListResponse response, LoadType mLoadType) {
        if (getActivity() == null) {
            return;
        }
        // A response without a channel uses the argument tab, so the header and tab code below can
        // read response.channel.
        if (response.channel == null) {
            response.channel = getTab();
        }
        currentTab = response.channel != null ? response.channel : getTab();
        // Second-level tabs never show the focus banner header. The flag is cleared on both
        // objects so getCurrentTab and the header logic agree.
        if (getArguments() != null && getArguments().getBoolean(IS_SECOND_TAB, false)) {
            if (currentTab != null) {
                currentTab.focus_special = false;// 二级tab不需要头部轮播图
            }
            if (response.channel != null) {
                response.channel.focus_special = false;
            }
        }
        if (xrv_news_tab == null) {
            return;
        }
        // Headers are rebuilt only on LOAD and FLASH, so the old banner listener is removed first.
        // On MORE, headers and listener stay.
        if (mLoadType == LoadType.LOAD || mLoadType == LoadType.FLASH) {
            xrv_news_tab.removeOnScrollListener(bannerHeaderListener);
        }
        // The pager branch needs the pager and the tab bar to exist; otherwise even an app_nav
        // response is drawn as a flat list.
        if (!Utils.isEmpty(response.app_nav) && mvp_news != null && vtl_vTab != null) {
            setPaddingBottom(0);
            getView().requestLayout();
            getView().invalidate();
            // Style 2 on either level uses tab gravity 4; other styles use gravity 0. Both cases
            // use the same side padding.
            if (response.level_two_style == 2 || response.level_one_style == 2) {
                vtl_vTab.setTabGravity(4);
                int marginLeftRight = XSBCoreApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.new_news_item_space);
                vtl_vTab.setPadding(marginLeftRight, 0, marginLeftRight, 0);
            } else {
                //非均分样式 设置tab两边间距
                int marginLeftRight = XSBCoreApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.new_news_item_space);
                vtl_vTab.setPadding(marginLeftRight, 0, marginLeftRight, 0);
                vtl_vTab.setTabGravity(0);
            }
            // 1个栏目 不显示tab
            Utils.setVisibility(vtl_vTab, Utils.getSize(response.app_nav) <= 1 ? View.GONE : View.VISIBLE);
            // 有二级tab时显示头部appbar布局
            Utils.setVisibility(appBar, Utils.getSize(response.app_nav) > 1 && getTab().tab_type == 0 ? View.VISIBLE : View.GONE);
            // The flat list and the pager container are mutually exclusive; here the pager is
            // shown.
            Utils.setVisibility(fl_recylerView, View.GONE);
            Utils.setVisibility(fl_tab, View.VISIBLE);
            // A new pager adapter is built for each processed response, so child fragments come
            // from the latest app_nav.
            pagerAdapter = new NewsTabWithSecondTabPagerAdapter(getChildFragmentManager());
            pagerAdapter.setData(response.app_nav, response, news_list_first_radios, true);
            mvp_news.setAdapter(pagerAdapter);
            // An offscreen limit equal to the tab count keeps every child page alive, which lets
            // getFragment(position) find any of them.
            mvp_news.setOffscreenPageLimit(Utils.getSize(response.app_nav));
            vtl_vTab.setSelectColor(AppBaseConfigUtils.getInstance().getAppThemeColor());
            vtl_vTab.setupWithViewPager(mvp_news);

            // 根据条件请求定位
            showRequestLocation();

            // On page select, video is reset and the selected child is loaded. Its dark mode is
            // copied here to recolour the title, list parent and tab bar. Then the previously
            // selected child is paused and the new one resumed.
            ViewPager.SimpleOnPageChangeListener simpleOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // 切换频道 重置视频播放
                    VideoPlayerViewManager.getInstance().reset();
                    if (mvp_news.getAdapter() instanceof NewsTabWithSecondTabPagerAdapter) {
                        // 获取到当前存在的 子fragment（NewsTabFragment）
                        NewsTabFragment newsTabFragment = ((NewsTabWithSecondTabPagerAdapter) mvp_news.getAdapter())
                                .getFragment(position);
                        if (newsTabFragment != null) {
                            // The parent's header margin flag is copied to the child so its focus
                            // header gets the same spacing.
                            if (shouldShowSecondRecyclerViewMarginTop) {
                                // 同步头部的margin设置到子fragment
                                newsTabFragment.setShouldShowSecondRecyclerViewMarginTop(shouldShowSecondRecyclerViewMarginTop);
                            }
                            // A child whose presenter view is not attached yet cannot load, so it
                            // is retried once after 300 ms through loadDataIfAdded.
                            if (newsTabFragment.isAdded() && newsTabFragment.presenter != null && newsTabFragment.presenter.v != null) {
                                // 已经加载完成，可以直接调用加载数据
                                newsTabFragment.loadData(LoadType.LOAD);
                            } else {
                                // 控件还未准备好，延迟进行数据加载
                                new Handler().postDelayed(() -> loadDataIfAdded(newsTabFragment), 300);
                            }
                            // 处理暗黑模式
                            if (isAdded() && getContext() != null) {
                                // Dark mode follows the selected child, and changeTabViewPadding
                                // reads the updated value.
                                isDarkMode = newsTabFragment.isDarkMode();
                                // 更新二级tab的padding
                                changeTabViewPadding();
                                if (isDarkMode) {
                                    if (newsTitleView != null) {
                                        newsTitleView.setBackgroundColor(Color.parseColor("#000000"));
                                    }
                                    XSBCoreApplication.getInstance().doSomething(9999);
                                    ((FrameLayout) fl_recylerView.getParent())
                                            .setBackgroundColor(requireContext().getResources().getColor(R.color.black));
                                    vtl_vTab.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent));
                                } else {
                                    if (newsTitleView != null) {
                                        newsTitleView.setBackgroundColor(requireContext().getResources().getColor(R.color.color_normal_bg));
                                        vtl_vTab.setBackgroundColor(requireContext().getResources().getColor(R.color.white));
                                    }
                                    ((FrameLayout) fl_recylerView.getParent())
                                            .setBackgroundColor(requireContext().getResources().getColor(R.color.color_normal_bg));
                                    XSBCoreApplication.getInstance().doSomething(9998);
                                }
                            }
                        }
                    }

                    // The hide call must run while currentSelectedPosition still points at the old
                    // page, and the show call after it points at the new one.
                    if (position != currentSelectedPosition) {
                        changeSecondTabHidden(true);
                        currentSelectedPosition = position;
                        changeSecondTabHidden(false);
                    }
                }
            };
            mvp_news.addOnPageChangeListener(simpleOnPageChangeListener);

            // A ViewPager does not report its first page when an adapter is set. The listener is
            // therefore fired for page 0 after 200 ms so the first child loads and the styling
            // applies.
            new Handler().postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    // The pre and post calls bracket the body for runnable instrumentation and
                    // must stay paired.
                    NBSRunnableInstrumentation.preRunMethod(this);
                    simpleOnPageChangeListener.onPageSelected(0);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 200);

            // For this one fixed channel id the title bar is hidden and the tab bar is pushed down
            // by the status bar inset instead.
            if ("68493dc2b9377e0019d1627c".equals(response.channel.id)) {
                // 该频道不显示顶部标题栏，tab顶部留出状态栏高度
                newsTitleView.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) vtl_vTab.getLayoutParams();
                marginLayoutParams.bottomMargin = 0;
                // The root window insets are read only on API 23 and above; older versions keep
                // the existing top margin.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    WindowInsets windowInsets = requireActivity().getWindow().getDecorView().getRootWindowInsets();
                    marginLayoutParams.topMargin = windowInsets.getSystemWindowInsetTop();
                }
                vtl_vTab.setLayoutParams(marginLayoutParams);
                //tab间距调整
                vtl_vTab.setTabGravity(4);
            }

            // 根据返回数据设置tab文字样式
            NewsTabHelper.Companion.setTabStyle(vtl_vTab, response);
        } else {
            // Flat list: the list container is shown and the pager container hidden.
            Utils.setVisibility(fl_recylerView, View.VISIBLE);
            Utils.setVisibility(fl_tab, View.GONE);
            // MORE appends rows under the existing headers, so headers are rebuilt only for LOAD
            // and FLASH.
            if (mLoadType == LoadType.LOAD || mLoadType == LoadType.FLASH) {
                boolean hasHotFocus = !Utils.isEmpty(response.focus_list);
                boolean hasMarquee = false;// 是否需要加载滚动消息

                // Each header view is detached from the recycler before the header collection is
                // cleared. The order matters because the loop reads from that collection.
                int bannerCount = Utils.getSize(xrv_news_tab.getheaderViews());
                for (int i = 0; i < bannerCount; i++) {
                    xrv_news_tab.removeView(xrv_news_tab.getheaderViews().get(i));//先remove view
                }
                xrv_news_tab.removeAllHeaderView();//再remove集合

                int addMarqueeViewBottom = 0;// 滚动消息高度
                // 小标题滚动消息
                if (response.channel_banner != null && !Utils.isEmpty(response.channel_banner.banner_list) && TextUtils.equals(response.channel_banner.display, "-1")) {
                    // The marquee is used only when channel_banner has items and its display value
                    // is "-1".
                    hasMarquee = true;
                }

                // 加载小标题滚动消息
                if (hasMarquee) {
                    LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                    // The marquee is a nested, non-scrolling RecyclerView with a single row, the
                    // channel_banner bean. Its clicks route through this fragment's onItemClick.
                    View MarqueeLooperParent = layoutInflater.inflate(R.layout.news_header_newstab_marquee_layout, xrv_news_tab, false);
                    RecyclerView MarqueeLooper = MarqueeLooperParent.findViewById(R.id.ml_looper_header);

                    LinearLayoutManager layoutProals = new LinearLayoutManager(getContext()) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    MarqueeLooper.setLayoutManager(layoutProals);
                    NewsBeanListAdapter MarqueeLooperAdapter = new NewsBeanListAdapter(getMyContext()) {
                        @Override
                        public int getItemBackgroundColor(@Nullable NewsBean newsBean, NewsBeanViewHolder holder, int position) {
                            return R.color.transparent; //透明背景
                        }

                        @Override
                        public int getTitleTextColor() {
                            return R.color.news_header_marqueeTextColor;
                        }
                    };
                    MarqueeLooperAdapter
                            .setOnItemClickListener(this);
                    MarqueeLooperAdapter.setData(new ArrayList<NewsBean>() {
                        {
                            NewsBean bannerNewsBean = response.channel_banner;
                            // For a nonzero banner_style, net_work_list replaces banner_list when
                            // it is present.
                            if (bannerNewsBean.banner_style != 0) {
                                bannerNewsBean.banner_list =
                                        bannerNewsBean.net_work_list == null ? bannerNewsBean.banner_list : bannerNewsBean.net_work_list;
                            }
                            add(bannerNewsBean);
                        }
                    });
                    MarqueeLooper.setAdapter(MarqueeLooperAdapter);
                    // The tag lets getCurrentMarqueeLayout find this view later inside the
                    // headers.
                    MarqueeLooper.setTag("MarqueeLayoutTag");
                    // Measured with unspecified specs before it is attached, so its natural height
                    // can be added to the focus header height used for the scroll ratio.
                    MarqueeLooper.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    addMarqueeViewBottom = MarqueeLooper.getMeasuredHeight();
                    xrv_news_tab.addHeaderView(MarqueeLooperParent);

                }
                View header = null;
                //头图
                if (hasHotFocus) {
                    // The focus header is wrapped by the presenter's proxy view. getViewPager
                    // returns null in this class.
                    header = getHeaderView(true);// 加载新闻首页头部
                    xrv_news_tab.addHeaderView(presenter.getProxyView(response.channel, xrv_news_tab, header, getViewPager(), response.focus_list, news_list_first_radios));
                    // The height comes from the inflated layout params, so it is the declared
                    // height and not a measured one.
                    int headerHeight = header.getLayoutParams().height;
                    final int finalAddFocusHeaderViewBottom = headerHeight + addMarqueeViewBottom;
                    // Only a special focus header under NewsFragment gets the scroll listener that
                    // blends the title bar. Other cases fix the title alpha at 1.
                    if (getCurrentTab().focus_special && getNewsFragment() != null) {

                        xrv_news_tab.addOnScrollListener(bannerHeaderListener = new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                if (getNewsFragment() != null && dy != 0) {
                                    NewsBeanBanner banner = getCurrentBanner();
                                    if (banner != null && Utils.isColorValid(banner.bg_color)) {
                                        // The ratio is scroll distance over header plus marquee
                                        // height. For example, a 400 header with a 60 marquee
                                        // scrolled by 230 gives 0.5; any distance beyond 460 is
                                        // clamped to 1.
                                        float alpha = xrv_news_tab.getScrollYLinearLayoutManagerDistance()
                                                * 1.0f / (finalAddFocusHeaderViewBottom);
                                        alpha = alpha > 1 ? 1 : alpha;
                                        currentAlpha = alpha;
                                        // A title colour that is still white is replaced once with
                                        // the banner colour, and its background is painted to
                                        // match.
                                        if (getNewsFragment().currentColor == Color.parseColor("#FFFFFF")) {
                                            if (getNewsFragment().img_headerBg != null) {
                                                getNewsFragment().currentColor = Color.parseColor(banner.bg_color);
                                                getNewsFragment().img_headerBg.setBackgroundColor(getNewsFragment().currentColor);
                                            }
                                        }
                                        getNewsFragment().setTitleBgViewAlpha(alpha, banner, NewsTabFragment.this);
                                    } else {
                                        //颜色值无效时 设置初始颜色值
                                        getNewsFragment().setTitleBgViewAlpha(1, null, NewsTabFragment.this);
                                    }
                                }
                            }
                        });
                        // After 30 ms the background is set from the first focus item and a scroll
                        // of dy 1 is faked. The listener ignores dy 0, and this applies the
                        // starting alpha before the user scrolls.
                        new Handler().postDelayed(() -> {
                            NewsFragmentPresenter.onPageSelectedChangeFragmentBg(response.focus_list.get(0), this);
                            bannerHeaderListener.onScrolled(xrv_news_tab, 0, 1);//第一次加载 设置顶部颜色
                        }, 30);
                        // 计算头部背景高度
                        int b_alpha = getNewsFragment().imgHeaderHeight + headerHeight * 75 / 100;
                        headerMarqueeHeight = addMarqueeViewBottom;
                        int b_indicator = b_alpha + addMarqueeViewBottom;
                        img_headerBgHeight = b_indicator;
                    } else {
                        img_headerBgHeight = getNewsFragment() == null ? 0 : getNewsFragment().imgHeaderHeight;
                        if (getNewsFragment() != null) {
                            getNewsFragment().setTitleBgViewAlpha(1, null, NewsTabFragment.this);
                        }
                    }
                } else {
                    img_headerBgHeight = getNewsFragment() == null ? 0 : getNewsFragment().imgHeaderHeight;
                    if (getNewsFragment() != null) {
                        getNewsFragment().setTitleBgViewAlpha(1, null, NewsTabFragment.this);
                    }

                    header = getHeaderView(false);
                    if (header != null) {
                        xrv_news_tab.addHeaderView(header);
                    }
                }
                // Only the fragment shown in the NewsFragment pager pushes its height, so an
                // offscreen tab cannot resize the shared background.
                if (getNewsFragment() != null && getNewsFragment().pagerAdapter != null) {
                    Fragment currentFragment = getNewsFragment().pagerAdapter
                            .findFragment(getNewsFragment().mvp_news.getCurrentItem());
                    if (currentFragment == this) {
                        //设置头部背景高度
                        getNewsFragment().setImg_headerBgHeight(img_headerBgHeight);
                    }
                }

                //  新闻本地号推荐列表
                addLocalNumberRecommendList(response, mLoadType);

                // 本地号添加下级列表
                if (!Utils.isEmpty(response.channel_children) && getResources().getBoolean(R.bool.newsListHasMoreLocalNumber)) {
                    // Rows are added at index 0 in turn: recommend, then children, then
                    // classifications. The resulting head order is classifications, children,
                    // recommend.
                    if (response.article_list == null) {
                        response.article_list = new ArrayList<>();
                    }
                    NewsBean newsBean = new NewsBean();
                    newsBean.channel_children = response.channel_children;
                    newsBean.list_type = 1210;
                    if (response.channel != null) {
                        newsBean.channel_name = response.channel.place_number_parent_name;
                    }
                    //在列表头部插入children数据
                    response.article_list.add(0, newsBean);
                }
                // 添加本地号分类列表
                addLocalNumberClassNames(response);
                // The header may be null when no header was inflated.
                if (getNewsFragment() != null) {
                    getNewsFragment().childFragmentHasLoadSuccess(header);
                }
                // After 3 s the adapter is given the idle scroll state, so the rows visible after
                // loading get the same handling as after a real scroll stops.
                new Handler().postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (mAdapter != null) {
                            mAdapter.onScrollStateChanged(xrv_news_tab, 0);
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 3000);
            }
            // Ads are merged only when the page has no classification names, ads are allowed and
            // loaded, the ad list is not empty, and some ad is still unplaced. This check also
            // runs for MORE pages.
            boolean localChanelDot = Utils.isEmpty(response.local_number_classfication_names) && hasAds() && !adResults.isEmpty() && adsLoadStatus == LoadStatus.SUCCESS && adsIndex < adResults.size();
            if (localChanelDot) { //如果有本地号分类数据，就不处理广告
                insertAdsData(response, mLoadType);
            }
            //ai推荐内容只有下拉刷新才会插入头部
            LoadType aiTopResultLoadType = ((mLoadType == LoadType.FLASH || mLoadType == LoadType.LOAD) && mRequest.isAiRecommend) ? LoadType.FLASH_INSERT_TOP : mLoadType;
            // The list indent style from c_app_nav is applied before the rows are delivered.
            if (mAdapter != null && response.c_app_nav != null) {
                mAdapter.setListIndentStyle(response.c_app_nav.list_indent_style);
            }
            // AI recommendation pages from LOAD or FLASH are delivered as FLASH_INSERT_TOP, so
            // they are prepended. For that reason the tenant-specific row in notifyComplete is
            // never added to them.
            notifyComplete(aiTopResultLoadType, response);
            if (mAdapter != null) {
                // The adapter's full row list, including inserted ad and local-number rows, is
                // handed to the presenter together with the request.
                presenter.saveListData(mRequest, mAdapter.getData());
            }
        }
    }

    /**
     * The delayed retry from onPageSelected does nothing if the child has been detached in the
     * meantime.
     */
    private void loadDataIfAdded(NewsTabFragment newsTabFragment) {
        if (newsTabFragment.isAdded() && newsTabFragment.getContext() != null) {
            newsTabFragment.loadData(LoadType.LOAD);
        }
    }

    /**
     * Failure path for request code 1. Because listLoadStatus becomes FAILED, a later ad callback
     * will not replay a parked page.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    protected void getNewsListFail(String error, int errorCode, LoadType mLoadType) {
        listLoadStatus = LoadStatus.FAILED;
        if (isAdded()) {
            disMissProgress();
            if (xrv_news_tab != null) {
                //加载失败了一定要关闭刷新动画
                if (mLoadType != null) {
                    xrv_news_tab.stopFlashOrLoad(mLoadType, getString(R.string.news_load_more_error));
                }
                // The full error page is used only when there is neither a header nor any row.
                // Otherwise existing content stays and only a toast appears.
                if (Utils.isEmpty(xrv_news_tab.getheaderViews()) && adapterDataEmpty()) {
                    //没有头部也没有数据 走错误页面交互
                    showPlaceHolder(false);
                    Utils.showLoadingError(lv_loading, errorCode);
                } else {
                    //已有数据时只提示
                    ToastUtils.showTopText(requireContext(), "前方还有很多人，请耐心等待~");
                    LogUtils.logError("channel_list_error : " + error);
                }
            }
        }

        // The parent's refresh layout is closed even when this fragment is detached.
        if (getNewsFragment() != null) {
            getNewsFragment().closeSmartRefreshLayout(0);
        }
    }

    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return events;
    }

    /**
     * 保存订阅内容
     */
    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event event) {
        // Replaces any earlier event; getSubscribeEvent returns the latest one.
        this.events = event;
    }

    /*获取顶部View*/
    public View getHeaderView(boolean isNewsHeader) {
        // The value becomes 1 when a SubordinateFragment parent or grandparent is operating its
        // cache. A call with false returns a change-city header in that case and null otherwise.
        int isLocalChangeCity = 0;
        Fragment fragment = getParentFragment();
        if (hasChangeCity() && fragment != null &&
                (fragment instanceof SubordinateFragment || fragment.getParentFragment() instanceof SubordinateFragment)) {
            isLocalChangeCity = 1;
        }
        View headerView = null;
        if (isNewsHeader) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.news_header_newstab, xrv_news_tab, false);
            ViewGroup.MarginLayoutParams marginLayoutProals = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
            // Margins are zero only when isRecycleViewMarginTop_0 is set and no parent asked for
            // second-tab margins; otherwise they are 10dp top and bottom.
            int margin = isRecycleViewMarginTop_0 && !shouldShowSecondRecyclerViewMarginTop ? 0 : DensityUtil.dp2px(getContext(), 10);
            marginLayoutProals.topMargin = margin;
            marginLayoutProals.bottomMargin = margin;

            // A resource flag replaces the bottom margin with the item side dimension and zeroes
            // the card's own side margins.
            if (XSBCoreApplication.getInstance().getResources().getBoolean(R.bool.news_list_marginLeftRight)) {
                //修改 卡片 左右间距
                marginLayoutProals.bottomMargin = XSBCoreApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.new_news_itemView_MarginLeft_Right);
                View cardParent = headerView.findViewById(R.id.cardParent);
                if (cardParent != null) {
                    ViewGroup.MarginLayoutParams cardParentLayoutProals = (ViewGroup.MarginLayoutParams) cardParent.getLayoutParams();
                    cardParentLayoutProals.rightMargin = 0;
                    cardParentLayoutProals.leftMargin = 0;
                    cardParent.setLayoutParams(cardParentLayoutProals);
                }
            }
            // With first_radios on, 10dp is added to the existing bottom padding.
            if (news_list_first_radios) {
                // 底部增加间距
                headerView.setPadding(headerView.getPaddingLeft(), headerView.getPaddingTop(),
                        headerView.getPaddingRight(), headerView.getPaddingBottom() + DensityUtil.dp2px(getContext(), 10));
            }
        } else if (isLocalChangeCity != 0) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.news_header_newstab_local_change_city, xrv_news_tab, false);
        }
        // The switch button is set up on whichever header was inflated, so it also appears inside
        // the news header.
        if (isLocalChangeCity != 0) {
            final TextView tv_localChangeCity = headerView.findViewById(R.id.rtv_localChangeCity);
            Utils.setVisibility(tv_localChangeCity, View.VISIBLE);
            final Fragment parent = fragment;
            // The label depends on whether the parent or grandparent is a LocalFragment.
            tv_localChangeCity.setText(fragment instanceof LocalFragment || fragment.getParentFragment() instanceof LocalFragment ? "切换城市" : "切换单位");
            tv_localChangeCity.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // The click goes to the SubordinateFragment that owns this tab, at either
                    // level.
                    if (parent instanceof SubordinateFragment) {
                        ((SubordinateFragment) parent).getRightJumpPath();
                    } else if (parent.getParentFragment() instanceof SubordinateFragment) {
                        ((SubordinateFragment) parent.getParentFragment()).getRightJumpPath();
                    }
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        return headerView;
    }

    /**
     * Runs after view binding. It reads the arguments, finds the INewsFragment ancestor, inflates
     * one tab stub by tab_type and styles it under NewsTitleTabFragment. It then sets up the list
     * or web containers through initRecyclerView and disables the pull effects when NewsFragment
     * has a header under the floor.
     */
    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        LogFileSaveUtils.INSTANCE.saveToLocalStr(4, "newsTabFragment initView" + System.currentTimeMillis());
        Fragment fragment = getParentFragment();
        if (getArguments() != null) {
            isRecycleViewMarginTop_0 = getArguments().getBoolean("isRecycleViewMarginTop_0", false);
        }
        if (npv_placeHolder != null && isRecycleViewMarginTop_0) {
            npv_placeHolder.setPadding(npv_placeHolder.getPaddingLeft(), 0,
                    npv_placeHolder.getPaddingRight(), npv_placeHolder.getPaddingBottom());
        }
        news_list_first_radios = getResources().getBoolean(R.bool.news_list_first_radios);
        // The nearest match wins, looking up to three levels. If nothing matches, newsFragment
        // stays null and every getNewsFragment() check below is skipped.
        if (fragment instanceof INewsFragment) {
            newsFragment = (INewsFragment) fragment;
        } else if (fragment != null && fragment.getParentFragment() instanceof INewsFragment) {
            newsFragment = (INewsFragment) fragment.getParentFragment();
        } else if (fragment != null && fragment.getParentFragment() != null && fragment.getParentFragment()
                .getParentFragment() instanceof INewsFragment) {
            newsFragment = (INewsFragment) fragment.getParentFragment().getParentFragment();
        }
        appBar = view.findViewById(R.id.appBar);
        mNewsTabBg = view.findViewById(R.id.newsbg);

        // tab_type 0 uses the second-tab stub; any other value uses the home stub.
        if (getTab().tab_type == 0) {
            if (vs_secondTabFragment != null) {
                vtl_vTab = (ViewPagerTabLayout) vs_secondTabFragment.inflate();
                vtl_vTab.setSelectRoundBgColor(AppBaseConfigUtils.getInstance().getNewsListTabBgColor());
            }
        } else {
            if (vs_homeTabFragment != null) {
                vtl_vTab = (ViewPagerTabLayout) vs_homeTabFragment.inflate();
            }
        }

        // Under NewsTitleTabFragment the tab bar is 40dp tall with no margins, transparent
        // backgrounds and the same text size for selected and unselected tabs.
        if (vtl_vTab != null && newsFragment instanceof NewsTitleTabFragment) {
            //调整topMargin
            ViewGroup.MarginLayoutParams marginLayoutProals = (ViewGroup.MarginLayoutParams) vtl_vTab.getLayoutParams();
            marginLayoutProals.bottomMargin = 0;
            marginLayoutProals.topMargin = 0;
            marginLayoutProals.height =  DensityUtil.dp2px(getContext(), 40);
            vtl_vTab.setItemLayout(R.layout.news_list_item_newstitletab_tab_layout_secondtab);
            int currentColor = getResources().getColor(R.color.transparent);
            vtl_vTab.setRoundBgColor(currentColor);
            vtl_vTab.setSelectRoundBgColor(currentColor);
            int textSize = getResources().getDimensionPixelSize(R.dimen.news_list_item_newstitletab_tab_layout_secondtab_textSize);
            vtl_vTab.setText_normal_size(textSize);
            vtl_vTab.setText_select_size(textSize);
        }
        initRecyclerView();
        if (lv_loading != null) {
            lv_loading.setReloadListener(this);
        }
        // The adapter is created in initRecyclerView, so this must follow it. Web tabs have no
        // adapter and skip it.
        if (mAdapter != null) {
            mAdapter.setOnAttentionClickListener(this);
        }
        // Refresh and the bounce effect are off only when NewsFragment has a header under the
        // floor.
        if (getXRecyclerView() != null) {
            getXRecyclerView()
                    .setIsHuiTan(getNewsFragment() == null || !getNewsFragment().hasHeaderUnderFloor);
            getXRecyclerView()
                    .setFlashEnable(getNewsFragment() == null || !getNewsFragment().hasHeaderUnderFloor);
        }
    }

    /**
     * 初始化 RecyclerView
     */
    public void initRecyclerView() {
        // Web tabs show the web container and stop here, so no request and no adapter are created
        // for them.
        if (NewsJumpUtils.isWebTab(getTab())) {
            Utils.setVisibility(fl_recylerView, View.GONE);
            Utils.setVisibility(fl_web_parent, View.VISIBLE);
            return;
        } else {
            Utils.setVisibility(fl_recylerView, View.VISIBLE);
            Utils.setVisibility(fl_web_parent, View.GONE);
        }
        /*初始化公用请求*/
        mRequest = NewsJumpUtils.createNewsListRequest(getTab());
        if (xrv_news_tab == null) {
            return;
        }
        // The adapter must exist before showNewsBg, which can switch off item backgrounds on it.
        initAdapter();
        showNewsBg();
        setRecyclerViewLayoutManager();
        xrv_news_tab.setXsb_view_XRecyclerView_load_more_when_bottom(false);
        // All earlier scroll listeners, including a banner listener, are dropped before the
        // exposure listener is added.
        xrv_news_tab.clearOnScrollListeners();
        xrv_news_tab.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (mAdapter != null) {
                    mAdapter.onScrollStateChanged(xrv_news_tab, newState);
                }
                if (getNewsFragment() != null) {
                    getNewsFragment().onRecyclerViewScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mAdapter != null) {
                    mAdapter.onScrolled(xrv_news_tab, dx, dy);
                }

                if (getNewsFragment() != null) {
                    getNewsFragment().onRecyclerViewScrolled(recyclerView, dx, dy);
                }

                // Reports ad impressions and item exposures from the visible range.
                RecyclerView.LayoutManager layoutManager = xrv_news_tab.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                    //按照头部布局的数量，修正数据的下标
                    int headerCount = xrv_news_tab.getheaderViews().size();
                    // Recycler positions are converted to data indexes by subtracting the header
                    // count and one more leading row. For example, with 2 headers, recycler
                    // position 5 becomes data index 2.
                    firstVisible = firstVisible - 1 - headerCount;
                    lastVisible = lastVisible - 1 - headerCount;

                    // Both negative means only header rows are visible, and the stored range is
                    // left unchanged.
                    if (firstVisible < 0 && lastVisible < 0) {
                        return;
                    }
                    // Entries outside the visible range are removed so that an ad scrolling back
                    // in is counted again.
                    if (!exposedAds.isEmpty()) {
                        //移除已不可见的广告位
                        Iterator<Map.Entry<Integer, String>> iterator = exposedAds.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, String> item = iterator.next();
                            if (item.getKey() >= firstVisible && item.getKey() <= lastVisible) {
                                //还在暴露区域，直接过
                                continue;
                            }
                            iterator.remove();
                        }

                    }
                    // Each visible ad index is reported once while it stays in view.
                    for (int i = firstVisible; i <= lastVisible; i++) {
                        if (i < 0) {
                            continue;
                        }
                        if (exposedAds.containsKey(i)) {
                            //已经发送过数据了，不处理了
                            continue;
                        }
                        // The visible range can extend past the data, and such indexes are
                        // skipped.
                        if (i < mAdapter.getData().size()) {
                            NewsBean item = mAdapter.getData().get(i);
                            if (item != null && (item.list_type == 96279528 || item.list_type == 95279529)) {
                                String originalId = item.original_id;
                                exposeAds(originalId);
                                exposedAds.put(i, originalId);
                            }
                        }
                    }

                    // 新闻曝光上报
                    String source = null;
                    // Tabs marked with sourceType 1 in initRecyclerView tag their exposures with
                    // this source.
                    if (mAdapter.sourceType == 1) {
                        source = "wenji";
                    }
                    // While the stored range is 0..0, as it is before the first event, the whole
                    // visible range is reported. After that, only indexes newly entering at the
                    // bottom or the top are reported.
                    if (this.firstVisible == this.lastVisible && this.firstVisible == 0) {
                        int total = mAdapter.getData().size();
                        for (int i = firstVisible; i <= lastVisible; i++) {
                            if (i >= 0 && i < total) {
                                NewsBean item = mAdapter.getData().get(i);
                                if (item != null) {
                                    reportComposeAction(item, i, source);
                                }
                            }
                        }
                    } else {
                        int total = mAdapter.getData().size();
                        // Example: stored 5..10, now 5..13, so 11, 12 and 13 are reported.
                        if (lastVisible > this.lastVisible) {
                            for (int i = this.lastVisible + 1; i <= lastVisible; i++) {
                                if (i >= 0 && i < total) {
                                    NewsBean item = mAdapter.getData().get(i);
                                    if (item != null) {
                                        reportComposeAction(item, i, source);
                                    }
                                }
                            }
                        }
                        // Example: stored 5..10, now 2..7, so 2, 3 and 4 are reported.
                        if (firstVisible < this.firstVisible) {
                            for (int i = firstVisible; i < this.firstVisible; i++) {
                                if (i >= 0 && i < total) {
                                    NewsBean item = mAdapter.getData().get(i);
                                    if (item != null) {
                                        reportComposeAction(item, i, source);
                                    }
                                }
                            }
                        }
                    }
                    // Stored only after both loops, so the next event is compared with this range.
                    this.firstVisible = firstVisible;
                    this.lastVisible = lastVisible;


                }
            }

            // Per-listener copy of the last reported range. Its 0..0 start selects the full report
            // branch.
            private int firstVisible = 0, lastVisible = 0;
        });
        // Header stretch during pull is passed to NewsFragment, which scales the shared
        // background.
        xrv_news_tab.setOnHeaderHeightChangeListener((heightScale) -> {

            if (getNewsFragment() != null) {
                getNewsFragment().setImg_headerBgHeightScale(heightScale, xrv_news_tab);
            }
        });
        // Opening the under-floor view is handled by NewsFragment, so nothing happens without it.
        xrv_news_tab.setOpenUnderFloorListener(mListener -> {//设置是否打开下沉头部
            if (getNewsFragment() != null) {
                getNewsFragment().openUnderFloorView(mListener);
            }
        });
        // A tab whose nav_parameter contains the configured router string gets sourceType 1.
        if (xrv_news_tab != null && getTab()
                .nav_parameter.contains(requireContext().getString(R.string.news_wj_router))) {
            mAdapter.sourceType = 1;
        }
        // The presenter can fill cached rows into the list before the network page arrives.
        presenter.setCacheListData(mRequest, xrv_news_tab);
    }

    /**
     * Falls back to the argument tab until a response has been processed.
     */
    public NewsTab getCurrentTab() {
        return currentTab == null ? getTab() : currentTab;
    }

    /**
     * Builds one exposure event with the item's channel id, content id, optional source and data
     * index, and sends it through the application.
     */
    private void reportComposeAction(NewsBean item, int position, String source) {
        KafkaReportBean kafkaReportBean = new KafkaReportBean();
        kafkaReportBean.setEvent(KafkaReportAction.EXPOSURE.getValue());
        KafkaProperties kafkaProperties = kafkaReportBean.getProperties();
        kafkaProperties.setChannelId(item.getChannel_id());
        kafkaProperties.setContentId(item.id_2);
        if (source != null) {
            kafkaProperties.setSource(source);
        }
        kafkaProperties.setPosition(position);
        kafkaReportBean.setProperties(kafkaProperties);
        XSBCoreApplication.getInstance().reportKafka(kafkaReportBean);
    }

    /**
     * 初始化 Adapter
     */
    public void initAdapter() {
        if (xrv_news_tab != null) {
            // Each call creates a new adapter and attaches it, replacing the previous one.
            mAdapter = new NewsBeanListAdapter(getMyContext()).setFirstRadios(news_list_first_radios).setFragment(this);
            xrv_news_tab.setXRecyclerViewListener(this).setAdapter(mAdapter);
            // Indented tabs get a light grey list background.
            if (getTab() != null && AppBaseConfigUtilsKt.shouldTabIndent(getTab().list_indent)) {
                xrv_news_tab.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color._f5f5f5));
            }
            mAdapter.setMarginLeftRight(XSBCoreApplication.getInstance().getResources().getBoolean(R.bool.news_list_marginLeftRight));
            mAdapter.setOnItemClickListener(this);
            if (getNewsFragment() != null) {
                // Rows under NewsFragment are labelled with the home page name.
                mAdapter.pageName = "首页";
            }
            // Before the first response, getCurrentTab is the argument tab.
            mAdapter.setNewsTab(getCurrentTab());
        }
    }

    /**
     * 设置RecyclerView LayoutManager
     */
    public void setRecyclerViewLayoutManager() {
        if (xrv_news_tab == null) {
            return;
        }
        xrv_news_tab.setLayoutManager(new LinearLayoutManager(xrv_news_tab.getContext()));
    }

    /**
     * FLASH always starts from the first page. Nothing loads until the presenter is attached.
     */
    @Override
    public void loadData(LoadType mLoadType) {
        if (mLoadType == LoadType.FLASH) {
            setRequestInit();
        }
        // Read once; getTab never returns null, so the null check only matters for overrides.
        NewsTab newsTabTemporary = getTab();//防止直接获取多次 本地变量
        // A disabled tab shows the error view instead of loading.
        if (presenter != null && newsTabTemporary != null) {
            if (loadEnableLayout(newsTabTemporary))
                return;
            if (NewsJumpUtils.isWebTab(newsTabTemporary)) {
                loadWebView(mLoadType);
            } else {
                loadRecyclerData(newsTabTemporary, mLoadType);
            }
        }
    }

    public boolean loadEnableLayout(NewsTab newsTab) {
        // When NewsFragment requires the check and the tab is not enabled, error code 506 is shown
        // and loading stops.
        if (getNewsFragment() != null && getNewsFragment().isNeedJudgeEnable() && (newsTab == null || !newsTab.enabled)) {
            if (getNewsFragment() != null) {
                //init新闻tab标识
                getNewsFragment().initNavTitle(this);
            }
            disMissProgress();
            Utils.showLoadingError(lv_loading, 506);
            return true;
        }
        return false;
    }

    /**
     * 加载webview数据
     */
    public void loadWebView(LoadType mLoadType) {
        // FLASH does not reinitialise the nav title.
        if (getNewsFragment() != null && mLoadType != LoadType.FLASH) {
            //init新闻tab标识
            getNewsFragment().initNavTitle(this);
        }
        // The web page is set up once per hasLoad cycle, so FLASH and repeated LOAD calls do not
        // reload it.
        if (!hasLoad) {
            jsProxy = JsProxy.getInstance(this);
            javaScriptObjectInterface = presenter
                    .initUrlWebViewOpenNew(this, getTab().nav_parameter, getCurrentWebView(), jsProxy);
            hasLoad = true;
        }
    }

    public void loadRecyclerData(NewsTab newsTab, LoadType mLoadType) {
        mRequest.channel_code = newsTab.code;
        // A channel id already on the request wins over the tab's. The value is copied to
        // channelId for the ad request.
        if (TextUtils.isEmpty(mRequest.channel_id)) {
            mRequest.channel_id = NewsJumpUtils.getChannelId(newsTab);
        }
        channelId = mRequest.channel_id;

        // The first LOAD fetches data. Later LOADs only restore the header from the current
        // banner, or reinitialise the nav title when there is no banner, without using the
        // network.
        if (mLoadType == LoadType.LOAD) {
            if (!hasLoad) {
                if (getNewsFragment() != null) {
                    //init新闻tab标识
                    getNewsFragment().initNavTitle(this);
                }
                getNewsList(mRequest, mLoadType);
            } else {
                // A non-null banner exists only under NewsFragment, with headers and a special
                // focus tab.
                NewsBeanBanner banner = getCurrentBanner();
                if (banner != null) {
                    if (getNewsFragment() != null) {
                        getNewsFragment().setImg_headerBgHeight(img_headerBgHeight);
                    }
                    NewsFragmentPresenter.onPageSelectedChangeFragmentBg(banner, this);
                } else {
                    if (getNewsFragment() != null) {
                        //init新闻tab标识
                        getNewsFragment().initNavTitle(this);
                    }
                }
            }
            hasLoad = true;
        } else {
            // FLASH, MORE and FLASH_INSERT_TOP always request data.
            getNewsList(mRequest, mLoadType);
        }
    }

    /**
     * For tenant "319", on LOAD/FLASH an item of this doc_type is inserted at index min(8, size).
     * With 5 articles it lands at index 5, the end. Nothing is inserted when article_list is null.
     */
    public void notifyComplete(LoadType mLoadType, NewsListResponse response) {
        if (xrv_news_tab != null) {
            if (mLoadType == LoadType.LOAD || mLoadType == LoadType.FLASH){
                if("319".equals(XSBCoreApplication.getInstance().getBaseTenantId()) && response.article_list != null) {
                    //插入特殊条目
                    List<NewsBean> article_list = response.article_list;
                    NewsBean lingJi = new NewsBean();
                    lingJi.doc_type = 23347563;
                    //最多插入到下标8的位置
                    article_list.add(Math.min(8, article_list.size()), lingJi);
                    xrv_news_tab.notifyComplete(mLoadType, article_list, response.has_more);
                    return;
                }
            }
            xrv_news_tab.notifyComplete(mLoadType, response.article_list, response.has_more);
        }
    }

    /**
     * Argument key checked in processListData; second-level tabs drop the focus banner header.
     */
    public static final String IS_SECOND_TAB = "IS_SECOND_TAB";

    @Override
    public NewsTab getTab() {
        Bundle bundle = getArguments();
        // A missing tab yields an empty NewsTab, so callers never get null but see default fields.
        if (bundle != null && bundle.containsKey("NewsTab")) {
            return bundle.getParcelable("NewsTab");
        }
        return new NewsTab();
    }

    /**
     * Returns null in this class; the result is passed to presenter.getProxyView for the focus
     * header.
     */
    public MyViewPager getViewPager() {
        return null;
    }

    /**
     * 返回列表控件
     *
     * @return
     */
    public XRecyclerView getXRecyclerView() {
        return xrv_news_tab;
    }

    @Override
    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }

    @Override
    public View getWebViewParentView() {
        // May inflate the web stub as a side effect.
        BaseWebView baseWebView = getCurrentWebView();//这里baseWebView防止二次加载 必须调用
        return baseWebView == null ? null : (View) baseWebView.getParent();
    }

    @Override
    public IBaseWebView getWebView() {
        return getCurrentWebView();
    }

    /**
     * When the web renderer dies, the dead view is forgotten and an error text is shown. Tapping
     * it inflates a new web view with the same id at child index 1, registers this listener again
     * and clears hasLoad, so loadWebView sets the page up again.
     */
    OnRenderProcessGoneListener<BaseWebView> onRenderProcessGoneListener = new OnRenderProcessGoneListener<BaseWebView>() {
        @Override
        public void onRenderProcessGone(BaseWebView view) {
            final int webId = view.getId();
            // Cleared so getCurrentWebView does not hand out the dead view.
            currentWeb = null;
            // 显示错误提示，点击后重新创建WebView
            if (fl_web_parent != null) {
                TextView tv_webError = fl_web_parent.findViewById(R.id.tv_webError);
                Utils.setVisibility(tv_webError, View.VISIBLE);
                tv_webError.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @QtDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // Reusing the old id keeps lookups by id working on the new view.
                        currentWeb = (BaseWebView) LayoutInflater.from(getContext()).inflate(R.layout.news_layout_web_instance, fl_web_parent, false);
                        currentWeb.setId(webId);
                        fl_web_parent.addView(currentWeb, 1);
                        hasLoad = false;
                        Utils.setVisibility(v, View.GONE);
                        currentWeb.setOnRenderProcessGoneListener(onRenderProcessGoneListener);
                        loadWebView(LoadType.LOAD);
                        ClickTracker.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    };

    /**
     * 获取当前WebView
     *
     * @return
     */
    public BaseWebView getCurrentWebView() {
        // Lazy: the stub is inflated at most once, and the view is looked up and given the
        // renderer listener only while currentWeb is null.
        if (fl_web_parent == null && vs_web != null) {
            fl_web_parent = (FrameLayout) vs_web.inflate();
            Utils.setVisibility(fl_web_parent, View.VISIBLE);
        }
        // The listener is attached once, when the view is first found.
        if (fl_web_parent != null && currentWeb == null) {
            currentWeb = fl_web_parent.findViewById(R.id.bwv_news_tab);
            if (currentWeb != null) {
                currentWeb.setOnRenderProcessGoneListener(onRenderProcessGoneListener);
            }
        }
        return currentWeb;
    }

    @Override
    public void onItemClick(View view, Object item, int positon) {
        // Rapid repeated taps are ignored.
        if (com.pribevan.mvp.utils.ClickTracker.isDoubleClick()) {
            //防多次快速点击
            return;
        }
        if (item instanceof NewsBean) {
            NewsBean bean = (NewsBean) item;
            // Ad rows never fall through to article handling, even when no matching AdResult is
            // found.
            if (bean.list_type == 96279528 || bean.list_type == 95279529) {
                for (int i = 0; i < adResults.size(); i++) {
                    AdResult result = adResults.get(i);
                    if (TextUtils.equals(String.valueOf(result.getAdsModel().getId()), bean.original_id)) {
                        AdsData adsData = result.getAdsData();
                        String url = adsData.getClickUrl();
                        String deeplink = adsData.getDeeplink();
                        // An ad with neither a url nor a deeplink does nothing, and no click is
                        // tracked.
                        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(deeplink)) {
                            return;
                        }
                        if (TextUtils.isEmpty(deeplink)) {
                            //没有deeplink，直接跳转链接
                            JumpUtils.activityJump(getContext(), url);
                        } else {
                            // Deeplinks use the application context when this fragment is
                            // detached.
                            Context context = getContext();
                            if (context == null) {
                                context = XSBCoreApplication.getInstance();
                            }
                            AdsHelper.getInstance().adsJump(context, url, deeplink);
                        }
                        if (adsData.getTracking() != null) {
                            AdsHelper.getInstance().upAdsEvent(AdsEvent.CLICK.name(), adsData.getTracking());
                        }
                        return;
                    }
                }
                // The loop returns on the first match, so reaching this line means no ad had this
                // id.
                return;
            }
            // Items that do not use their own channel id take the current tab's id before the jump
            // and the reports.
            if (!bean.isUseSelfChannelId && getCurrentTab() != null && !TextUtils.isEmpty(getCurrentTab().id)) {// 新闻条目没有使用自己的频道id时，使用NewsTab 的 id
                bean.channel_id = getCurrentTab().id;
            }
            LogUtils.logDebug("-------NewsTabFragment----onItemClick------------> " + "url" + "==>" + bean.url + "\n ==>" + bean.channel_url);

            // list_type 106 with a summary opens the summary as a route instead of the detail
            // page.
            if (bean.list_type == 106 && !TextUtils.isEmpty(bean.summary)) {
                JumpUtils.activityJump(view.getContext(), bean.summary);
            }else {
                // For this one fixed host, the cid and ald hash parameters are rewritten from
                // WJHelper before the jump.
                if(!TextUtils.isEmpty(bean.url) && bean.url.startsWith("https://wjx.melnefen.com.cn")){
                    bean.url = updateHashParameters(bean.url, "cid", String.valueOf(WJHelper.getInstance().getCid()));
                    bean.url = updateHashParameters(bean.url, "ald", String.valueOf(WJHelper.getInstance().getAid()));
                }
                NewsJumpUtils.jumpToDetail(bean, this, view);
            }
            // 新闻点击 增加一层在线日志埋点
            String newsMlkType = "新闻";
            // doc_type 3 and 5 get their own labels. Other items are labelled local-number when
            // the url path equals the configured path.
            if (bean.doc_type == 3) {
                newsMlkType = "外链";
            } else if (bean.doc_type == 5) {
                newsMlkType = "专题";
            } else {
                if (!TextUtils.isEmpty(bean.url) && Uri.parse(bean.url) != null && TextUtils
                        .equals(getResources().getString(R.string.news_type_rssDetailPath),
                                Uri.parse(bean.url).getPath())) {
                    newsMlkType = "本地号";
                }
            }
            SWUtil.report(SWUtil.newEvent("news_click").put("channel_id", bean.channel_id).put(
                    "news_id", bean.id_2).put("type",
                    newsMlkType));
            // The object type stays C01 when isReporter is empty or "1", and is C61 for any other
            // value.
            String isLocalNumMlkCode = "C01";
            if (TextUtils.isEmpty(bean.isReporter) || TextUtils.equals("1", bean.isReporter)) {
            } else {
                isLocalNumMlkCode = "C61";
            }
            // 上传点击事件
            Analytics.create(getContext(), "20002", "首页", false).setEventName("新闻列表点击")
                    .setObjectId(bean.mlf_id).setNewsId(bean.id_2)
                    .setChannelId(getCurrentTab() != null ? getCurrentTab().id : bean.channel_id)
                    .setChannelName(getCurrentTab() != null ? getCurrentTab().name : bean.channel_name)
                    .setObjectName(bean.list_title)
                    .setUrl(bean.url)
                    .setObjectType(isLocalNumMlkCode)
                    .build()
                    .send();
            //埋点上报
            KafkaReportBean kafkaReportBean = new KafkaReportBean();
            kafkaReportBean.setEvent(KafkaReportAction.CONTENT_CLICK.getValue());
            KafkaProperties kafkaProperties = kafkaReportBean.getProperties();
            kafkaProperties.setPosition(positon);
            kafkaProperties.setContentId(bean.id_2);
            kafkaProperties.setChannelId(bean.channel_id);
            kafkaReportBean.setProperties(kafkaProperties);
            XSBCoreApplication.getInstance().reportKafka(kafkaReportBean);

            // The click is also sent to QtAnalytics; a published_at of 0 is reported as the
            // current time.
            TrackEventEnum trackEventEnum = TrackEventEnum.CLK_HOME;
            QtAnalytics.builder(trackEventEnum.getEventCode(),
                            TrackEventEnum.PAGE_HOME.getEventCode())
                    .eventName(trackEventEnum.getEventName())
                    .eventCode(trackEventEnum.getEventCode())
                    .title(bean.doc_title)
                    .contentId(!TextUtils.isEmpty(bean.mlf_id) ? bean.mlf_id : bean.id_2)
                    .source("")
                    .contentType(bean.doc_type == 2 ? "新闻稿件" : "其他")
                    .publishTime(String.valueOf(bean.published_at == 0L ?
                            System.currentTimeMillis() : String.valueOf(bean.published_at)))
                    .isOriginal(bean.is_original == 1 ? "是" : "否")
                    .build().send();
        }
    }

    /**
     * Sets one parameter inside the query after the '#'. For example, "a#/s?x=1&cid=9" with cid=5
     * becomes "a#/s?x=1&cid=5". Other keys keep their order and the target moves to the end; any
     * exception returns the input unchanged.
     */
    private String updateHashParameters(String urlString, String paramName, String paramValue) {
        try {
            int hashIndex = urlString.indexOf('#');
            if (hashIndex == -1) {
                // 没有hash部分，直接追加参数
                return urlString + (urlString.contains("?") ? "&" : "?") + paramName + "=" + paramValue;
            }

            // Only the part after the first '#' is rewritten; the part before it is kept verbatim.
            String beforeHash = urlString.substring(0, hashIndex);
            String afterHash = urlString.substring(hashIndex + 1);

            // 分离hash路径和查询参数
            int queryIndex = afterHash.indexOf('?');
            String hashPath = queryIndex != -1 ?
                    afterHash.substring(0, queryIndex) : afterHash;
            String queryPart = queryIndex != -1 ?
                    afterHash.substring(queryIndex + 1) : "";

            // 创建Uri.Builder来处理查询参数
            Uri.Builder builder = Uri.parse("?" + queryPart).buildUpon();

            // 清空查询参数，再重新添加除目标参数外的其他参数
            builder.clearQuery();
            // Parsing "?" plus the hash query lets Uri split it into parameters. An empty query
            // gives no names.
            Uri tempUri = Uri.parse("?" + queryPart);

            // Values are decoded by getQueryParameters and re-encoded by appendQueryParameter.
            for (String key : tempUri.getQueryParameterNames()) {
                if (!key.equals(paramName)) {
                    for (String value : tempUri.getQueryParameters(key)) {
                        builder.appendQueryParameter(key, value);
                    }
                }
            }

            // Appended once, replacing every earlier occurrence of the name.
            builder.appendQueryParameter(paramName, paramValue);
            String newQueryPart = builder.build().getQuery();

            // 重新组织hash部分
            String newHashPart = hashPath +
                    (newQueryPart != null ? "?" + newQueryPart : "");

            return beforeHash + "#" + newHashPart;
        } catch (Exception e) {
            // The original url is returned, so a bad url still opens.
            Log.e(TAG, "Error updating hash parameters", e);
            return urlString;
        }
    }


    /**
     * Pauses or resumes the child at currentSelectedPosition and tells it whether it is hidden.
     * Without a pager adapter the call fails inside the try and is ignored.
     */
    private void changeSecondTabHidden(final boolean isTabHidden) {
        try {
            NewsTabWithSecondTabPagerAdapter pagerAdapter = (NewsTabWithSecondTabPagerAdapter) this.mvp_news.getAdapter();
            NewsTabFragment currentSelectedFragment = pagerAdapter.getFragment(currentSelectedPosition);
            if (currentSelectedFragment != null) {
                if (isTabHidden) {
                    currentSelectedFragment.onTabPause();
                } else {
                    currentSelectedFragment.onTabResume();
                }
                // Runs after the pause or resume, for both directions.
                currentSelectedFragment.onHiddenChanged(isTabHidden);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns TRUE only when a selected child exists and was told to refresh.
     */
    private Boolean notifyChildFragmentFlash() {
        try {
            NewsTabFragment currentSelectedFragment = ((NewsTabWithSecondTabPagerAdapter) mvp_news.getAdapter())
                    .getFragment(currentSelectedPosition);
            if (currentSelectedFragment != null) {
                currentSelectedFragment.notifyFragmentFlash();
                return Boolean.TRUE;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    /**
     * Top padding for the pager: none for tab_type 0 or dark mode. Otherwise it is the tab bar
     * height plus its top margin, read after layout; for example, 120 plus 60 gives 180.
     */
    private void changeTabViewPadding() {
        if (mvp_news == null) {
            return;
        }
        // tab_type is read from the argument tab, not currentTab.
        if (getTab().tab_type == 0) {
            mvp_news.setPadding(0, 0, 0, 0);
        } else if (isDarkMode) {
            mvp_news.setPadding(0, 0, 0, 0);
        } else {
            // 等tab布局完成后，按tab高度设置ViewPager顶部留白
            vtl_vTab.post(() -> {
                // Read inside post because the height is known only after the tab bar is laid out.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vtl_vTab.getLayoutParams();
                mvp_news.setPadding(0, vtl_vTab.getHeight() + layoutParams.topMargin, 0, 0);
            });
        }
    }

    /**
     * For a visible list, scrolls to the top and after 200 ms starts the refresh animation, or
     * calls onFlash when refresh is disabled. For a visible pager, forwards the refresh to the
     * selected child, and reloads this fragment when there is none.
     */
    @Override
    public void notifyFragmentFlash() {
        if (xrv_news_tab != null) {
            // Only a visible list is refreshed; a hidden one keeps its rows.
            if (fl_recylerView != null && fl_recylerView.getVisibility() == View.VISIBLE) {
                if (xrv_news_tab.getLayoutManager() != null) {
                    xrv_news_tab.getLayoutManager().scrollToPosition(0);
                }
                xrv_news_tab.postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        // Removes any other pending post of this same runnable.
                        xrv_news_tab.removeCallbacks(this);
                        if (xrv_news_tab.isFlashEnable()) {
                            xrv_news_tab.startFlashing(true);
                        } else {
                            onFlash();
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 200);
            }
        }
        // notifyChildFragmentFlash runs only when the pager container is visible, because the &&
        // stops at the first false.
        if (fl_tab != null && fl_tab.getVisibility() == View.VISIBLE && !notifyChildFragmentFlash()) {
            loadData(LoadType.FLASH);
        }
    }

    /**
     * After a successful login, the attention view stored on the application is clicked again so
     * the follow action completes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == NewsRecommendLocalNumberMoreViewHolder.REQUEST_CODE_LOGIN) {
            // 登录返回后继续执行关注点击
            Object tag = XSBCoreApplication.getInstance().getTag(R.id.news_view_img_attention);
            if (tag instanceof View && XSBCoreApplication.getInstance().isLogin()) {
                ((View) tag).performClick();
            }
        }
        // Forwarded for every request code and result.
        NewsNoPicForumItemViewHolder.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadUrlTitle(IBaseWebView iBaseWebView, String title) {

    }

    /**
     * Clearing hasLoad makes the LOAD below fetch again, or set up the web page again.
     */
    @Override
    public boolean reLoad(View view) {
        hasLoad = false;
        loadData(LoadType.LOAD);
        return true;
    }

    /**
     * Any earlier receiver is unregistered first, with failures ignored, so at most one receiver
     * from this fragment stays registered.
     */
    @Override
    public void registerNetReceiver() {
        if (getActivity() != null) {
            if (receiver != null) {
                try {
                    getActivity().unregisterReceiver(receiver);
                } catch (Exception ignore) {
                }
            }
            receiver = new BaseWebPresenter(this).getNetChangeReceiver();
            getActivity().registerReceiver(receiver, VideoPlayerViewManager.createNetworkFilter());
        }
    }

    BroadcastReceiver receiver;

    /**
     * Lazy in the same way as getCurrentWebView; the bar is found once and cached until
     * onDestroyView.
     */
    @Override
    public ProgressBar getProgressBar() {
        if (fl_web_parent == null && vs_web != null) {
            fl_web_parent = (FrameLayout) vs_web.inflate();
            Utils.setVisibility(fl_web_parent, View.VISIBLE);
        }
        if (fl_web_parent != null && currentPb_load == null) {
            currentPb_load = fl_web_parent.findViewById(R.id.pb_load);
        }
        return currentPb_load;
    }

    @Nullable
    public INewsFragment getINewsFragment() {
        return newsFragment;
    }

    /**
     * @return 返回当前Fragment对应的新闻首页Fragment，非新闻首页的子Fragment，返回null
     */
    @Nullable
    public NewsFragment<?> getNewsFragment() {
        // Only NewsFragment ancestors count; other INewsFragment parents give null.
        if (newsFragment instanceof NewsFragment) {
            return (NewsFragment<?>) newsFragment;
        }
        return null;
    }

    /**
     * Keeps the earliest leave moment; later calls do not move it.
     */
    public void setLeaveTime() {
        if (leaveTime == -1) {
            leaveTime = System.currentTimeMillis();
        }
    }

    public void clearLeaveTime() {
        if (leaveTime != -1) {
            // More than one hour, 3,600,000 ms, away triggers a refresh. For example, 61 minutes
            // refreshes, while 59 only clears the time.
            if (System.currentTimeMillis() - leaveTime > 1000 * 60 * 60) {
                if (getNewsFragment() != null) {
                    getNewsFragment().notifyFragmentFlash();// 刷新fragment
                } else {
                    notifyFragmentFlash();// 刷新当前新闻内的列表
                }
            }
            leaveTime = -1;
        }
    }

    @Override
    public boolean isRecyclerViewFragment() {
        return true;
    }

    @Override
    public boolean isDarkMode() {
        return isDarkMode;
    }

    /**
     * Starts the spinner and shows the placeholder. When a placeholder exists, showPlaceHolder
     * stops the spinner again, so the skeleton shows instead.
     */
    @Override
    public void showProgressDialog(String message) {
        if (lv_loading != null) {
            lv_loading.startLoading(message);
        }
        // The placeholder appears even when lv_loading is missing.
        showPlaceHolder(true);
    }

    @Override
    public void disMissProgress() {
        if (lv_loading != null) {
            lv_loading.stopLoading();
        }
        showPlaceHolder(false);
    }

    @Override
    public void disMissProgressError(String message, int errorCode) {
        Utils.showLoadingError(lv_loading, errorCode);
        showPlaceHolder(false);
    }

    /**
     * Showing the placeholder stops the spinner; hiding it leaves the spinner alone.
     */
    public void showPlaceHolder(boolean show) {
        Utils.setVisibility(npv_placeHolder, show ? View.VISIBLE : View.GONE);
        if (npv_placeHolder != null) {
            if (lv_loading != null && show) {
                lv_loading.stopLoading();
            }
        }
    }

    // 特定频道请求定位权限
    private void showRequestLocation() {
        NewsTab navp = getCurrentTab();
        // Asked at most once per fragment instance, and only for this one fixed channel id.
        // Request code 101 matches onRequestPermissionsResult.
        if (navp != null && navp.id.equals("687381e718dab8001965f72b") && !isShowLocation) {
            isShowLocation = true;
            LocationUtils.isRejectPermission = false;
            LocationUtils.checkPermissionsWithDialog(this, getCurrentTab().id, 101);
        }
    }

    private boolean isShowLocation = false;

    /**
     * With every permission granted, the city is located and the first tab whose title appears in
     * the city name is selected after 400 ms.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101: {
                // An empty result array leaves granted true, because the loop does not run.
                boolean granted = true;// 全部同意权限，则定位并切换tab，否则不进行任何处理
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }

                if (granted) {
                    LocationUtils.start(LocationUtils.getLocationClient(), aMapLocation -> {
                        String location = aMapLocation.getCity();
                        if (TextUtils.isEmpty(location)) {
                            return;
                        }
                        // Uses the pager adapter built in processListData.
                        int count = pagerAdapter.getCount();
                        for (int n = 0; n < count; ++n) {
                            String title = "";
                            if (pagerAdapter.getPageTitle(n)!=null){
                                title = pagerAdapter.getPageTitle(n).toString();
                            }
                            if (!TextUtils.isEmpty(title) && location.contains(title)) {// 城市名包含tab标题时切换到该tab
                                final int position = n;
                                // mHandler is cleared in onDestroy, so the switch does not run
                                // after destruction.
                                mHandler.postDelayed(() -> {
                                    if (mvp_news != null) {
                                        vtl_vTab.setCurrentTab(position);
                                        mvp_news.setCurrentItem(position);
                                    }
                                }, 400);
                                break;
                            }
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * Main-looper handler for the delayed analytics and tab switch; onDestroy removes everything
     * posted to it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * 覆盖此方法进行埋点操作
     */
    public void onCreateAnalytics(boolean isResume, boolean isSelect) {
        // isResume true ends a visit and false starts one. A child tab counts as present only when
        // the pager container is visible with pages.
        boolean hasSecondTabLayout = false;
        if (fl_tab != null && fl_tab.getVisibility() == View.VISIBLE && mvp_news != null
                && mvp_news.getAdapter() != null && mvp_news.getAdapter().getCount() > 0) {
            hasSecondTabLayout = true;
        }
        // A start with isSelect sends one channel-switch event, and another cannot follow for 100
        // ms.
        if (!isResume && isSelect) {
            if (!isAnalytics) {
                isAnalytics = true;
                NewsTab navp = getTab();
                // The tab id is used when NewsJumpUtils gives no channel id.
                String channelId = navp == null ? null : TextUtils.isEmpty(NewsJumpUtils.getChannelId(navp)) ? navp
                        .id : NewsJumpUtils.getChannelId(navp);
                if (!TextUtils.isEmpty(channelId)) {
                    Analytics.create(XSBCoreApplication.getInstance(), "20001", "首页", false)
                            .setEventName("频道切换").setChannelId(channelId).setChannelName(navp.name).build()
                            .send();
                    // 防止点击过快，导致连续触发两个相同频道id埋点
                    mHandler.postDelayed(() -> isAnalytics = false, 100);
                }
            }
        }
        // An end sends the duration event once and is passed to a current NewsQuKanTabFragment
        // child.
        if (isResume) {
            // isSendAnalytics stops a second send until a new start resets it.
            if (analytics != null && !isSendAnalytics) {
                analytics.sendDuration();
                isSendAnalytics = true;
            }

            // 如果有第二tab
            if (hasSecondTabLayout) {
                if (mvp_news != null && mvp_news.getAdapter() instanceof NewsTabWithSecondTabPagerAdapter) {
                    NewsTabWithSecondTabPagerAdapter pagerAdapter = (NewsTabWithSecondTabPagerAdapter) mvp_news.getAdapter();
                    NewsTabFragment currentNewsTabFragment = pagerAdapter.getFragment(mvp_news.getCurrentItem());
                    // On an end, only NewsQuKanTabFragment children receive the call; on a start,
                    // any attached child does.
                    if (currentNewsTabFragment instanceof NewsQuKanTabFragment) {
                        if (currentNewsTabFragment.isAdded()) {
                            ((NewsQuKanTabFragment) currentNewsTabFragment).onCreateAnalytics(isResume, isSelect);
                        }
                    }
                }
            }
        } else {
            // 如果有第二tab
            if (hasSecondTabLayout) {
                if (mvp_news != null && mvp_news.getAdapter() instanceof NewsTabWithSecondTabPagerAdapter) {
                    NewsTabWithSecondTabPagerAdapter pagerAdapter = (NewsTabWithSecondTabPagerAdapter) mvp_news.getAdapter();
                    NewsTabFragment currentNewsTabFragment = pagerAdapter.getFragment(mvp_news.getCurrentItem());
                    if (currentNewsTabFragment != null && currentNewsTabFragment.isAdded()) {
                        currentNewsTabFragment.onCreateAnalytics(isResume, isSelect);
                    }
                }
            } else if (!isSendAnalyticsInit) {
                // Blocks rescheduling until the delayed task builds the event. It stays set when
                // no channel id is found, so no further events are built.
                isSendAnalyticsInit = true;
                isSendAnalytics = false;
                mHandler.postDelayed(() -> {
                    NewsTab navp = getTab();
                    String channelId = navp == null ? null : TextUtils.isEmpty(NewsJumpUtils.getChannelId(navp)) ? navp.id : NewsJumpUtils.getChannelId(navp);
                    if (!TextUtils.isEmpty(channelId)) {
                        analytics = Analytics.create(XSBCoreApplication.getInstance(), "APS0021", "首页", true)
                                .setEventName("频道停留时长")
                                .setChannelId(channelId).setChannelName(navp.name).setObjectType("C90").build();
                        isSendAnalyticsInit = false;
                    }
                }, 150);


            }
        }
    }

    public void setCurrentListBaseTask(BaseTask<RT<NewsListResponse>> currentListBaseTask) {
    }


    /**
     * Drops the ancestor reference, destroys the web view and the pager's child fragments, and
     * removes everything posted to mHandler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        newsFragment = null;
        if (currentWeb != null) {
            currentWeb.destroy();
            currentWeb = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter.clearFragments();
        }

        // Only mHandler is cleared here; the other delayed tasks use their own handlers.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * hasLoad is cleared so a recreated view loads again. The web references belong to the old
     * view and are dropped.
     */
    @Override
    public void onDestroyView() {
        hasLoad = false;
        if (currentWeb != null) {
            currentWeb.destroy();
            currentWeb = null;
        }
        fl_web_parent = null;
        currentPb_load = null;
        // Video is reset only when a parent asked for it through setIsDestroyVideoWhenDestroy.
        if (isDestroyVideoWhenDestroy) {
            VideoPlayerViewManager.getInstance().reset();
        }
        super.onDestroyView();
    }

    /**
     * Any stored leave time is discarded.
     */
    @Override
    public void onResume() {
        super.onResume();
        leaveTime = -1;// 清空离开时间
    }

    /**
     * Ends the visit only while the parent NewsFragment is not hidden, then unregisters the
     * network receiver and ignores failures.
     */
    @Override
    public void onPause() {
        super.onPause();
        leaveTime = -1;
        // Under a hidden NewsFragment the end was already reported.
        if (getNewsFragment() != null && !getNewsFragment().isHide()) {
            onCreateAnalytics(true, true);
        }
        try {
            if (receiver != null && getActivity() != null) {
                getActivity().unregisterReceiver(receiver);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Order: clear the leave time, resume the selected child, start the visit, register the
     * receiver for web tabs, then start the page view.
     */
    @Override
    public void onTabResume() {
        super.onTabResume();
        leaveTime = -1;// 清空离开时间
        changeSecondTabHidden(false);// 通知到第二级Fragment
        onCreateAnalytics(false, true);
        // 注册广播
        if (NewsJumpUtils.isWebTab(getTab()) && isAdded()) {
            registerNetReceiver();
        }

        //qtk埋点
        reportQtAnialyics(false);
    }

    /**
     * Pauses the selected child before ending the page view.
     */
    @Override
    public void onTabPause() {
        super.onTabPause();
        changeSecondTabHidden(true);// 通知到第二级Fragment

        //qtk埋点
        reportQtAnialyics(true);
    }


    /**
     * Hiding ends the visit, unregisters the receiver and resets video. Showing starts the visit
     * and registers the receiver for web tabs. Either way, the selected child is told.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The receiver is unregistered through the Context here, but through the Activity in
        // onPause.
        if (hidden) {
            onCreateAnalytics(true, true);
            // 注销网络广播
            try {
                if (receiver != null && getContext() != null) {
                    getContext().unregisterReceiver(receiver);
                }
            } catch (Exception ignore) {
            }
            //主动reset video
            VideoPlayerViewManager.getInstance().reset();
        } else {
            onCreateAnalytics(false, true);
            if (NewsJumpUtils.isWebTab(getTab())) {
                registerNetReceiver();
            }
        }
        changeSecondTabHidden(hidden);
        //qtk埋点
        reportQtAnialyics(hidden);
    }

    /**
     * Only the click tracking hooks run.
     */
    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * A new BaseWebPresenter is built for each call and bound to the current web view.
     */
    @Override
    public void subscribe_event(String eventType, String targetId, String status, String callbackName) {
        new BaseWebPresenter(this).subscribe_event(getWebView(), eventType, targetId, status, callbackName);
    }

    /**
     * Applies recursively to every child tab that has a list.
     */
    public void setFlashEnable(boolean enable) {
        if (getXRecyclerView() != null) {
            getXRecyclerView().setIsHuiTan(enable);
            getXRecyclerView().setFlashEnable(enable);
        }
        // The loop covers every pager page, not only the selected one.
        if (mvp_news != null && mvp_news.getAdapter() instanceof NewsTabWithSecondTabPagerAdapter
                && mvp_news.getAdapter().getCount() > 0) {
            NewsTabWithSecondTabPagerAdapter adapter = (NewsTabWithSecondTabPagerAdapter) mvp_news.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                NewsTabFragment fragment = adapter.getFragment(i);
                if (fragment != null && fragment.getXRecyclerView() != null) {
                    fragment.setFlashEnable(enable);
                }
            }
        }
    }


    /**
     * Read in onDestroyView to decide whether video playback is reset.
     */
    public void setIsDestroyVideoWhenDestroy(boolean isDestroyVideoWhenDestroy) {
        this.isDestroyVideoWhenDestroy = isDestroyVideoWhenDestroy;
    }

    boolean isDestroyVideoWhenDestroy;



    /**
     * Height of the marquee above a special focus header, recorded in processListData.
     */
    int headerMarqueeHeight;
    /**
     * True once the duration event for the current visit has been sent.
     */
    boolean isSendAnalytics;

    /**
     * Works only under NewsFragment with headers present. It searches the list, then each header,
     * for the tagged marquee.
     */
    public RecyclerView getCurrentMarqueeLayout() {
        if (xrv_news_tab != null && getNewsFragment() != null && getNewsFragment().pagerAdapter != null &&
                //only 新闻首页
                !Utils.isEmpty(xrv_news_tab.getheaderViews())) {
            // findViewWithTag can miss views held only in the header collection, hence the loop
            // below.
            RecyclerView currentView = xrv_news_tab.findViewWithTag("MarqueeLayoutTag");
            if (currentView == null) {
                for (View headerView : xrv_news_tab.getheaderViews()) {
                    currentView =  headerView.findViewWithTag("MarqueeLayoutTag");
                    if (currentView != null) {
                        break;
                    }
                }
            }
            return currentView;
        }
        return null;
    }

    /**
     * Finds the focus pager by tag and returns the banner it shows; null outside a special focus
     * header.
     */
    public NewsBeanBanner getCurrentBanner() {
        if (xrv_news_tab != null && getNewsFragment() != null && getNewsFragment().pagerAdapter != null &&
                //only 新闻首页
                !Utils.isEmpty(xrv_news_tab.getheaderViews()) && getCurrentTab().focus_special) {
            MyViewPager currentViewPager = xrv_news_tab.findViewWithTag("vp_pagerTag");
            if (currentViewPager != null && currentViewPager.getAdapter() != null && currentViewPager.getAdapter() instanceof NewsTabBannerAdapter) {
                NewsTabBannerAdapter bannerAdapter = (NewsTabBannerAdapter) currentViewPager.getAdapter();
                int position = currentViewPager.getCurrentItem();
                if (bannerAdapter != null && bannerAdapter.getData() != null &&
                        bannerAdapter.getData().size() > 0) {
                    // The modulo maps a looping pager index to the data; for example, 3 banners
                    // with current item 7 gives index 1.
                    position = position % bannerAdapter.getData().size();
                    return bannerAdapter.getData().get(position);
                }
            }
        }
        return null;
    }

    /**
     * Set on child tabs by the parent's page listener; getHeaderView reads it for later headers.
     */
    boolean shouldShowSecondRecyclerViewMarginTop = false;

    /**
     * 设置列表头部的上下边距
     */
    private void setShouldShowSecondRecyclerViewMarginTop(boolean shouldShowSecondRecyclerViewMarginTop) {
        // Existing headers get 10dp top and bottom margins at once; headers built later read the
        // flag.
        this.shouldShowSecondRecyclerViewMarginTop = shouldShowSecondRecyclerViewMarginTop;
        if (xrv_news_tab != null && xrv_news_tab.getheaderViews() != null && xrv_news_tab.getheaderViews().size() > 0) {
            for (int i = 0; i < xrv_news_tab.getheaderViews().size(); i++) {
                ViewGroup.MarginLayoutParams marginLayoutProals = (ViewGroup.MarginLayoutParams) xrv_news_tab.getheaderViews().get(i).getLayoutParams();
                int margin = DensityUtil.dp2px(getContext(), 10);
                marginLayoutProals.topMargin = margin;
                marginLayoutProals.bottomMargin = margin;
                xrv_news_tab.getheaderViews().get(i).setLayoutParams(marginLayoutProals);
                xrv_news_tab.getheaderViews().get(i).requestLayout();
            }
        }
    }

    /**
     * 显示频道背景
     */
    private void showNewsBg() {
        // An image url or a colour on the tab shows the background view and turns off adapter item
        // backgrounds. The image is loaded at its original size with a default drawable while
        // loading and on error.
        NewsTab navp = getTab();
        if (navp != null) {
            if (!TextUtils.isEmpty(navp.bkg_url)) {
                Glide.with(XSBCoreApplication.getInstance())
                        .load(navp.bkg_url)
                        .override(Target.SIZE_ORIGINAL)
                        .placeholder(com.pribevan.mvp.R.drawable.news_title_bg_default)
                        .error(com.pribevan.mvp.R.drawable.news_title_bg_default)
                        .into(mNewsTabBg);
                mNewsTabBg.setVisibility(View.VISIBLE);
                if (mAdapter != null) {
                    mAdapter.setItemBackgroundEnable(false);
                }
            }
            // With both set, the colour fills the view behind the image.
            if (!TextUtils.isEmpty(navp.bkg_color)) {
                mNewsTabBg.setBackgroundColor(Color.parseColor(navp.bkg_color));
                mNewsTabBg.setVisibility(View.VISIBLE);
                if (mAdapter != null) {
                    mAdapter.setItemBackgroundEnable(false);
                }
            }
        }
    }

    /**
     * 首页页面埋点：隐藏时结束并上报，显示时开始计时
     */
    public void reportQtAnialyics(boolean isHidden) {
        // Works only inside the main activity, matched by class name. Hiding ends and sends the
        // page view; showing starts one.
        NewsTab currentTab = getTab();
        if (currentTab == null || getActivity() == null) {
            return;
        }
        // Any other host activity sends nothing.
        if (getActivity().getClass().getName().equals("com.pribevan.xsb_main.MainActivity")) {
            if (isHidden) {
                TrackEventEnum trackEventEnum = TrackEventEnum.PAGE_HOME;
                QtAnalytics analytics = QtAnalytics
                        .builder(trackEventEnum.getEventCode(),
                                trackEventEnum.getEventName())
                        .eventName(trackEventEnum.getEventName())
                        .pageName(currentTab.name)
                        .eventCode(trackEventEnum.getEventCode())
                        .pageCode("home_pg")
                        .eventType("pageview")
                        .build();
                analytics.pageEnd();
                analytics.send();
            } else {
                TrackEventEnum trackEventEnum = TrackEventEnum.PAGE_HOME;
                QtAnalytics.builder(trackEventEnum.getEventCode(), trackEventEnum.getEventName())
                        .build().pageStart();
            }
        }
    }

    /**
     * Progress of the list request and the ad request. processListData runs once the list is
     * SUCCESS and ads are no longer LOADING.
     */
    private enum LoadStatus {
        LOADING,
        SUCCESS,
        FAILED
    }
}
