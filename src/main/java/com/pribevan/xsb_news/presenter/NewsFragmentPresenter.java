package com.pribevan.xsb_news.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.core.network.BaseTask;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.DensityUtil;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.weblistener.JsProxy;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsTabBannerAdapter;
import com.pribevan.xsb_news.bean.NewsBeanBanner;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the news pages: the news home (NewsFragment, SubordinateFragment, LocalFragment) and
 * its channel pages (NewsTabFragment and the pages built on it). A channel's article list comes
 * back with request code 1 to getNewsListSuccess / getNewsListFail, with the LoadType; the areas of
 * a subordinate or local home with request code 1 to newsTabSuccess / newsTabFail. The last list a
 * channel showed and the area a user chose are kept on the device.
 */
public class NewsFragmentPresenter extends IBasePresenter<IBaseView> {
    /** The page this presenter serves; null once it is gone. */
    public IBaseView view;

    public NewsFragmentPresenter(IBaseView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }

    /** A page of the channel's articles (first page when request.start is null). */
    public void getNewsList(NewsListRequest request, LoadType loadType) {
        BaseTask<RT<NewsListResponse>> task = NewsApplication.getApi().getNewsList(request);
        if (view instanceof NewsTabFragment) {
            // kept by the page, so that a switch of its sub-tab cancels the answer still on its way
            ((NewsTabFragment) view).setCurrentListBaseTask(task);
        }
        getHttpData(task, loadType, 1);
    }

    private static String listCacheKey(NewsListRequest request) {
        return "news_list_cache_" + request.channel_id + "_" + request.channel_code;
    }

    /** Keeps what the channel's list shows, for the next time the page opens. */
    public void saveListData(NewsListRequest request, List<NewsBean> data) {
        if (request != null) {
            SPUtil.get().put(listCacheKey(request), data == null ? null : JSON.toJSONString(data));
        }
    }

    /** Shows the list the channel showed last time while its first page is being fetched, asking for no next page before it comes. */
    public void setCacheListData(NewsListRequest request, XRecyclerView xRecyclerView) {
        String cache = request == null ? null : SPUtil.get().getString(listCacheKey(request));
        if (xRecyclerView != null && !TextUtils.isEmpty(cache)) {
            xRecyclerView.notifyComplete(LoadType.LOAD, JSON.parseArray(cache, NewsBean.class), false);
        }
    }

    /**
     * Fills the list header with the channel's focus pictures: a looping pager (tagged
     * "vp_pagerTag", so the page finds it) with a dot per picture. A new picture colours the news
     * home's header while the list is at its top.
     */
    public View getProxyView(NewsTab channel, XRecyclerView xRecyclerView, View header, MyViewPager viewPager,
                             List<NewsBeanBanner> focusList, boolean firstRadios) {
        MyViewPager pager = viewPager != null ? viewPager : header.findViewById(R.id.mvp_banner);
        pager.setTag("vp_pagerTag");
        NewsTabBannerAdapter adapter = new NewsTabBannerAdapter(focusList, R.layout.news_item_tab_banner, pager);
        adapter.setTab(channel);
        LinearLayout dots = header.findViewById(R.id.ll_dots);
        dots.removeAllViews();
        for (int i = 0; focusList.size() > 1 && i < focusList.size(); i++) {
            View dot = new View(header.getContext());
            dot.setBackgroundResource(R.drawable.news_banner_dot);
            dot.setSelected(i == 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(header.getContext(), 6), DensityUtil.dp2px(header.getContext(), 6));
            params.leftMargin = DensityUtil.dp2px(header.getContext(), 4);
            dots.addView(dot, params);
        }
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int index = position % focusList.size();
                for (int i = 0; i < dots.getChildCount(); i++) {
                    dots.getChildAt(i).setSelected(i == index);
                }
                if (v instanceof NewsTabFragment) {
                    onPageSelectedChangeFragmentBg(focusList.get(index), (NewsTabFragment) v);
                }
            }
        });
        pager.setCanLoop(focusList.size() > 1);
        if (focusList.size() > 1) {
            pager.startLoop();
        }
        return header;
    }

    /** The news home's header takes the banner's colour, while the page's list is at its top. */
    public static void onPageSelectedChangeFragmentBg(NewsBeanBanner banner, NewsTabFragment fragment) {
        XRecyclerView list = fragment.getXRecyclerView();
        if (fragment.getNewsFragment() != null && list != null && !list.canScrollVertically(-1)) {
            fragment.getNewsFragment().setTitleBgViewAlpha(0, banner, fragment);
        }
    }

    /** Counts a tap on a channel's focus picture. */
    public static void bannerClickEvent(NewsTab tab, NewsBeanBanner banner) {
        SWUtil.report(SWUtil.newEvent("banner_click").put("channel_id", tab == null ? null : tab.id)
                .put("channel_name", tab == null ? null : tab.name).put("url", banner.url));
    }

    /** A web channel: the page's web view gets the JS bridge and loads the channel's address. */
    public NewsJavaScriptObjectInterface initUrlWebViewOpenNew(NewsTabFragment fragment, String url, BaseWebView webView, JsProxy jsProxy) {
        return new BaseWebPresenter(fragment).initUrlWebView(fragment.getActivity(), url, webView, false, jsProxy);
    }

    // ---- the areas of a subordinate or local home ----

    /** The signed-in user's id, "" when signed out. */
    public String getUserId() {
        Account account = XSBCoreApplication.getInstance().getAccount();
        return account == null || account.id == null ? "" : account.id;
    }

    /** The areas the user can pick and the one of the user's place. */
    public void getSubordinateTab(GetNewsLocalTabRequest request) {
        getHttpData(NewsApplication.getApi().getLocalAreaList(request), 1);
    }

    private static String areaKey(GetNewsLocalTabRequest request) {
        return "news_local_tabs_" + request.type + "_" + request.userId + "_" + request.city_name;
    }

    /** Keeps the areas in the order the user gave them. */
    public void saveLocalTab(List<NewsTab> tabs, List<NewsTab> editList, GetNewsLocalTabRequest request) {
        SPUtil.get().put(areaKey(request), tabs == null ? null : JSON.toJSONString(tabs));
    }

    /**
     * The areas the server offers now, in the order the user kept (local): kept areas that are
     * still offered first, then the new ones.
     */
    public List<NewsTab> getMatchingData(List<NewsTab> local, List<NewsTab> requested) {
        List<NewsTab> result = new ArrayList<>();
        if (requested == null) {
            return result;
        }
        if (local != null) {
            for (NewsTab tab : local) {
                int i = requested.indexOf(tab);
                if (i >= 0) {
                    result.add(requested.get(i));
                }
            }
        }
        for (NewsTab tab : requested) {
            if (!result.contains(tab)) {
                result.add(tab);
            }
        }
        return result;
    }

    /** The area chosen under key ("cacheSubordinateKey", "cacheLocalCityKey"); null if none. */
    public static NewsTab getCacheChooseSubordinate(String key) {
        String json = SPUtil.get().getString(key);
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, NewsTab.class);
    }

    /** Keeps the chosen area under key; null forgets it. */
    public static void saveCacheChooseSubordinate(String key, NewsTab tab) {
        SPUtil.get().put(key, tab == null ? null : JSON.toJSONString(tab));
    }

    /** The bottom tab shows the chosen area's name. */
    public static void setTabText(String name, TextView tabText) {
        if (tabText != null && !TextUtils.isEmpty(name)) {
            tabText.setText(name);
        }
    }
}
