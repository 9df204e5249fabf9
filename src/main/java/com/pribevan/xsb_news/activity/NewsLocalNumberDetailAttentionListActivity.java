/*
 * Lists the accounts followed by a local number passed in the intent, showing a header image and
 * nick name on each row. initView reads the local number, prepares a single request keyed by its
 * id and starts the first load. loadData adjusts the request's start value by load type and hands
 * the API call to CreateTaskFactory. The outcome returns through getSuccess or getFail together
 * with the same load type. The one request object is shared by every load, so its start value
 * carries the paging position between calls.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NumberDetailAttentionBean;
import com.pribevan.xsb_news.request.NewsLocalNumberAttentionListRequest;
import com.pribevan.xsb_news.response.NumberDetailAttentionBeanResponse;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

/**
 * 描    述：本地号详情-关注的账号列表
 */
@NBSInstrumented
public class NewsLocalNumberDetailAttentionListActivity extends BaseActivity<IBasePresenter> {
    @BindView(R2.id.xlv_content)
    XRecyclerView xlv_content;
    @BindView(R2.id.loadingView)
    LoadingView loadingView;
    /**
     * Created in initView and read by getFail to choose between the error page and a toast.
     */
    AttentionListAdapter adapter;
    NewsLocalNumberBean localNumberBean;
    /**
     * Reused for every load; its start field holds the paging position.
     */
    NewsLocalNumberAttentionListRequest request;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches are reported to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initView(IBasePresenter presenter) {
        //初始化界面和数据加载
        Intent intent = getIntent();
        // Without the parcelable extra there is no id to request, so the screen closes at once and
        // nothing else is set up.
        localNumberBean = intent.getParcelableExtra("NewsLocalNumberDetailActivityKey");
        if (localNumberBean == null) {
            finish();
            return;
        }
        // The request has to exist before the first loadData call, which reads and changes
        // request.start.
        request = new NewsLocalNumberAttentionListRequest();
        request.place_number_id = localNumberBean.id;

        LinearLayoutManager manager = new LinearLayoutManager(this);
        xlv_content.setLayoutManager(manager);
        adapter = new AttentionListAdapter(R.layout.news_item_local_number_detail_attention);
        xlv_content.setAdapter(adapter);

        loadData(LoadType.LOAD);

        loadingView.setReloadListener(new LoadingView.ReloadListener() {
            @Override
            public boolean reLoad(View view) {
                //重新加载数据
                loadData(LoadType.LOAD);
                return false;
            }
        });

        xlv_content.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void loadMore() {
                loadData(LoadType.MORE);
            }

            @Override
            public void onFlash() {
                loadData(LoadType.FLASH);
            }
        });
    }

    /**
     * 加载数据
     *
     * @param loadType 加载类型
     */
    public void loadData(LoadType loadType) {
        // Only LOAD shows the loading view; refresh and load-more leave it as it is.
        if (loadType == LoadType.LOAD) {
            loadingView.startLoading();

        }

        // start moves by one per page: LOAD and FLASH reset it to 0 and each MORE adds one. After
        // a load and two load-mores it is 2.
        if (loadType == LoadType.LOAD || loadType == LoadType.FLASH) {
            request.start = 0;
        } else if (loadType == LoadType.MORE) {
            request.start++;
        }
        // The load type travels with the call, so the result handlers get it back and the list
        // knows whether to replace or append.
        CreateTaskFactory.createTask(this,
                loadType, NewsApplication.getApi().getAttentionList(request), 0);

    }

    @MvpNetResult
    public void getSuccess(NumberDetailAttentionBeanResponse attentionBeanResponse, LoadType loadType) {
        loadingView.stopLoading();
        // The has-more flag is Utils.hasData of the returned list rather than a page-size check.
        xlv_content.notifyComplete(loadType, attentionBeanResponse.attention_account_list, Utils.hasData(attentionBeanResponse.attention_account_list));
    }

    @MvpNetResult(isSuccess = false)
    public void getFail(String errorMsg, int errorCode, LoadType loadType) {
        // The loading view is stopped first. An empty list then gets the error page through
        // showLoadingError, while a list that already has rows keeps them and only shows the
        // message as a toast.
        loadingView.stopLoading();
        if (Utils.isEmpty(adapter.getData())) {
            Utils.showLoadingError(loadingView, errorCode);
        } else
            ToastUtils.showTopText(this, errorMsg);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override brackets the super call with NBS begin and end calls; onStop
        // makes a single call before super.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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

    /**
     * 关注列表Adapter
     */
    public static class AttentionListAdapter extends BaseRecyclerAdapter<NumberDetailAttentionBean, BaseRecycleViewHolder> {

        /**
         * Each row uses the layout id passed in here; initView passes
         * news_item_local_number_detail_attention.
         */
        public AttentionListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void setViewData(BaseRecycleViewHolder helper, NumberDetailAttentionBean item, int position) {
            // Puts nick_name into rtv_name, then hands icon_url, the img_header view and the
            // color_img_bg_line color resource to GlideAppUtils.disCirclePlay.
            helper.setText(R.id.rtv_name, item.nick_name);
            ImageView imageView = helper.getView(R.id.img_header);
            GlideAppUtils.disCirclePlay(item.icon_url, imageView, R.color.color_img_bg_line);
        }
    }
}
