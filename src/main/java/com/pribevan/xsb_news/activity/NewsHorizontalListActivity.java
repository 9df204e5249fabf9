/*
 * Shows a paged list of items for an article id and type taken from the intent, opens each item's
 * url on tap and shares the list from the title bar. loadData records the load type and asks the
 * presenter for a page. The outcome arrives at getListSuccess or getListFail, and that recorded
 * type tells the recycler whether to replace or append. Paging uses a cursor: each further page is
 * requested with the sort_number of the last item shown. Share data comes from the latest
 * successful response.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsHorizontalListPresenter;
import com.pribevan.xsb_news.response.NewsHorizontalListResponse;
import com.pribevan.xsb_news_common.adapter.NewsHorizontalListAdapter;
import com.pribevan.xsb_news_common.bean.NewsHorizontalListBean;

import java.util.Collection;
import java.util.List;

@NBSInstrumented
public class NewsHorizontalListActivity extends BaseActivity<NewsHorizontalListPresenter> {
    @BindView(R2.id.mRvHorizontal)
    XRecyclerView mRvHorizontal;
    @BindView(R2.id.mLvLoading)
    LoadingView mLvLoading;
    NewsHorizontalListAdapter mHorizontalListAdapter;
    /**
     * Copied from each successful response and read when the share button is tapped.
     */
    String mShareUrl;
    String mShareTitle;
    String mShareIcon;
    int mType;//类型
    UMengToolsInit.ShareBean shareBean;

    /**
     * A response holding at least this many items is taken to mean that more pages may follow.
     */
    public static int PAGE_SIZE = 20;
    Long mArticleId;
    /**
     * Holds only the type of the most recent request, so any reply is matched with whichever load
     * was started last.
     */
    LoadType mLoadType;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The lifecycle, key and touch overrides only add NBS instrumentation around the super
        // calls and do not change behaviour.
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

    @Override
    public void initView(NewsHorizontalListPresenter presenter) {
        Intent intent = getIntent();
        ShareUtils.setRightDrawable(titleView, R.drawable.app_navigation_icon_share);
        Utils.setVisibility(titleView.getTv_right_one(),View.VISIBLE);

        // The "articleId" extra is read as an int and widened to long.
        mArticleId = (long) JumpUtils.getInt("articleId", intent);
        mType = JumpUtils.getInt("type", intent);

        // The adapter gets the same type value that is later sent with every request.
        mHorizontalListAdapter = new NewsHorizontalListAdapter(R.layout.news_item_horizontal).setType(mType);
        mRvHorizontal.setAdapter(mHorizontalListAdapter);
        mRvHorizontal.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void loadMore() {
                // Load-more needs a cursor, so it does nothing on an empty list. For example, with
                // 20 items shown, item 19's sort_number is sent.
                int itemCount = mHorizontalListAdapter.getItemCount();
                if (itemCount > 0) {
                    NewsHorizontalListBean listBean = mHorizontalListAdapter.getData().get(itemCount - 1);
                    loadData(LoadType.MORE, listBean.sort_number);
                }
            }

            @Override
            public void onFlash() {
                // A refresh passes no cursor, so the first page is requested again.
                loadData(LoadType.FLASH, null);
            }
        });

        mHorizontalListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // Items of any other class are ignored; a matching item jumps to its url through
                // JumpUtils.
                if (item instanceof NewsHorizontalListBean)
                    JumpUtils.activityJump(view.getContext(), ((NewsHorizontalListBean) item).url);
            }
        });

        mLvLoading.setReloadListener(new LoadingView.ReloadListener() {
            @Override
            public boolean reLoad(View view) {
                // A retry from the error page starts a full LOAD, which shows the loading view
                // again.
                loadData(LoadType.LOAD, null);
                return true;
            }
        });
        // The first page loads as soon as the views are set up; a null sortNumber means no cursor.
        loadData(LoadType.LOAD, null);
    }

    private void loadData(LoadType loadType, Long sortNumber) {
        mLoadType = loadType;
        // Only the initial load and retries show the loading view; refresh and load-more leave it
        // hidden.
        if (loadType == LoadType.LOAD)
            mLvLoading.startLoading("正在加载");
        presenter.getHorizontalMessageList(mType, mArticleId, sortNumber);
    }

    @MvpNetResult(isSuccess = false)
    private void getListFail(String msg, int code) {
        Utils.showLoadingFail(mLvLoading, msg, code);
    }

    @MvpNetResult
    private void getListSuccess(NewsHorizontalListResponse response) {
        // A null response skips the list update but still reaches stopLoading below, so the
        // loading view is stopped either way.
        if (response != null) {
            mShareUrl = response.share_url;
            mShareTitle = response.share_title;
            mShareIcon = response.share_icon;
            // The share fields are overwritten on every successful page, including load-more
            // pages.
            mRvHorizontal.notifyComplete(mLoadType
                    , response.article_banner_list
                    , hasMoreData(response.article_banner_list));
        }
        mLvLoading.stopLoading();
    }

    private boolean hasMoreData(Collection newsTabs) {
        // With PAGE_SIZE at 20, a page of 20 or more items reports more data, while 15 items or a
        // null list reports none.
        return newsTabs != null && newsTabs.size() >= PAGE_SIZE;
    }

    @Override
    protected void onRightOneClick(View v) {
        // The bean is built from the share fields as they stand on the first tap and is reused for
        // every later tap.
        if (shareBean==null){
            shareBean = new UMengToolsInit.ShareBean(mShareTitle  , mShareUrl, mShareIcon, null);
        }
        ShareUtils.showShareDialog(this, shareBean, null);
    }
}
