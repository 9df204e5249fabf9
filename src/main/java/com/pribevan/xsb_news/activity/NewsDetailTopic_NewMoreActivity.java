/*
 * Shows a topic article whose subject groups appear as tabbed pages in a ViewPager. initView takes
 * the article from an intent extra, or fetches it by id through loadNewsDetail when the extra is
 * absent. Either path ends in initDataWithArticle, which fills share data and the header and then
 * builds the pager. After a successful collection, the article's followed flag is returned to the
 * caller as the activity result. Lifecycle, touch and key overrides wrap the superclass calls with
 * instrumentation hooks.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.NetGo;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsTopicTabAdapter;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;

/*
 * 专题多个文章 类似二级列表 使用viewPager+Fragment 进行处理
 */
@NBSInstrumented
public class NewsDetailTopic_NewMoreActivity extends NewsDetailTopic_NewActivity<NewsDetailPresenter> {


    @BindView(R2.id.vtl_vTab)
    ViewPagerTabLayout vtl_vTab;
    @BindView(R2.id.mvp_news)
    public ViewPager mvp_news;
    //    当前显示页下表
    int currentPositin;
    @BindView(R2.id.lv_loading)
    @Nullable
    LoadingView lv_loading;//加载错误
    @BindView(R2.id.toolbar_layout)
    CollapsingToolbarLayout toolbar_layout;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Needs article to be non-null; it runs either directly from initView or from the network
     * success callback.
     */
    public void initDataWithArticle() {
        initShareBean(article);
        displayHeaderData(article);
        initViewPager();
    }


    //    viewpage 绑定
    public void initViewPager() {
        // One page per subject group of the article.
        NewsTopicTabAdapter newsTopicTabAdapter = new NewsTopicTabAdapter(getSupportFragmentManager(), article.subject_groups);
        mvp_news.setAdapter(newsTopicTabAdapter);
        // ViewPager clamps the index to the adapter's range, so a stale position opens the nearest
        // valid page.
        mvp_news.setCurrentItem(currentPositin);
        vtl_vTab.setupWithViewPager(mvp_news);
    }


    @Override
    public void initView(@Nullable NewsDetailPresenter mPresenter) {
        article = getIntent().getParcelableExtra("articleKey");//专题下的文章 使用parcelabelk传递
        currentPositin = JumpUtils.getInt("newsBeanKey", getIntent());
        // -1 is treated as a missing key. For example, an intent with only "position" set to 3
        // yields 3, and one with neither key yields 0.
        if (currentPositin == -1) {
            currentPositin = JumpUtils.getInt("position", getIntent());
        }
        if (currentPositin == -1) {
            currentPositin = 0;
        }
        // A parceled article is shown straight away with no request; mRequest is still built so
        // later calls can use the same id.
        if (article != null) {
            articleId = article.id_2;
            mRequest = new GetNewsDetailRequest(articleId);
            initDataWithArticle();
        } else {
            articleId = JumpUtils.getString("id", getIntent());
            mRequest = new GetNewsDetailRequest(articleId);
            // The loading view binding is nullable, so the retry hook is only attached when the
            // view exists.
            if (lv_loading != null) {
                lv_loading.setReloadListener(v -> {
                    loadNewsDetail(LoadType.LOAD);
                    return false;
                });
            }
            loadNewsDetail(LoadType.LOAD);
        }
        // Runs on both branches, so on the fetch branch it runs before the article has arrived.
        initSameData();
    }

    /**
     * Only LoadType.LOAD shows the progress dialog. Success replaces article and rebuilds header
     * and pager; failure hides the dialog and passes the code and message to the presenter's
     * shared error handler.
     */
    public void loadNewsDetail(LoadType pullType) {
        if (pullType == LoadType.LOAD) {
            showProgressDialog("正在加载...");
        }
        NetGo.go(NewsApplication.getApi().getNewsDetail(mRequest),
                (value) -> {
                    article = value.article;
                    initDataWithArticle();
                    disMissProgress();
                    return null;
                },
                (message, code) -> {
                    disMissProgress();
                    NewsDetailPresenter.getNewsDetailFail(ll_bottom, lv_loading, code, message, articleId, this, false);
                    return null;
                });
    }

    @Override
    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse data) {
        super.newsCollectionSuccess(data);
        //点收藏成功后
        Intent intent = new Intent();
        // Sends 1 when the article is followed and 0 otherwise; article must already be loaded
        // here.
        intent.putExtra("followed", article.followed ? 1 : 0);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void newsCollectionFail(String errorMessage, int errorCode) {
        super.newsCollectionFail(errorMessage, errorCode);
    }

    /**
     * Writes the given flags into the collapsing toolbar's layout params; passing 0 clears all
     * scroll flags.
     */
    public void setAppBarCanScroll(int ScrollFlags) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar_layout.getLayoutParams();
        params.setScrollFlags(ScrollFlags);
        toolbar_layout.getLayoutParams();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin hook runs before super and the end hook after it, so the measured span
        // includes the superclass's setup.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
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
        // Stop has a single hook, called before super.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
