/*
 * Online-study tab that shows a paged list in an XRecyclerView and a credit score badge. initView
 * wires up the adapter, the retry, the search click and the score click, then starts the token
 * request and the first page load. List requests use request code 0, and @MvpNetResult routes
 * their results to onGetSuccess or onGetFail. The score runs as a chain: token (code 9), then the
 * credit list (code 10) after 30 ms, then the current-year credit (code 12). Any failure in the
 * chain ends in onApiFailed. token is null until the first token answer arrives and "" after a
 * failure, and both the score click and onResume check for these states.
 */
package com.torsadex.familyeducation.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.torsadex.familyeducation.FamilyEductionUtils;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.R2;
import com.torsadex.familyeducation.activity.LearnStatisticActivity;
import com.torsadex.familyeducation.api.Api;
import com.torsadex.familyeducation.api.ApiUtils;
import com.torsadex.familyeducation.bean.CreditBean;
import com.torsadex.familyeducation.bean.CreditListBean;
import com.torsadex.familyeducation.request.GetStudyListRequest;
import com.torsadex.familyeducation.response.GetStudyListResponse;
import com.torsadex.widgetadapter.TorsaDexBaseAdapter;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述： 家教在线学习
 */

public class FamilyEducationStudyFragment extends BaseFragment<IBasePresenter> implements
        XRecyclerView.XRecyclerViewListener {
    public static final int SPAN_COUNT = 2;
    @BindView(R2.id.xrl_content)
    XRecyclerView xrl_content;
    TorsaDexBaseAdapter torsaDexBaseAdapter;
    @BindView(R2.id.loadingView)
    LoadingView loadingView;
    /**
     * loadData skips the list request when this is null.
     */
    Api api = ApiUtils.Companion.getApi();
    public static final String WHITE_LIST_KEY = "whiteList";
    public static final String CREDIT_LIST_KEY = "creditList";
    /**
     * Set by getCreditSuccess and passed to LearnStatisticActivity.
     */
    private boolean inWhiteList = false;
    /**
     * Holds the last non-empty credit list, which is cleared and refilled on each success and sent
     * as a parcelable list extra.
     */
    private ArrayList<CreditListBean> listData = new ArrayList<>();
    /**
     * null means the token has not been answered yet, "" means fetching it failed, and any other
     * value is a usable token.
     */
    public String token;
    @BindView(R2.id.ll_score)
    LinearLayout llScore;
    @BindView(R2.id.rtv_score)
    RoundTextView rtvScore;
    @BindView(R2.id.rtv_search)
    RoundTextView rtvSearch;
    public GetStudyListRequest request;

    @Override
    public void initView(View view, IBasePresenter presenter) {
        request=new GetStudyListRequest("published", "list");
        xrl_content.setXRecyclerViewListener(this);
        torsaDexBaseAdapter = new TorsaDexBaseAdapter();
        xrl_content.setAdapter(torsaDexBaseAdapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        xrl_content.setLayoutManager(linearLayoutManager);
        loadingView.setReloadListener(new LoadingView.ReloadListener() {
            @Override
            public boolean reLoad(View view) {
                loadData(LoadType.LOAD);
                return true;
            }
        });
        rtvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                JumpUtils.activityJump(FamilyEducationStudyFragment.this, R.string.familySearchActivity);
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        llScore.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // A null token means the request is still pending, so the click is ignored without
                // notice. An empty token means it failed, so the user sees an authentication
                // message. Every return path still calls the tracker and the exit to pair with the
                // enter.
                if (token == null) {
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (token.isEmpty()) {
                    ToastUtils.showTopText(getContext(), "用户身份认证失败");
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intent intent = new Intent(getContext(), LearnStatisticActivity.class);
                intent.putExtra(WHITE_LIST_KEY, inWhiteList);
                intent.putParcelableArrayListExtra(CREDIT_LIST_KEY, listData);
                startActivity(intent);
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        getToken();
        loadData(LoadType.LOAD);
    }

    public void loadData(LoadType loadType) {//获取列表数据
        // Only the first load uses the full-screen loading view, while refresh and load-more use
        // the list's own indicators.
        if (loadType == LoadType.LOAD) {//第一次拉取显示
            loadingView.startLoading();
        }
        // offset is the page index: each MORE adds one, for example 0 to 1 to 2, while LOAD and
        // FLASH reset it to 0. onGetFail undoes a failed MORE.
        if (loadType == LoadType.MORE) {
            request.offset = request.offset + 1;//page
        } else {
            request.offset = 0;
        }
        if (api != null) {
            getHttpData(api.getStudyList(request), loadType, 0);
        }
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = true)
    public void onGetSuccess(LinkedHashMap<String, GetStudyListResponse> infoBeans, LoadType loadType) {
        if (loadType == LoadType.LOAD) {//第一次拉取显示
            loadingView.stopLoading();
        }
        List<Object> datas = new ArrayList<>();
        for (Map.Entry<String, GetStudyListResponse> entry : infoBeans.entrySet()) {
            datas.add(entry.getValue());
        }
        xrl_content.notifyComplete(loadType, datas, false);
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = false)
    public void onGetFail(String msg, int code, LoadType loadType) {
        // A first-load failure shows an error state with a retry button. A refresh or load-more
        // failure only stops the list indicator. The message is shown as a toast in every case.
        if (loadType == LoadType.LOAD) {//第一次拉取显示
            FamilyEductionUtils.showLoadingError(loadingView, msg, code, true);
        } else {//刷新加载提示
            if (loadType == LoadType.MORE) {
                // Rolls back the increment from loadData, so the next loadMore asks for the same
                // page again.
                request.offset = request.offset - 1;
            }
            xrl_content.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        }
        ToastUtils.showBottomText(getContext(), msg);
    }

    @Override
    public void notifyFragmentFlash() {
        // The guard skips the scroll and refresh while no layout manager is set.
        if(xrl_content.getLayoutManager() != null){
            xrl_content.getLayoutManager().scrollToPosition(0);
            xrl_content.startFlashing(true);
        }
    }


    @Override
    public void onFlash() {
        loadData(LoadType.FLASH);

    }

    @Override
    public void loadMore() {
        loadData(LoadType.MORE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the token again only after the first answer has arrived, so a resume right after
        // initView does not repeat the request initView started.
        if (token == null) {
            return;
        }
        getToken();

    }

    private void fetchCreditList() {
        getHttpData(api.getCreditList(), 10);
    }

    private void getToken() {
        getHttpData(api.getToken(), 9);
    }

    @MvpNetResult(netRequestCode = 9)
    public void onGetToken(Map<String, String> map) {
        if (map == null) {
            token = "";
            onApiFailed();
        } else {
            // A missing or empty "token" entry is treated the same as a failed request.
            token = map.get("token");
            if (!TextUtils.isEmpty(token)) {
                // Stores the token on the application object under R.id.study_token_tag.
                XSBCoreApplication.getInstance().setTag(R.id.study_token_tag, token);
                // The credit list is requested 30 ms later, from the view's handler on the main
                // thread.
                rtvSearch.postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        fetchCreditList();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 30);
            } else {
                token = "";
                onApiFailed();
            }
        }
    }

    @MvpNetResult(netRequestCode = 9, isSuccess = false)
    public void onGetTokenFailed(String msg, int code) {
        token = "";
        onApiFailed();
    }

    @MvpNetResult(netRequestCode = 10)
    public void getCreditsSuccess(List<CreditListBean> credits) {
        if (credits == null) {
            onApiFailed();
        } else {
            if (Utils.isEmpty(credits)) {
                onApiFailed();
                return;
            }
            // listData is replaced even when no entry matches the current year.
            listData.clear();
            listData.addAll(credits);
            // Compares each entry's year with the device's current year as a string. Only the
            // first match starts the code-12 request, and if nothing matches no request is made
            // and the score row is left as it was.
            String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            for (int i = 0; i < credits.size(); i++) {
                if (TextUtils.equals(credits.get(i).year, year)) {
                    getHttpData(api.getCredit(credits.get(i).id), 12);
                    break;
                }
            }
        }
    }

    @MvpNetResult(netRequestCode = 10, isSuccess = false)
    public void getCreditsFailed(String msg, int code) {
        onApiFailed();
    }

    @MvpNetResult(netRequestCode = 12)
    public void getCreditSuccess(CreditBean creditBean) {
        // The row becomes visible as soon as an answer arrives. The number shows only when the
        // credit is non-empty and not "0", so "12" is shown while "0" hides the badge.
        llScore.setVisibility(View.VISIBLE);
        if (creditBean != null) {
            String credit = creditBean.credit;
            if (TextUtils.isEmpty(credit)) {
                rtvScore.setVisibility(View.GONE);
            } else if (TextUtils.equals(credit, "0")) {
                rtvScore.setVisibility(View.GONE);
            } else {
                rtvScore.setVisibility(View.VISIBLE);
                rtvScore.setText(credit);
            }
            // Only the exact value "1" counts as whitelisted; null or any other value gives false.
            inWhiteList = TextUtils.equals(creditBean.isWhiteList, "1");
        } else {
            onApiFailed();
        }
    }

    @MvpNetResult(netRequestCode = 12, isSuccess = false)
    public void getCreditFailed(String msg, int code) {
        onApiFailed();
    }

    /**
     * Common fallback: the score row stays visible and clickable but shows no number, and the
     * token state decides what a click does.
     */
    private void onApiFailed() {
        llScore.setVisibility(View.VISIBLE);
        rtvScore.setVisibility(View.GONE);
    }
}
