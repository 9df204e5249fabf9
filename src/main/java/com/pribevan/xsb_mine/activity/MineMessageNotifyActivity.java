/*
 * Shows the signed-in user's notification list with refresh and paging, and opens each notice's
 * target when it is tapped. initView builds the request, list and adapter, then either loads page
 * one or sends the user to login. onActivityResult resumes after login, or marks an item read
 * after the user returns from its detail screen. loadData moves request.current and sends a
 * request with code 0; the MvpNetResult annotations tie that code to onGetSuccess and onGetFail.
 * The remaining overrides only wrap lifecycle and input callbacks with instrumentation calls.
 */
package com.pribevan.xsb_mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.adapter.MineMessageNotifyAdapter;
import com.pribevan.xsb_mine.bean.MineMessageNotifyBean;
import com.pribevan.xsb_mine.request.MessageNotifyListRequest;
import com.pribevan.xsb_mine.response.MineMessageNotifyResponse;
import com.pribevan.xsb_mine.utils.ApiUtil;
import com.pribevan.xsb_mine.utils.RecyclerViewUtil;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 消息中心，通知
 */
@NBSInstrumented
public class MineMessageNotifyActivity extends BaseActivity {

    /**
     * Request codes passed with the jumps; onActivityResult tells the login return and the detail
     * return apart by them.
     */
    public static final int TO_LOGIN = 111;
    public static final int TO_DETAIL = 121;
    /**
     * Bundle key under which the tapped bean is handed to the detail screen.
     */
    public static final String MineMessageNotifyBeanKey = "MineMessageNotifyBeanKey";

    @BindView(R2.id.xrv_content)
    XRecyclerView xrv_content;
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;

    MessageNotifyListRequest request;
    MineMessageNotifyAdapter adapter;

    /**
     * Row tapped most recently, held until the detail screen returns OK so its unread dot can be
     * hidden, then cleared.
     */
    public View clickItemView;//点击item

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void disMissProgress() {
        // The null check lets this run even when the loading view is not bound.
        if (lv_loading != null) {
            lv_loading.stopLoading();
        }
    }

    @Override
    public void initView(IBasePresenter presenter) {
        // The request must exist before any loadData call, including the one at the end of this
        // method, because loadData changes its page field.
        request = new MessageNotifyListRequest();
        xrv_content.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MineMessageNotifyAdapter(R.layout.xsb_mine_item_message_notify);
        xrv_content.setAdapter(adapter);
        xrv_content.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void onFlash() {
                loadData(LoadType.FLASH);
            }

            @Override
            public void loadMore() {
                loadData(LoadType.MORE);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<MineMessageNotifyBean>() {
            @Override
            public void onItemClick(View clickItemView, MineMessageNotifyBean bean, int position) {
                // link_type picks the target: 4 opens a detail screen for a result, and 1, 2 and
                // every other value jump to bean.link only when it is non-empty.
                switch (bean.link_type) {
                    case 4: {//富文本详情
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(MineMessageNotifyBeanKey, bean);
                        // For example, a type-4 bean with an empty link goes to the
                        // message_NotifyDetailActivity route, with the bean in the bundle.
                        JumpUtils.activityJump(MineMessageNotifyActivity.this, TextUtils.isEmpty(bean.link) ? getString(R.string.message_NotifyDetailActivity) : bean.link, bundle, TO_DETAIL);
                    }
                    break;
                    case 1:
                    case 2: {//自定义
                        if (!TextUtils.isEmpty(bean.link)) {
                            JumpUtils.activityJump(MineMessageNotifyActivity.this, bean.link);
                        }
                    }
                    break;
                    default:
                        if (!TextUtils.isEmpty(bean.link)) {
                            JumpUtils.activityJump(MineMessageNotifyActivity.this, bean.link);
                        }
                        break;
                }
                // Whichever branch ran, the bean is marked read at once, the row's dot is hidden,
                // and the row is remembered for the detail-return path.
                bean.readed = 1;
                NewsCommonUtils.setVisibility(clickItemView.findViewById(R.id.view_point), View.GONE);
                MineMessageNotifyActivity.this.clickItemView = clickItemView;
            }
        });

        // Without a session, the list stays empty until onActivityResult receives TO_LOGIN back.
        if (!XSBCoreApplication.getInstance().isLogin()) {
            JumpUtils.activityJump(this, R.string.loginregister_login_path, TO_LOGIN);
        } else {
            loadData(LoadType.LOAD);
        }
    }

    public void loadData(LoadType loadtype) {
        // Only the first load shows the full-screen spinner; refresh and load-more use the list's
        // own indicators.
        if (loadtype == LoadType.LOAD) {
            lv_loading.startLoading();
        }
        // LOAD and FLASH restart at page 1, and MORE advances by one; for example, after pages 1
        // and 2 are loaded, a loadMore asks for page 3.
        if (loadtype == LoadType.LOAD || loadtype == LoadType.FLASH) {
            request.current = 1;
        } else {
            request.current++;
        }
        // Request code 0 matches the netRequestCode on both result handlers below.
        getHttpData(ApiUtil.api().getMessageNotifyList(request), loadtype, 0);
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = true)
    public void onGetSuccess(MineMessageNotifyResponse response, LoadType loadType) {
        disMissProgress();
        // A null chuanbo_list is passed on as null records; hasMore tells the list whether
        // loadMore may fire again.
        xrv_content.notifyComplete(loadType, response.chuanbo_list == null ? null : response.chuanbo_list.records, response.hasMore());
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = false)
    public void onGetFail(String errorMsg, int errorCode, LoadType loadType) {
        disMissProgress();
        // A failed MORE request goes back one page so the next loadMore asks for the same page.
        if (loadType == LoadType.MORE) {
            request.current--;
        }
        // A LOAD has no refresh or load-more indicator running, so only FLASH and MORE report the
        // error on the list.
        if (loadType != LoadType.LOAD) {
            xrv_content.stopFlashOrLoad(loadType, getString(com.pribevan.xsb_news.R.string.news_load_more_error));
        }
        // With no rows yet, the page is replaced by an error view whose reload restarts at page
        // one; with rows already shown, they stay and only a toast appears.
        if (Utils.isEmptyList(adapter.getData())) {
            RecyclerViewUtil.showErrorLayout(lv_loading,
                    errorCode,
                    R.mipmap.defaultpage_news,
                    errorMsg,
                    null, new LoadingView.ReloadListener() {
                        @Override
                        public boolean reLoad(View loadview) {
                            loadData(LoadType.LOAD);
                            return true;
                        }
                    });
        } else {
            ToastUtils.showTopText(this, errorMsg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are handled; any other result leaves the screen as it is.
        if (resultCode == RESULT_OK) {
            if (TO_LOGIN == requestCode) {//登录页返回
                // Re-checks the session after the login screen returns: if there is still no
                // login, this screen closes instead of staying empty.
                if (XSBCoreApplication.getInstance().isLogin()) {
                    loadData(LoadType.LOAD);
                } else {
                    finish();
                }
            } else if (TO_DETAIL == requestCode) {//富文本详情return 更改未读状态
                if (clickItemView != null) {
                    // The row's tag must hold the bean; otherwise nothing changes and
                    // clickItemView is kept.
                    if (clickItemView.getTag(R.id.xsb_view_tag_item) instanceof MineMessageNotifyBean) {
                        ((MineMessageNotifyBean) clickItemView.getTag(R.id.xsb_view_tag_item)).readed = 1;
                        NewsCommonUtils.setVisibility(clickItemView.findViewById(R.id.view_point), View.GONE);
                        clickItemView = null;
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instrumentation begin and end calls bracket super, so the measurement covers the
        // base class's work.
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
