/*
 * Runs the news search screen, moving between three panels: hot words with history, live keyword
 * suggestions, and a paged result list. Typing goes through the text watcher, which caps the
 * length and asks the presenter for suggestions. Submitting, tapping a suggestion or tapping a
 * history word goes through searchResult. The presenter's answers come back through the
 * MvpNetResult methods, matched by request codes 1 to 5. One NewsKeyWordSearchRequest, created in
 * initView, holds the keyword, paging and filter fields that searches, filter popups and load-more
 * all share, so initView must run before any result search.
 */
package com.pribevan.xsb_news.activity;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.torvavel.news.analytics.Analytics;

import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.commone.i.IAnimationIng;
import com.pribevan.commone.listener.SimpleOnTextWatchListener;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.bean.KafkaProperties;
import com.pribevan.mvp.bean.KafkaReportAction;
import com.pribevan.mvp.bean.KafkaReportBean;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.AnimUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.KeyBoartUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.FlowLayoutManager;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.ItemDecoration.NewsSearchItemDecoration;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsSearchConditionAdapter;
import com.pribevan.xsb_news.adapter.hotSearch.NewsHotSearchAdapter;
import com.pribevan.xsb_news.adapter.hotSearch.NewsHotSearchViewHolder;
import com.pribevan.xsb_news.adapter.hotSearch.NewsSearchKeyWordAdapter;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;
import com.pribevan.xsb_news.bean.SearchConditionBean;
import com.pribevan.xsb_news.presenter.NewsSearchPresenter;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;
import com.pribevan.xsb_news.response.GetSearchConditionsResponse;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.List;
import java.util.Locale;

/**
 * Screen host; besides its own clicks, it receives list load-more, history-clear, reload,
 * animation-progress, keyboard-action and item-click callbacks from its views and adapters.
 */
@NBSInstrumented
public class NewsSearchActivity<P> extends BaseActivity<NewsSearchPresenter> implements XRecyclerView.XRecyclerViewListener,
        NewsHotSearchViewHolder.OnClearHistoryListener, LoadingView.ReloadListener, IAnimationIng, TextView
        .OnEditorActionListener, OnItemClickListener<Object> {
    @BindView(R2.id.view_status_bar)
    View view_status_bar;
    @BindView(R2.id.appBar)
    AppBarLayout appBar;
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    @BindView(R2.id.fl_cancel)
    FrameLayout fl_cancel;
    @BindView(R2.id.rev_search)
    RoundEditTextView rev_search;
    @BindView(R2.id.xrv_hotSearch)
    RecyclerView xrv_hotSearch;
    @BindView(R2.id.xrv_keyWordSearch)
    XRecyclerView xrv_keyWordSearch;
    @BindView(R2.id.xrv_result)
    XRecyclerView xrv_result;
    @BindView(R2.id.fl_content)
    FrameLayout fl_content;
    @BindView(R2.id.ll_result)
    View ll_result;
    @BindView(R2.id.ll_searchCondition)
    RelativeLayout ll_searchCondition;
    @BindView(R2.id.rtv_allType)
    RoundTextView rtv_allType;
    @BindView(R2.id.rtv_allChannel)
    RoundTextView rtv_allChannel;
    @BindView(R2.id.lvConditionLoading)
    LoadingView lvConditionLoading;
    @BindView(R2.id.trv_empty)
    TextView trv_empty;
    /**
     * Width animation of the cancel button, started in initView; cancelled before finish so it
     * cannot keep calling back into a closing screen.
     */
    ValueAnimator valueAnimator;
    NewsHotSearchAdapter adapter;
    NewsSearchKeyWordAdapter keyWordAdapter;
    /**
     * Input cap enforced by the text watcher and respected by setEditTextText when placing the
     * cursor.
     */
    int maxInputLength = 20;
    NewsBeanListAdapter listAdapter;
    /**
     * Server paging marker from the last successful result page; only the load-more path for
     * search type 1 sends it back.
     */
    public String time_stamp;
    /**
     * Load type of the most recent searchResult call.
     */
    LoadType loadType;
    public String keyWord;
    protected int currentSearchType = 0;//0，论坛搜索  1，所有
    /**
     * Stays false unless the application tag read in initView holds a Boolean.
     */
    protected boolean xsb_is_forum_open;
    /**
     * True only while setEditTextText writes the field, so the watcher skips the suggestion lookup
     * that a programmatic write would trigger.
     */
    private boolean isSettingText;
    /**
     * Example: pasting 25 characters cuts the text to the first 20, puts the cursor at 20 and
     * shows a toast; that setText re-enters this method with length 20, which takes the else
     * branch and looks up suggestions for the shortened text.
     */
    SimpleOnTextWatchListener simpleOnTextWatchListener = new SimpleOnTextWatchListener() {
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > maxInputLength) {
                rev_search.setText(s.toString().substring(0, maxInputLength));
                rev_search.setSelection(maxInputLength);
                ToastUtils.showBottomText(NewsSearchActivity.this, String.format(Locale.CHINA, "最多输入%d个字", maxInputLength));
            } else if (!isSettingText)
                showSearchKeyWord(s.toString());
        }
    };
    @BindView(R2.id.rtv_allHistory)
    RoundTextView rtv_allHistory;

    /**
     * Wires the three adapters; suggestion and result clicks come back to onItemClick, and the
     * result list's load-more comes back to loadMore.
     */
    private void initAdapter() {
        adapter = new NewsHotSearchAdapter()
                .setClearHistoryListener(this);
        // Seeds the hot panel with stored history before any hot words arrive.
        adapter.setHistorySearchList(presenter.getSearchHistory());
        keyWordAdapter = new NewsSearchKeyWordAdapter(R.layout.news_item_search_keyword);
        keyWordAdapter.setOnItemClickListener(this);
        xrv_keyWordSearch.setFlashEnable(false)
                .setLoadMoreEnable(false)
                .setAdapter(keyWordAdapter);
        listAdapter = new NewsBeanListAdapter(this).setEnable(false);
        listAdapter.init();
        listAdapter.setOnItemClickListener(this);
        // News rows open their detail page and are marked read here, besides the generic
        // onItemClick route.
        listAdapter.setOnNewsItemClickListener(new OnItemClickListener<NewsBean>() {
            @Override
            public void onItemClick(View item, NewsBean data, int position) {
                NewsJumpUtils.jumpToDetail(data, NewsSearchActivity.this);
                NewsJumpUtils.markRead(item,data);
            }
        });
        xrv_result.setFlashEnable(false)
                .setAdapter(listAdapter);
        xrv_result.setXRecyclerViewListener(this);
    }

    /**
     * Swaps the arrow icon on a filter button, up for open and down for closed.
     */
    final void openCondition(boolean isOpen, RoundTextView roundTextView) {
        Drawable drawable = getResources().getDrawable(isOpen ? com.pribevan.xsb_news.R.mipmap.common_list_icon_expand_up : com.pribevan.xsb_news.R.mipmap.common_list_icon_expand_down);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        roundTextView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Shows the suggestion panel before the request returns, so the old suggestions stay visible
     * until the new ones replace them.
     */
    private void searchKeyWord(String text) {
        showWitchRecyclerView(2);
        presenter.getKeyWordSearch(text);
    }

    /**
     * Request code 1 is the hot-word fetch, started by onAnimationIng and by reLoad.
     */
    @MvpNetResult(netRequestCode = 1)
    protected void getHotSearchSuccess(NewsHotSearchResponse netResponse) {
        disMissProgress();
        //热搜赋值刷新
        xrv_hotSearch.setAdapter(adapter.setHotSearchList(netResponse.hot_word_list));
        showWitchRecyclerView(1);
    }

    /**
     * Puts the error state on lv_loading; its reload action calls reLoad, which fetches hot words
     * again.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    protected void getHotSearchFail(String msg, int code) {
        Utils.showLoadingError(lv_loading, code);
    }

    /**
     * Request code 2 is the suggestion lookup started by searchKeyWord.
     */
    @MvpNetResult(netRequestCode = 2)
    protected void getKeyWordSearchSuccess(NewsHotSearchResponse netResponse) {
        String s = rev_search.getText().toString();
        // Highlight characters come from the field's text when the answer arrives, not from the
        // text that was sent, so a quick typist sees the current input marked.
        keyWordAdapter.keyWordChars = s.toCharArray();
        keyWordAdapter.setData(netResponse.suggestions);
        showWitchRecyclerView(2);
        disMissProgress();
    }

    /**
     * Sends one search event to three sinks: the statistics tracker, the analytics builder with
     * the given touch mode, and a Kafka report carrying the keyword.
     */
    public void analyticsSearchText(String text, String touch_mod) {
        SWUtil.track(SWUtil.newEvent("news_search").put("keyword", text));
        Analytics.create(getApplicationContext(), "A0013", "搜索页", false)
                .setSearchText(text)
                .setActionName(touch_mod)
                .build().send();
        // kafka埋点
        KafkaReportBean kafkaReportBean = new KafkaReportBean(KafkaReportAction.SEARCH.getValue(), new
                KafkaProperties());
        kafkaReportBean.getProperties().setSearchKeyword(text);
        XSBCoreApplication.getInstance().reportKafka(kafkaReportBean);
    }

    /**
     * A failed suggestion lookup only stops the spinner; the suggestion panel keeps whatever it
     * showed.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    protected void getKeyWordSearchFail(String msg, int code) {
        disMissProgress();
    }

    /**
     * Request code 3 is the result search; on failure the result panel stays up and the empty text
     * appears only if nothing is loaded, so a failed load-more keeps the pages already shown.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    protected void getKeyWordSearchResultFail(String msg, int code, LoadType loadType) {
        ToastUtils.showTopText(this, msg);
        showWitchRecyclerView(3);
        if (lvConditionLoading != null) {
            lvConditionLoading.stopLoading();
        }
        disMissProgress();
        boolean empty = Utils.isEmpty(listAdapter.getData());
        Utils.setVisibility(trv_empty, empty ? View.VISIBLE : View.GONE);
        showRbConditionResult(0);
    }

    /**
     * Empty text shows only when both this page and the list are empty; a load-more that returns
     * nothing still goes to notifyComplete, with an empty list.
     */
    @MvpNetResult(netRequestCode = 3)
    protected void getKeyWordSearchResultSuccess(NewsListResponse netResponse, LoadType loadType) {
        Utils.hideSoftInput(this);
        if (Utils.isEmpty(netResponse.article_list) && Utils.isEmpty(listAdapter.getData())) {
            Utils.setVisibility(trv_empty, View.VISIBLE);
            showRbConditionResult(0);
        } else {
            Utils.setVisibility(trv_empty, View.GONE);
            showRbConditionResult(0);
            time_stamp = netResponse.time_stamp;
            // The server's end flag is inverted into the has-more flag, so end == true stops
            // further load-more.
            xrv_result.notifyComplete(loadType, netResponse.article_list, !netResponse.end);
        }
        if (lvConditionLoading != null) {
            lvConditionLoading.stopLoading();
        }
        disMissProgress();
        showWitchRecyclerView(3);
        // closeAppBar(false) expands the app bar, so each new or retried search shows the full
        // header while load-more pages leave it as it is.
        if (loadType != LoadType.MORE)
            closeAppBar(false);
    }

    /**
     * Request code 4 stores the general filter lists; onClick reads them when currentSearchType is
     * 1.
     */
    @MvpNetResult(netRequestCode = 4)
    protected void getSearchConditionsSuccess(GetSearchConditionsResponse netResponse) {
        allTypeTabs = netResponse.doc_types;
        allChannelTabs = netResponse.app_nav;
        allHistoryTabs = netResponse.search_times;
    }

    /**
     * Request code 5 stores the forum filter lists; onClick reads them when currentSearchType is
     * 0.
     */
    @MvpNetResult(netRequestCode = 5)
    protected void getForumSearchConditionsSuccess(GetSearchConditionsResponse netResponse) {
        allTypeTabs_forum = netResponse.post_types;
        allChannelTabs_forum = netResponse.category_ids;
        allHistoryTabs_forum = netResponse.sort_types;
    }

    /**
     * Hides the filter bar; initView calls it once during setup.
     */
    public void getSearchConditions() {
        Utils.setVisibility(ll_searchCondition, View.GONE);
    }

    /**
     * Empty hook, called by showWitchRecyclerView each time the result panel is shown.
     */
    public void resultShow() {
    }

    /**
     * Currently chosen filter entries; null means none was picked, and the popup click only copies
     * non-null ones into the request.
     */
    SearchConditionBean allTypeTab;
    SearchConditionBean allChannelTab;
    SearchConditionBean allHistoryTab;
    /**
     * Channel passed in the intent; the first search applies it as nav_parameter and then sets it
     * to "", so only one search uses it.
     */
    protected String channel_id;
    protected String channel_name;
    /**
     * Shared request whose paging and filter fields persist between calls; searchResult,
     * resetSearchConditions and the popup all write to it.
     */
    NewsKeyWordSearchRequest request;
    List<SearchConditionBean> allTypeTabs;
    List<SearchConditionBean> allChannelTabs;
    List<SearchConditionBean> allHistoryTabs;
    List<SearchConditionBean> allTypeTabs_forum;
    List<SearchConditionBean> allChannelTabs_forum;
    List<SearchConditionBean> allHistoryTabs_forum;//论坛

    /**
     * Load-more reuses the keyword stored in the request by the last search, with content type 0.
     */
    @Override
    public void loadMore() {
        searchResult(request.keyword, LoadType.MORE, false, currentSearchType, 0);
    }

    /**
     * Builds the paging state and sends result request code 3. Type 0 pages by counter: page 2
     * becomes 3. Any other type pages by offset: 40 loaded rows give current 1, from "40" and the
     * saved time_stamp. A non-MORE load restarts at page 1, clears the list and may reset filters.
     */
    protected void searchResult(String text, LoadType loadType, boolean isRetry, int currentSearchType, int content_type) {
        keyWord = text;
        if (loadType == LoadType.MORE) {
            if (currentSearchType == 0) {
                request.current++;
                request.from = null;
                request.time_stamp = null;
            } else {
                request.current = 1;
                request.from = String.valueOf(Utils.getSize(listAdapter.getData()));
                request.time_stamp = time_stamp;
            }
        } else {//重新搜索，清除从哪一条开始
            request.current = 1;
            // isRetry is true for fresh keyword searches, so old filter choices and labels are
            // cleared; popup-driven searches pass false to keep them.
            if (isRetry) {//重新搜索，同时清除条件
                resetSearchConditions();
            }
            request.from = null;
            request.time_stamp = null;
            // Clearing and refreshing before the request means a new search never shows the
            // previous keyword's rows while loading.
            if (!Utils.isEmpty(listAdapter.getData()))
                listAdapter.getData().clear();
            listAdapter.notifyDataSetChanged();
        }
        this.loadType = loadType;
        // Only LOAD switches to the result panel now; other load types keep the current panel.
        if (loadType == LoadType.LOAD) {
            showWitchRecyclerView(3);
        }
        request.keyword = text;
        presenter.getKeyWordSearchResult(request, loadType, currentSearchType, content_type);
    }

    /**
     * Restores the filter labels and clears the selected tabs and the general filter fields, plus
     * post_type; the channel label uses the entry channel's name when one was given.
     */
    public void resetSearchConditions() {
        rtv_allType.setText(com.pribevan.xsb_news.R.string.news_search_conditions_allType);
        rtv_allChannel.setText(currentSearchType == 1 ? com.pribevan.xsb_news.R.string.news_search_conditions_allChannel : com.pribevan.xsb_news.R.string.news_search_conditions_allPlates
        );
        if (!TextUtils.isEmpty(channel_name))
            rtv_allChannel.setText(channel_name);//从频道进入时显示频道名
        rtv_allHistory.setText(com.pribevan.xsb_news.R.string.news_search_conditions_allHistory);
        allTypeTab = null;
        allChannelTab = null;
        allHistoryTab = null;
        request.time_stamp = null;
        request.doc_type = null;
        request.nav_parameter = null;
        request.day_code = null;
        request.post_type = null;
    }

    /**
     * true collapses the app bar, false expands it, both without animation; appBar may be null
     * when the view was not bound.
     */
    public void closeAppBar(boolean isOpenKeyBoard) {
        if (appBar != null)
            appBar.setExpanded(!isOpenKeyBoard, false);
    }

    /**
     * Each filter button first checks the list for the current mode and shows a toast when it is
     * empty; otherwise it collapses the app bar, points only its own arrow up and opens the popup
     * with index 0, 1 or 2, which the popup uses to decide which tab it sets.
     */
    @OnClick({R2.id.fl_cancel, R2.id.rtv_allType, R2.id.rtv_allChannel, R2.id.rtv_allHistory})
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.fl_cancel) {
            if (valueAnimator != null)
                valueAnimator.cancel();
            finish();
        } else if (id == R.id.rtv_allType) {
            if ((currentSearchType == 1 && Utils.isEmpty(allTypeTabs)) || (currentSearchType == 0 && Utils.isEmpty(allTypeTabs_forum))) {
                ToastUtils.showBottomText(this, "没有更多类型");
            } else {
                closeAppBar(true);
                openCondition(true, rtv_allType);
                openCondition(false, rtv_allChannel);
                openCondition(false, rtv_allHistory);
                showPopupWindow(rtv_allType, currentSearchType == 1 ? allTypeTabs : allTypeTabs_forum, 0);
            }
        } else if (id == R.id.rtv_allChannel) {
            if ((currentSearchType == 1 && Utils.isEmpty(allChannelTabs)) || (currentSearchType == 0 &&
                    Utils.isEmpty(allChannelTabs_forum))) {
                ToastUtils.showBottomText(this, currentSearchType == 1 ? "没有更多频道" : "没有更多板块");
            } else {
                closeAppBar(true);
                openCondition(false, rtv_allType);
                openCondition(true, rtv_allChannel);
                openCondition(false, rtv_allHistory);
                showPopupWindow(rtv_allChannel, currentSearchType == 1 ? allChannelTabs : allChannelTabs_forum, 1);
            }
        } else if (id == R.id.rtv_allHistory) {
            if ((currentSearchType == 1 && Utils.isEmpty(allHistoryTabs)) || (currentSearchType == 0 &&
                    Utils.isEmpty(allHistoryTabs_forum))) {
                ToastUtils.showBottomText(this, "没有更多历史所有");
            } else {
                closeAppBar(true);
                openCondition(false, rtv_allType);
                openCondition(false, rtv_allChannel);
                openCondition(true, rtv_allHistory);
                showPopupWindow(rtv_allHistory, currentSearchType == 1 ? allHistoryTabs : allHistoryTabs_forum, 2);
            }
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * clear == true is a two-step confirm: the first tap changes the clear label to the confirm
     * string, and a second tap while that string is showing wipes the list and the stored history.
     * Otherwise a tapped history word fills the field and runs a LOAD search.
     */
    @Override
    public void onClearHistory(boolean clear, NewsHotSearchBean historyBean, View v, int priority) {
        if (clear) {
            String text = adapter.getClearHistoryText();
            String newText = getString(R.string.news_search_del_sure);
            if (newText.equals(text)) {
                adapter.setClearHistoryText("");
                adapter.setHistorySearchList(null);
                adapter.notifyDataSetChanged();
                presenter.clearHistory();
            } else {
                adapter.setClearHistoryText(newText);
                adapter.notifyDataSetChanged();
            }
        } else if (historyBean != null) {
            // Writing through setEditTextText keeps the watcher from starting a suggestion lookup
            // for this word.
            setEditTextText(historyBean.content);
            // With an entry channel the search keeps filters (isRetry false) and sends the channel
            // id once; without one it resets filters.
            if (!TextUtils.isEmpty(channel_id) && !TextUtils.isEmpty(channel_name)) {
                request.nav_parameter = channel_id;//频道id
                searchResult(historyBean.content, LoadType.LOAD, false, currentSearchType, 0);
                channel_id = "";//清空
            } else
                searchResult(historyBean.content, LoadType.LOAD, true, currentSearchType, 0);

            analyticsSearchText(historyBean.content, "点击热搜词搜索");

            // Only the two priority values checked here are saved to history; other priorities
            // search without saving.
            if (priority == 1000 || priority == 100) {
                // 存入历史
                presenter.saveToHistory(historyBean.content);
            }
        }
    }

    @Override
    public void showProgressDialog(String message) {
        if (lv_loading != null) {
            lv_loading.startLoading(message);
        }
    }

    @Override
    public void disMissProgress() {
        if (lv_loading != null) {
            lv_loading.stopLoading();
        }

    }

    /**
     * Retry from the loading view refetches hot words and reports the reload as handled.
     */
    @Override
    public boolean reLoad(View reloadView) {
        presenter.getSearchHot();
        return true;
    }

    /**
     * 收起键盘后延时显示筛选条件弹窗
     */
    public void showPopupWindow(RoundTextView anchor, List<SearchConditionBean> data, int type) {
        KeyBoartUtils.hideKeyboard(this);
        new Handler().postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Every early return calls the closing instrumentation hook, keeping it paired
                // with the opening one.
                if (Utils.isEmpty(data)) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // The popup needs a keyword because picking an entry starts a search with it.
                String keyWord = rev_search.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtils.showBottomText(NewsSearchActivity.this, "请输入搜索关键字");
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                final View contentView = LayoutInflater.from(NewsSearchActivity.this).inflate(com.pribevan.xsb_news
                        .R.layout.news_popupwindow_layout_news_search, null);
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                View view_Space = contentView.findViewById(com.pribevan.xsb_news.R.id.view_Space);
                ViewGroup.LayoutParams layoutParams = view_Space.getLayoutParams();
                layoutParams.height = location[1] + DensityUtil.dip2px(NewsSearchActivity.this, 10);
                // Spacer height = anchor top in window + anchor height − status bar height; for
                // example 300 + 40 − 60 gives 280 px.
                layoutParams.height = location[1] + anchor.getHeight() - StatusBarUtils
                        .getStatusBarHeight(NewsSearchActivity.this);
                view_Space.setLayoutParams(layoutParams);
                final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rcl_newsSearchCondition);
                NewsSearchConditionAdapter searchConditionAdapter = new NewsSearchConditionAdapter
                        (data, com.pribevan.xsb_news.R.layout.news_item_news_search_condition);
                // Passes the button's label so the adapter can mark the entry that matches it.
                searchConditionAdapter.setSelectedText(anchor.getText().toString());
                recyclerView.setAdapter(searchConditionAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(NewsSearchActivity.this));
                searchConditionAdapter.setOnItemClickListener(new OnItemClickListener<SearchConditionBean>() {
                    @Override
                    public void onItemClick(View item, SearchConditionBean mSearchConditionBean, int position) {
                        // type is the index given by onClick: 0 for type, 1 for channel, 2 for
                        // history/time; the chosen entry replaces that slot and its label.
                        switch (type) {
                            case 0:
                                allTypeTab = mSearchConditionBean;
                                rtv_allType.setText(allTypeTab.getNowDesc());
                                break;
                            case 1:
                                allChannelTab = mSearchConditionBean;
                                rtv_allChannel.setText(allChannelTab.getNowDesc());
                                break;
                            case 2:
                                allHistoryTab = mSearchConditionBean;
                                rtv_allHistory.setText(allHistoryTab.getNowDesc());
                                break;
                        }
                        // Mode 1 writes the general fields from the beans' code or nav getters;
                        // the forum mode writes the key field into the post, category and sort
                        // fields. Every selected slot is written again, not only the one just
                        // changed.
                        if (currentSearchType == 1) {
                            if (allTypeTab != null)
                                request.doc_type = allTypeTab.getNowCode();
                            if (allChannelTab != null)
                                request.nav_parameter = allChannelTab.getNowNav_parameter();
                            if (allHistoryTab != null)
                                request.day_code = allHistoryTab.getNowCode();
                        } else {
                            if (allTypeTab != null)
                                request.post_type = allTypeTab.key;
                            if (allChannelTab != null)
                                request.category_id = allChannelTab.key;
                            if (allHistoryTab != null)
                                request.sort_type = allHistoryTab.key;
                        }
                        // isRetry false keeps the filters just applied, and the keyword is the
                        // trimmed text read when the popup opened.
                        searchResult(keyWord, LoadType.LOAD, false, currentSearchType, 0);
                        window.dismiss();
                    }
                });
                // A background drawable with outside touch and focus enabled lets taps outside the
                // popup or Back close it.
                window.setBackgroundDrawable(new ColorDrawable());
                window.setOutsideTouchable(true);
                window.setFocusable(true);
                window.update();
                window.showAsDropDown(anchor);
                // Every dismissal, by item pick, outside tap or content tap, turns the anchor's
                // arrow back down.
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        openCondition(false, anchor);
                    }
                });
                // Taps on the popup's own area outside the list, such as the spacer, close it.
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @QtDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        window.dismiss();
                        ClickTracker.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 150);
    }


    /**
     * Hides the keyboard on every touch before normal dispatch, so any tap on the screen closes
     * it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        KeyBoartUtils.hideKeyboard(NewsSearchActivity.this);
        return super.dispatchTouchEvent(ev);
    }

    public void showConditionLoading(String msg) {
        if (lvConditionLoading != null) {
            lvConditionLoading.startLoading(msg);
        }
    }

    /**
     * Clearing the field returns to the hot panel, which also reloads history; any text asks for
     * suggestions.
     */
    public void showSearchKeyWord(String text) {
        if (TextUtils.isEmpty(text)) {
            showWitchRecyclerView(1);
        } else {
            searchKeyWord(text);
        }
    }

    /**
     * 1 is hot words and history, 2 is suggestions, 3 is results; exactly one of the three views
     * is visible after the call.
     */
    public void showWitchRecyclerView(int witch) {
        if (witch == 1) {
            // History is read again each time panel 1 shows, so words saved during this visit
            // appear.
            adapter.setHistorySearchList(presenter.getSearchHistory());
            adapter.notifyDataSetChanged();
        }
        Utils.setVisibility(xrv_hotSearch, witch == 1 ? View.VISIBLE : View.GONE);
        Utils.setVisibility(xrv_keyWordSearch, witch == 2 ? View.VISIBLE : View.GONE);
        Utils.setVisibility(ll_result, witch == 3 ? View.VISIBLE : View.GONE);
        if (witch == 3) {
            resultShow();
        }
        // Leaving the results hides the empty text so it cannot show over another panel.
        if (witch != 3) {//before检索结果
            Utils.setVisibility(trv_empty, View.GONE);
            showRbConditionResult(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onFlash() {

    }

    /**
     * The video player gets the first chance at Back, for example to leave full screen; the screen
     * closes only if it declines.
     */
    @Override
    public void onBackPressed() {
        if (!VideoPlayerViewManager.getInstance().handleBackPressed(this)) {
            super.onBackPressed();
        }
    }

    /**
     * Releases the shared video player state once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoPlayerViewManager.getInstance().reset();
    }

    /**
     * Order matters: adapters are set before listeners that can fire into them, and the request is
     * created before anything that can start a result search.
     */
    @Override
    public void initView(NewsSearchPresenter presenter) {
        //论坛搜索开关
        Object oTemp = XSBCoreApplication.getInstance().getTag(com.pribevan.xsb_news.R.id
                .xsb_is_forum_open, false);
        if (oTemp instanceof Boolean) {
            xsb_is_forum_open = (boolean) oTemp;
        }
        StatusBarUtils.setStatusBar(this, view_status_bar);
        StatusBarUtils.setStatusBarHeight(view_status_bar);
        initAdapter();
        lv_loading.setReloadListener(this);
        rev_search.setOnEditorActionListener(this);
        rev_search.addTextChangedListener(simpleOnTextWatchListener);
        //搜索页动画
        AnimUtils.startAnimation(this, fl_content, R.anim.news_search_alpha_in);
        // Animation progress is reported to onAnimationIng, which starts the hot-word fetch when
        // the width hits its minimum.
        valueAnimator = AnimUtils.animateWidth(fl_cancel, 1, 0, (int) getResources().getDimension(R.dimen.news_search_cancel_width), 300, this);
        FlowLayoutManager llm = new FlowLayoutManager();
        xrv_hotSearch.setLayoutManager(llm);
        xrv_hotSearch.addItemDecoration(new NewsSearchItemDecoration((int) getResources().getDimension(R.dimen
                .news_topic_group_space), (int) getResources().getDimension(R.dimen.new_news_search_item_bottomSpace
        )));
        // Fresh request per screen, so filters and paging never come from an earlier visit.
        request = new NewsKeyWordSearchRequest();
        getSearchConditions();
        xrv_result.setIsHuiTan(false);
        // Entry channel from the intent; either value may be null, and the channel path runs only
        // when both are non-empty.
        channel_id = getIntent().getStringExtra("channel_id");
        channel_name = getIntent().getStringExtra("channel_name");
        if (!TextUtils.isEmpty(channel_name))
            rtv_allChannel.setText(channel_name);
    }

    /**
     * Empty hook; callers pass 0.
     */
    public void showRbConditionResult(int visibility) {
    }

    /**
     * 设置当前文本，并将光标移到末尾
     */
    public void setEditTextText(String keyWord) {
        isSettingText = true;
        rev_search.setText(keyWord);
        isSettingText = false;
        if (keyWord != null) {
            int length = keyWord.length();
            // min() keeps the cursor in range when the watcher has cut a long keyword: 25
            // characters become 20, and the cursor goes to 20.
            rev_search.setSelection(Math.min(length, maxInputLength));
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Hot words are fetched once the animation reports its minimum value; presenter is checked
     * because callbacks can arrive before it is set.
     */
    @Override
    public void onAnimationIng(int which, int minValue, int nowValue) {
        if (nowValue == minValue) {
            if (presenter != null)
                presenter.getSearchHot();
        }
    }

    /**
     * Only the keyboard's search action is handled; blank input is consumed without searching, and
     * other actions fall through to false.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                String text = rev_search.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    // The typed word goes into history before the request, so it is stored even if
                    // the search fails.
                    presenter.saveToHistory(text);
                    if (!TextUtils.isEmpty(channel_id) && !TextUtils.isEmpty(channel_name)) {
                        request.nav_parameter = channel_id;//频道id
                        searchResult(text, LoadType.LOAD, false, currentSearchType, 0);
                        channel_id = "";//清空
                    } else {
                        searchResult(text, LoadType.LOAD, true, currentSearchType, 0);
                    }
                    analyticsSearchText(text, "点击搜索");
                    Utils.hideSoftInput(this);
                }
                return true;
        }
        return false;
    }

    /**
     * Suggestion strings and hot beans fill the field, save history and start a fresh filter-reset
     * search; a NewsBean opens its detail and reports the click, leaving text null so nothing is
     * searched.
     */
    @Override
    public void onItemClick(View item, Object data, int position) {
        String text = null;
        if (data instanceof NewsHotSearchBean) {
            text = ((NewsHotSearchBean) data).content;
        } else if (data instanceof String) {
            text = (String) data;
        }else if (data instanceof NewsBean){
            NewsBean mNewsBean = (NewsBean) data;
            NewsJumpUtils.jumpToDetail(mNewsBean, this);
            NewsJumpUtils.markRead(item,mNewsBean);
            Analytics.create(this, "20002", "搜索页", false)
                    .setActionName("新闻列表点击")
                    .setMlfId(mNewsBean.mlf_id)
                    .setNewsId(mNewsBean.id_2)
                    .setChannelId(mNewsBean.channel_id)
                    .setChannelName(TextUtils.isEmpty(mNewsBean.channel_name) ? mNewsBean.channel_code : mNewsBean.channel_name)
                    .setNewsTitle(mNewsBean.list_title)
                    .setUrl(mNewsBean.url)
                    .setObjectType("C01").build().send();
            // kafka埋点
            try {
                KafkaReportBean kafkaReportBean = new KafkaReportBean();
                kafkaReportBean.setEvent(KafkaReportAction.CONTENT_CLICK.getValue());
                KafkaProperties properties = kafkaReportBean.getProperties();
                properties.setPosition(position);
                properties.setContentId(mNewsBean.id_2);
                properties.setChannelId(mNewsBean.channel_id);
                kafkaReportBean.setProperties(properties);
                XSBCoreApplication.getInstance().reportKafka(kafkaReportBean);
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
        }
        if (text == null)
            return;
        // Clears the paging marker before the new search, which also resets it in searchResult.
        request.time_stamp = null;//清空时间戳
        setEditTextText(text);
        presenter.saveToHistory(text);
        searchResult(text, LoadType.LOAD, true, currentSearchType, 0);
        analyticsSearchText(text, "点击热搜词搜索");
    }

    /**
     * Lets instrumentation record the key before normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

}
