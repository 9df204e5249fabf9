/*
 * A search screen built on an inherited search flow. It adds a post/news tab bar, search-condition
 * chips (all, title, content, plus two ordering chips), a rolling hot-word switcher, and two
 * header lists for services and topics. Network replies come back through methods tagged with a
 * request code: 1 is hot words, 2 is keyword suggestions, 3 is the result list, and 4 and 5 are
 * the condition lists. Tab changes and chip clicks write search_type, order_type and current into
 * the shared inherited request, then run the search again. The two header adapters are assigned
 * only in initView, so the result callbacks depend on it having run first.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.torvavel.news.listen.ClickTracker;

import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.bean.HotWordBean;
import com.pribevan.mvp.utils.MVPForumUtilsKt;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.utils.Utils;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.widget.ScrollTextSwitcher;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsSearchResultServiceAdapter;
import com.pribevan.xsb_news.bean.NewsSearchServiceItemBean;
import com.pribevan.xsb_news.presenter.NewsSearchPresenter;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;
import com.pribevan.xsb_news.response.GetSearchConditionsResponse;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsNoPicForumItemViewHolder;

/**
 * 搜索页面
 */
@NBSInstrumented
public class NewsSearch_NewActivity<P> extends NewsSearchActivity<NewsSearchPresenter> {

    /**
     * Container for the whole condition chip row; its visibility follows currentSearchType, and it
     * is shown only when that value is 1.
     */
    @BindView(R2.id.rbCondition)
    View rbCondition;
    @BindView(R2.id.rbConditionAll)
    RoundTextView rbConditionAll;
    @BindView(R2.id.rbConditionTitle)
    RoundTextView rbConditionTitle;
    @BindView(R2.id.rbConditionContent)
    RoundTextView rbConditionContent;
    @BindView(R2.id.rbConditionAutoType)
    RoundTextView rbConditionAutoType;
    @BindView(R2.id.rbConditionTimeType)
    RoundTextView rbConditionTimeType;
    @BindView(R2.id.viewConditionTypeLine)
    View viewConditionTypeLine;
    @BindView(R2.id.scrollTextSwitcher)
    ScrollTextSwitcher scrollTextSwitcher;

    /**
     * Default ordering, read from an integer resource in initView. A value of 1 selects the
     * auto-type chip and 2 the time-type chip, and it is written back into the request whenever
     * "All" is chosen.
     */
    int order_type;
    /**
     * 帖子/新闻 tab 类型, 可从 app 的 tag 中传入
     */
    int forum_and_news_tab_type = 1;
    /**
     * Visible only when xsb_is_forum_open is true; with the forum closed the screen searches news
     * alone.
     */
    @BindView(R2.id.vtl_vTab)
    ViewPagerTabLayout vtl_vTab;

    @BindView(R2.id.rcv_service)
    RecyclerView rcv_service;
    @BindView(R2.id.rcv_forum_topic)
    RecyclerView rcv_forum_topic;
    @BindView(R2.id.ll_TopContent)
    View ll_TopContent;

    /**
     * Two instances of the same adapter class: this one shows the response's web_link_list and the
     * next one its forum_topic list.
     */
    NewsSearchResultServiceAdapter searchResultServiceAdapter;
    NewsSearchResultServiceAdapter searchResultForumAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,@Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMengTools.onActivityResult(this, requestCode, resultCode, data);
        // The result is passed first to the superclass, then to UMengTools, then to the static
        // handler on NewsNoPicForumItemViewHolder, so each of them sees every activity result.
        NewsNoPicForumItemViewHolder.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @MvpNetResult(netRequestCode = 5)
    protected void getForumSearchConditionsSuccess(GetSearchConditionsResponse searchConditionsResponse) {
        super.getForumSearchConditionsSuccess(searchConditionsResponse);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    protected void getHotSearchFail(String message, int code) {
        // Even when hot words fail, the keyword passed in the launching intent is still read and
        // searched, so the screen does not stay empty.
        super.getHotSearchFail(message, code);
        //热词搜索失败, 获取intent跳转过来, 传递进来的关键词
        getKeyWordFromIntent();
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    protected void getHotSearchSuccess(NewsHotSearchResponse newsHotSearchResponse) {
        super.getHotSearchSuccess(newsHotSearchResponse);
        // The switcher is shown only for show_type 2 with a non-empty list. indexOf compares with
        // equals and gives -1 when the intent bean is absent or not in the list; the max clamps
        // that to 0. Example: with five words and the bean at index 3, rolling starts at 3; if the
        // bean is not found, it starts at 0.
        if (newsHotSearchResponse.show_type == 2 && !Utils.isEmpty(newsHotSearchResponse.hot_article_list)) {
            Utils.setVisibility(scrollTextSwitcher, View.VISIBLE);
            //从传入的热词开始滚动
            HotWordBean bean = (HotWordBean) getIntent().getParcelableExtra("NewsTitleSearchViewHotWordBeanKey");
            int selectedIndex = newsHotSearchResponse.hot_article_list.indexOf(bean);
            selectedIndex = Math.max(selectedIndex, 0);
            scrollTextSwitcher.setData(newsHotSearchResponse.hot_article_list, selectedIndex);
        } else {
            Utils.setVisibility(scrollTextSwitcher, View.GONE);
        }
        // Runs on both branches, so the intent keyword is searched whether or not the switcher is
        // shown.
        getKeyWordFromIntent();
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    protected void getKeyWordSearchFail(String message, int code) {
        super.getKeyWordSearchFail(message, code);
    }

    @Override
    @MvpNetResult(netRequestCode = 2)
    protected void getKeyWordSearchSuccess(NewsHotSearchResponse responseInfo) {
        super.getKeyWordSearchSuccess(responseInfo);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    protected void getKeyWordSearchResultFail(String msg, int errorCode, LoadType loadType) {
        // The switcher is hidden before the superclass handles the failure, so it never covers an
        // error state.
        Utils.setVisibility(scrollTextSwitcher, View.GONE);
        super.getKeyWordSearchResultFail(msg, errorCode, loadType);
    }

    @Override
    @MvpNetResult(netRequestCode = 3)
    protected void getKeyWordSearchResultSuccess(NewsListResponse newsListResponse, LoadType loadType) {
        // Once a result list arrives, the hot-word switcher gives way to the results.
        Utils.setVisibility(scrollTextSwitcher, View.GONE);
        //服务
        if (!Utils.isEmpty(newsListResponse.web_link_list)) {
            Utils.setVisibility(rcv_service, View.VISIBLE);
            NewsSearchServiceItemBean serverBean = new NewsSearchServiceItemBean();
            serverBean.name = "服务";
            newsListResponse.web_link_list.add(0, serverBean);
        } else {
            Utils.setVisibility(rcv_service, View.GONE);
        }
        //话题
        if (!Utils.isEmpty(newsListResponse.forum_topic)) {
            Utils.setVisibility(rcv_forum_topic, View.VISIBLE);
            NewsSearchServiceItemBean topicBean = new NewsSearchServiceItemBean();
            // The topic header takes its text from getOldSelectTopicText, falls back to "话题" on
            // null, and has "选择" removed. Example: "选择话题" becomes "话题".
            String topicTitle = MVPForumUtilsKt.getOldSelectTopicText();
            if (topicTitle == null) {
                topicTitle = "话题";
            }
            topicBean.name = topicTitle.replace("选择", "");
            newsListResponse.forum_topic.add(0, topicBean);
        } else {
            Utils.setVisibility(rcv_forum_topic, View.GONE);
        }

        // The cast assumes ll_TopContent sits directly inside an AppBarLayout. The emptiness test
        // runs after the headers are inserted, so it is true only when both lists arrived empty or
        // null; the block then gets height 0. Otherwise it wraps its content. SCROLL_FLAG_SCROLL
        // lets it scroll away with the app bar.
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) ll_TopContent.getLayoutParams();
        if (Utils.isEmpty(newsListResponse.web_link_list) && Utils.isEmpty(newsListResponse.forum_topic)) {
            layoutParams.height = 0;
        } else {
            layoutParams.height = AppBarLayout.LayoutParams.WRAP_CONTENT;
        }
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        ll_TopContent.setLayoutParams(layoutParams);

        // Both adapters are filled before the superclass processes the main result list.
        searchResultServiceAdapter.setData(newsListResponse.web_link_list);
        searchResultForumAdapter.setData(newsListResponse.forum_topic);

        super.getKeyWordSearchResultSuccess(newsListResponse, loadType);
    }

    @Override
    @MvpNetResult(netRequestCode = 4)
    protected void getSearchConditionsSuccess(GetSearchConditionsResponse getSearchConditionsResponse) {
        super.getSearchConditionsSuccess(getSearchConditionsResponse);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void initView(NewsSearchPresenter newsSearchPresenter) {
        // order_type is set before super.initView, so the value is already in place while the
        // inherited setup runs.
        order_type = XSBCoreApplication.getInstance().getResources().getInteger(R.integer.news_search_order_type);
        super.initView(newsSearchPresenter);
        // The tab type is taken from the application tag only when it is an Integer; any other
        // value leaves the default of 1.
        if (XSBCoreApplication.getInstance().getTag(R.id.forum_and_news_tab_type, false) instanceof Integer) {
            //区分话题[帖子]和新闻的tab_type
            forum_and_news_tab_type = (Integer) XSBCoreApplication.getInstance().getTag(R.id.forum_and_news_tab_type, false);
        }

        searchResultServiceAdapter = new NewsSearchResultServiceAdapter();
        searchResultForumAdapter = new NewsSearchResultServiceAdapter();
        rcv_service.setAdapter(searchResultServiceAdapter);
        rcv_forum_topic.setAdapter(searchResultForumAdapter);

        // With the forum closed, the tab bar is hidden and the search type is fixed at 1. With it
        // open, the type comes from forum_and_news_tab_type.
        Utils.setVisibility(vtl_vTab, xsb_is_forum_open ? View.VISIBLE : View.GONE);
        currentSearchType = !xsb_is_forum_open ? 1 : forum_and_news_tab_type;
        if (null != request) {
            request.order_type = order_type;
        }
        showRbCondition();
        // Two tabs when the forum is open: position 0 is titled "帖子" and any other position "新闻".
        // With the forum closed, the single tab is "新闻".
        vtl_vTab.setTabAdapter(new ViewPagerTabLayout.TabAdapter() {
            @Override
            public int getCount() {
                return xsb_is_forum_open ? 2 : 1;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                if (xsb_is_forum_open && position == 0) {
                    return "帖子";
                } else {
                    return "新闻";
                }
            }
        });
        // The listener stores the reported tab type. For type 0 it also resets the request to page
        // 1, the default ordering and search_type 1. It then updates condition visibility without
        // resetting selection, selects "All", and triggers a search through onEditorAction as if
        // the search key had been pressed.
        vtl_vTab.setOnTabChangeListener((position, type) -> {
            currentSearchType = type;
            if (currentSearchType == 0) {
                if (null != request) {
                    request.current = 1;
                    request.order_type = order_type;
                    request.search_type = 1;
                }
            }

            showRbCondition(false);
            setRbConditionSelected(0);

            onEditorAction(rev_search, EditorInfo.IME_ACTION_SEARCH, null);
        });

        rbConditionAll.setOnClickListener(conditionListener);
        rbConditionTitle.setOnClickListener(conditionListener);
        rbConditionContent.setOnClickListener(conditionListener);
        rbConditionAutoType.setOnClickListener(conditionListener);
        rbConditionTimeType.setOnClickListener(conditionListener);

        //跳转进来调整选中的是哪一个tab
        if (xsb_is_forum_open) {
            // The stored tab type value is passed as the tab to select, so the screen opens on the
            // tab the caller chose.
            vtl_vTab.setCurrentTab(forum_and_news_tab_type);
        }

    }

    @Override
    public void resultShow() {
        // Only the tab indicator is realigned when results are shown.
        vtl_vTab.updateIndicatorPosition();
    }

    //不显示关键词
    @Override
    public void showSearchKeyWord(String keyWord) {

    }

    @Override
    protected void searchResult(String key, LoadType loadType, boolean isAutoSearch, int searchType, int currentCondition) {
        // Every search, whether typed, picked or triggered by a chip, hides the hot-word switcher
        // first.
        Utils.setVisibility(scrollTextSwitcher, View.GONE);
        super.searchResult(key, loadType, isAutoSearch, searchType, currentCondition);
    }


    /**
     * Visibility always follows currentSearchType. Chip selection is rewritten only when isReset
     * is true; the tab listener passes false, so there only visibility changes.
     */
    public void showRbCondition(boolean isReset) {
        Utils.setVisibility(rbCondition, currentSearchType == 1 ? View.VISIBLE : View.GONE);
        if (isReset) {
            rbConditionAll.setSelected(true);
            rbConditionAutoType.setSelected(order_type == 1);
            rbConditionTimeType.setSelected(order_type == 2);
        }
    }

    /**
     * Restores chip state from the current request. search_type 1 selects "All" and marks the
     * ordering chip that matches order_type. Any other value selects position search_type - 1; for
     * example, 2 selects the title chip and 3 selects the content chip.
     */
    public void showRbCondition() {
        Utils.setVisibility(rbCondition, currentSearchType == 1 ? View.VISIBLE : View.GONE);
        if (request.search_type == 1) {
            rbConditionAll.setSelected(true);
            rbConditionAutoType.setSelected(order_type == 1);
            rbConditionTimeType.setSelected(order_type == 2);
        } else {
            setRbConditionSelected(request.search_type - 1);
        }
    }

    @Override
    public void showRbConditionResult(int value) {
        // The visibility requested by the caller is applied only on search type 1; any other type
        // keeps the row hidden.
        if (currentSearchType == 1) {
            Utils.setVisibility(rbCondition, value);
        } else {
            Utils.setVisibility(rbCondition, View.GONE);
        }
    }

    /**
     * 0,1,2: position
     */
    public void setRbConditionSelected(int position) {
        // Choosing "All" restores the ordering chips to the default order_type. Exactly one of the
        // three scope chips ends up selected. The ordering chips and their divider are visible
        // only for position 0, because title and content searches carry a fixed ordering.
        if (position == 0) {
            rbConditionAutoType.setSelected(order_type == 1);
            rbConditionTimeType.setSelected(order_type == 2);
        }

        rbConditionAll.setSelected(position == 0);
        rbConditionTitle.setSelected(position == 1);
        rbConditionContent.setSelected(position == 2);

        Utils.setVisibility(rbConditionAutoType, position == 0 ? View.VISIBLE : View.GONE);
        Utils.setVisibility(rbConditionTimeType, position == 0 ? View.VISIBLE : View.GONE);
        Utils.setVisibility(viewConditionTypeLine, position == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Each chip maps to a search_type and order_type pair in the shared request. A click that
     * would leave the request unchanged returns before searching; any other click applies the
     * change and starts a fresh search.
     */
    public View.OnClickListener conditionListener =new View.OnClickListener(){
        @Override
        @QtDataInstrumented
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            // When isFastClick() returns true the click is dropped. The tracking calls still run, so every
            // enter is paired with an exit.
            if (ClickTracker.isFastClick()) {
                com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            int vId = view.getId();
            if (vId == R.id.rbConditionAll) {
                // This early return fires only for order_type 1. If the default order_type is 2,
                // tapping "All" while already on "All" still sets the same values and searches
                // again.
                if (request.order_type == 1 && request.search_type == 1) {
                    com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                setRbConditionSelected(0);
                request.order_type = order_type;
                request.search_type = 1;
            } else if (vId == R.id.rbConditionTitle) {
                if (request.order_type == 2 && request.search_type == 2) {
                    com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                setRbConditionSelected(1);
                // Title and content searches always force order_type 2, whatever ordering was
                // selected before.
                request.order_type = 2;
                request.search_type = 2;
            } else if (vId == R.id.rbConditionContent) {
                if (request.order_type == 2 && request.search_type == 3) {
                    com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                setRbConditionSelected(2);
                request.order_type = 2;
                request.search_type = 3;
            } else if (vId == R.id.rbConditionAutoType) {
                // The selection highlight changes before the early-return check, so the chip looks
                // selected even when no new search is needed.
                rbConditionAutoType.setSelected(true);
                rbConditionTimeType.setSelected(false);
                if (request.order_type == 1) {
                    com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                request.order_type = 1;
            } else if (vId == R.id.rbConditionTimeType) {
                rbConditionAutoType.setSelected(false);
                rbConditionTimeType.setSelected(true);
                if (request.order_type == 2) {
                    com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                request.order_type = 2;
            }
            // Searches the keyword already held in the request as a new load with the current tab
            // type and condition 1.
            searchResult(request.keyword,LoadType.LOAD,false,currentSearchType,1);
            com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    /**
     * Order type 1 maps to the sort-down icon, 2 to sort-up, and anything else to the neutral
     * icon. Bounds are set to the intrinsic size because compound drawables are drawn only with
     * bounds. Returns null if the resource cannot be loaded.
     */
    public Drawable getRightDrawable(int orderType) {
        int drawableId;
        if (orderType == 1) {
            drawableId = R.drawable.news_search_condition_sort_down;
        } else if (orderType == 2) {
            drawableId = R.drawable.news_search_condition_sort_up;
        } else {
            drawableId = R.drawable.news_search_condition_sort_normal;
        }
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawableId, null);
        if (null != drawable) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    @Override
    public void getSearchConditions() {
        // The condition area is shown first. Request code 4 is always queued, and code 5 only when
        // the forum is open, so getForumSearchConditionsSuccess is reached only in that case.
        Utils.setVisibility(ll_searchCondition, View.VISIBLE);
        CreateTaskFactory.createTask(this, NewsApplication.getApi().getNewsSearchConditions(), 4);
        if (xsb_is_forum_open) {
            // 获取话题查询条件
            CreateTaskFactory.createTask(this, NewsApplication.getApi().getForumSearchConditions(), 5);
        }
    }

    //读取跳转时传入的关键词并搜索
    private void getKeyWordFromIntent(){
        // The value of "search_key_words" is written to keyWord and handed to onItemClick with a
        // null view and position 0, even when the extra is absent and keyWord is null.
        Intent intent = getIntent();
        if (intent != null) {
            keyWord = intent.getStringExtra("search_key_words");
            onItemClick(null, keyWord, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end instrumentation calls bracket super so the recorded time covers only
        // the inherited lifecycle work; onStart, onRestart and onResume follow the same pattern.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The key code is recorded before normal handling, and the superclass result is returned
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
