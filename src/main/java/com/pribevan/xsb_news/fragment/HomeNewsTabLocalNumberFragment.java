/*
 * Shows a home tab of local-number content whose list switches between a "精选" feed taken from one
 * channel and a "关注" feed. initView works out the featured channel id from the tab's
 * nav_parameter, picks the starting mode and installs the tab click listener; loadData writes the
 * mode into mRequest before every base load. Each response gets a header item placed at its top
 * that holds the tab names and the current choice, and the recommendation block is added only in
 * "关注" mode. Switching tabs cancels the in-flight request (kept through setCurrentListBaseTask),
 * clears the list, resets paging and reloads. A follow button click sends a follow request whose
 * success refreshes the fragment.
 */
package com.pribevan.xsb_news.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.core.network.BaseTask;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.presenter.NewsLocalNumberDetailPresenter;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsLocalNumberMoreClassificationsViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;
import com.pribevan.xsb_news_common.bean.NewsTab;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HomeNewsTabLocalNumberFragment<P> extends NewsTabFragment implements View.OnClickListener {
    public boolean isTitleViewGone;
    public boolean loadData=true;

    /**
     * loadData and isTitleViewGone are plain fields, not bundle arguments, so a fragment recreated
     * by the system gets their defaults (true and false); only the tab goes into the arguments,
     * under the key "NewsTab".
     */
    public static HomeNewsTabLocalNumberFragment getInstance(NewsTab tab,boolean loadData,boolean isTitleViewGone) {
        Bundle b=new Bundle();
        b.putParcelable("NewsTab", tab);
        HomeNewsTabLocalNumberFragment f=new HomeNewsTabLocalNumberFragment();
        f.loadData=loadData;
        f.setArguments(b);
        f.setTitleViewGone(isTitleViewGone);
        return f;
    }

    public void setTitleViewGone(boolean titleViewGone) {
        isTitleViewGone = titleViewGone;
    }

    @Override
    protected boolean hasAds() {
        return false;
    }

    /**
     * 精选频道的id，为空时不显示精选tab
     */
    String trueChoiceId;
    /**
     * 是否是精选tab，默认为true
     */
    boolean isCurrentTrueChoice = true;

    @Override
    public void initView(View view, NewsFragmentPresenter topicHandlePresenter) {
        super.initView(view, topicHandlePresenter);
        NewsTab newsTab = getTab();
        // A value starting with "http" yields its id query parameter, e.g. a URL whose query holds
        // id=42 gives "42"; any other value is taken whole as the id; a URL with no id leaves
        // trueChoiceId null.
        if(!TextUtils.isEmpty(newsTab.nav_parameter)){
            if (newsTab.nav_parameter.startsWith("http")) {
                trueChoiceId=Uri.parse(newsTab.nav_parameter).getQueryParameter("id");
            } else {
                trueChoiceId=newsTab.nav_parameter;
            }
        }

        if(isTitleViewGone){
            Utils.setVisibility(newsTitleView, View.GONE);
        }
        // Featured mode is the start mode only when a featured id was found; otherwise the list
        // starts in "关注" mode.
        isCurrentTrueChoice = !TextUtils.isEmpty(trueChoiceId);

        mAdapter.setOnLocalNumberTabItemClickListener(new NewsLocalNumberMoreClassificationsViewHolder.OnLocalNumberTabItemClickListener() {
            @Override
            public void onLocalNumberTabItemClick(int position, NewsMoreLocalNumberBean item, String view_name, View view) {

                // Tabs are recognized by their display text. Cancelling the running call keeps an
                // old response from filling the list that is about to be cleared; hasLoad and the
                // request's start and list_count are reset so loading starts again from the first
                // page.
                if (TextUtils.equals(item.name, "精选")) {
                    if (currentListTask != null && currentListTask.getApiCall() != null) {
                        currentListTask.getApiCall().cancel();
                    }
                    if (xrv_news_tab != null) {
                        xrv_news_tab.flashCompleteNow();
                    }
                    if (mAdapter != null) {
                        mAdapter.getData().clear();
                    }
                    if (xrv_news_tab != null) {
                        xrv_news_tab.setLoadMoreEnable(true);
                    }
                    isCurrentTrueChoice = true;
                    hasLoad = false; //重置
                    if(mRequest!=null) {
                        mRequest.start = null;
                        mRequest.list_count=0;
                    }
                    loadData(LoadType.LOAD.setTag(0));
                } else if (TextUtils.equals(item.name, "关注")) {
                    if (currentListTask != null && currentListTask.getApiCall() != null) {
                        currentListTask.getApiCall().cancel();
                    }
                    if (xrv_news_tab != null) {
                        xrv_news_tab.flashCompleteNow();
                    }
                    if (mAdapter != null) {
                        mAdapter.getData().clear();
                    }
                    isCurrentTrueChoice = false;
                    hasLoad = false; //重置
                    if(mRequest!=null) {
                        mRequest.start = null;
                        mRequest.list_count=0;
                    }
                    // Tag 1 marks a "关注" load, while tag 0 is used for featured loads.
                    loadData(LoadType.LOAD.setTag(1));
                } else {
                    // Any other name is passed to the view holder's own classification click
                    // handling.
                    NewsLocalNumberMoreClassificationsViewHolder.onClassificationClick(view);
                }
            }
        });
        // Passing loadData=false to getInstance lets the caller put off the first load.
        if(loadData){
            loadData(LoadType.LOAD.setTag(0));
        }
    }

    /**
     * 精选地方号需要隐藏地方号推荐
     */
    @Override
    public void addLocalNumberRecommendList(NewsListResponse newsListResponse,LoadType loadType) {
        // Featured mode leaves out the recommendation list entirely.
        if(!isCurrentTrueChoice) {
            //　非精选时才显示地方号推荐
            super.addLocalNumberRecommendList(newsListResponse, loadType);
        }
    }

    @Override
    public void addLocalNumberClassNames(NewsListResponse newsListResponse) {
        // With a featured id the names become ["精选", "关注"] and any names from the server are
        // dropped; without one they become ["关注", ...server names]. The list replaces the
        // response's own list.
        List<NewsMoreLocalNumberBean> list_all = new ArrayList<>();
        NewsMoreLocalNumberBean guanzhu = new NewsMoreLocalNumberBean();
        guanzhu.name = "关注";
        list_all.add(guanzhu);
        if(!TextUtils.isEmpty(trueChoiceId)) {
            NewsMoreLocalNumberBean jingxuan = new NewsMoreLocalNumberBean();
            jingxuan.name = "精选";
            list_all.add(0, jingxuan);
        }else {
            if (newsListResponse.local_number_classfication_names != null) {
                list_all.addAll(newsListResponse.local_number_classfication_names);
            }
        }
        newsListResponse.local_number_classfication_names = list_all;

        // Makes sure a list exists so the header can be inserted at index 0.
        if(newsListResponse.article_list==null){
            newsListResponse.article_list=new ArrayList<>();
        }
        // The header item carries the tab names and the selected tab text, so the list shows which
        // tab is active after every reload.
        NewsBean bean = new NewsBean();
        bean.isNewLocalNumber=true;
        bean.currentLocalNumTabChoose=isCurrentTrueChoice?"精选":"关注";
        bean.local_number_classifications=newsListResponse.local_number_classfication_names;
        bean.list_type= 1220;
        if(newsListResponse.channel!=null){
            bean.channel_name=newsListResponse.channel.place_number_parent_name;
        }
        newsListResponse.article_list.add(0,bean);
    }

    /**
     * The most recent list request, kept so a tab switch can cancel it.
     */
    BaseTask<RT<NewsListResponse>> currentListTask;

    @Override
    public void setCurrentListBaseTask(BaseTask<RT<NewsListResponse>> task) {
        currentListTask = task;
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Only the follow button with a String tag sends a request; the tag is the id, given as
        // both of the first two arguments.
        if (v.getId() == R.id.tv_attention && v.getTag() instanceof String) {
            //关注地方号
            String id = (String) v.getTag();
            NewsLocalNumberDetailPresenter presenter = new NewsLocalNumberDetailPresenter(this);
            presenter.attention(id,id, true);
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Request code 3 ties these two handlers to the follow request's result.
     */
    @MvpNetResult(netRequestCode = 3)
    public void onAttentionSuccess(BaseResponse response, String tag) {
        //关注成功后刷新
        notifyFragmentFlash();
    }

    @MvpNetResult(netRequestCode = 3,isSuccess = false)
    public void onAttentionFail(String result, int statusCode) {
        // The failure text from the server is shown to the user as is.
        ToastUtils.showTopText(getActivity(),result);
    }

    @Override
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    protected void getNewsListFail(String result, int statusCode, LoadType loadType) {
        super.getNewsListFail(result, statusCode, loadType);
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(NewsListResponse result, LoadType loadType) {
        super.getNewsListSuccess(result, loadType);
    }


    @Override
    public void onItemClick(View v, Object item, int position) {
        // The bean is marked to use its own channel id before the base class handles the click.
        if(item instanceof NewsBean){
            ((NewsBean) item).isUseSelfChannelId=true;
        }
        super.onItemClick(v, item, position);
    }

    @Override
    public void loadData(LoadType loadType) {
        // The mode is applied on every load, including paging: featured sends trueChoiceId with
        // isDiFangHao false, while "关注" sets isDiFangHao true and clears channel_id. When mRequest
        // is null the base loads without these settings.
        if(mRequest!=null) {
            if(isCurrentTrueChoice) {
                mRequest.isDiFangHao=false;
                mRequest.channel_id=trueChoiceId;
            }else{
                mRequest.isDiFangHao=true;
                mRequest.channel_id=null; //非精选时清空频道id
            }
        }
        super.loadData(loadType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is destroyed the next view loads on its own and shows the title again,
        // e.g. an instance built with loadData=false loads automatically when its view is created
        // again.
        loadData=true;
        isTitleViewGone=false;
    }
}
