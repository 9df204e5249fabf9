/*
 * Shows a paged list of rows from the inviter list of the logged-in account, with pull-to-refresh
 * and load-more through an XRecyclerView. initView sets up the shared request and adapter, then
 * either closes the screen when nobody is logged in or starts the first load. The request's start
 * field is the paging cursor: null for the first page, or the sort_number of the last shown row
 * for the next one. Network results come back through the two @MvpNetResult methods, which close
 * whichever refresh or load state is running. The title's right button opens an edit screen, and a
 * successful return hides that button and refreshes the list.
 */
package com.pribevan.xsb_mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.adapter.MineInvitationMeListAdapter;
import com.pribevan.xsb_mine.request.MyInvitationListRequest;
import com.pribevan.xsb_mine.response.MineInvitationMeListResponse;
import com.pribevan.xsb_mine.utils.ApiUtil;
import com.pribevan.xsb_mine.utils.RecyclerViewUtil;
import com.pribevan.xsb_mine.utils.RouterUtil;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/*邀请我的好友列表*/
@NBSInstrumented
public class MineInvitationMeListActivity extends BaseActivity {

    /**
     * Bound by ButterKnife; refresh, load-more and result delivery all go through this one list
     * view.
     */
    @BindView(R2.id.crv_list)
    XRecyclerView crv_list;
    @BindView(R2.id.loadingView)
    LoadingView loadingView;

    MineInvitationMeListAdapter adapter;
    /**
     * Shared by every load path; callers set its start cursor before loadData sends it.
     */
    MyInvitationListRequest request;

    boolean showInviteOldFriendsFragment=false;//是否显示邀请老朋友的按钮展示

    @Override
    public void initView(IBasePresenter presenter) {
        // getTag returns an Object, so the instanceof check guards the cast; if the tag is not a
        // Boolean, the flag keeps its default of false.
        if (XSBCoreApplication.getInstance().getTag(R.id.wakeup_switch,false) instanceof Boolean){
            showInviteOldFriendsFragment= (boolean) XSBCoreApplication.getInstance().getTag(R.id.wakeup_switch,false);
        }
        request = new MyInvitationListRequest();
        // Created before any load so that loadMore can read the rows already shown.
        adapter = new MineInvitationMeListAdapter(R.layout.xsb_mine_item_mine_invitation_me_list);
        crv_list.setAdapter(adapter);
        // finish() does not return early, so the listener and title setup below still run for a
        // logged-out user.
        if (!XSBCoreApplication.getInstance().isLogin()) {
            finish();
        } else loadData(LoadType.LOAD);
        crv_list.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void loadMore() {
                // Continues from the last row shown; for example, if that row's sort_number is 40,
                // the next page is requested from 40.
                request.start = adapter.getData().get(adapter.getData().size() - 1).sort_number;
                loadData(LoadType.MORE);
            }

            @Override
            public void onFlash() {
                // A null cursor makes the refresh restart from the first page.
                request.start = null;
                loadData(LoadType.FLASH);
            }
        });
        Account account = XSBCoreApplication.getInstance().getAccount();
        // The right button shows only when the account has no back_ref_user_uid and the wake-up
        // switch is on; if either fails, it is GONE.
        NewsCommonUtils.setVisibility(titleView.getTv_right_one(),TextUtils.isEmpty(account.back_ref_user_uid) && showInviteOldFriendsFragment?View.VISIBLE:View.GONE);
    }
    @MvpNetResult(isSuccess = false)
    public void  getListFail(String msg, int flag, LoadType loadType) {
        // Stops whichever refresh or load-more is running, then, with no rows shown, lets the
        // loading view offer a retry that restarts from the first page.
        crv_list.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        // With rows already shown, the list is kept and only the load-more footer shows the error.
        if (adapter.getItemCount() == 0) {
            RecyclerViewUtil.showErrorLayout(loadingView, flag, R.mipmap.defaultpage_load, msg, null, new LoadingView.ReloadListener() {
                @Override
                public boolean reLoad(View loadingView) {
                    loadData(LoadType.LOAD);
                    return true;
                }
            });
        }

    }

    @MvpNetResult()
    public void  getListSuccess(MineInvitationMeListResponse response, LoadType loadType) {
        loadingView.stopLoading();
        // has_more tells the list whether load-more may fire again after this page.
        crv_list.notifyComplete(loadType,response.inviter_list,response.has_more);
    }

    public void loadData(LoadType loadType) {
        // Only a full LOAD resets the cursor and shows the loading view; FLASH and MORE keep the
        // cursor their listener just set.
        if (loadType == LoadType.LOAD){
            request.start=null;
            loadingView.startLoading();
        }
        // The load type goes with the task, which lets the result handlers close the matching
        // refresh or load-more state.
        CreateTaskFactory.createTask(this, loadType, ApiUtil.api().getMyInviterList(request), 0);

    }

    @Override
    protected void onRightOneClick(View view) {
        Bundle bundle=new Bundle();
        // Request code 2000 is the one onActivityResult checks below.
        bundle.putInt("type",3);
        RouterUtil.startActivityForResult(this, getString(R.string.xsb_mine_activity_MineEditInfoActivity), bundle, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: other request codes, or a cancelled edit, leave the list and the
        // button unchanged.
        if(resultCode == RESULT_OK && requestCode==2000){
            crv_list.startFlashing(false);
            Account account = XSBCoreApplication.getInstance().getAccount();
            // A non-empty back_ref_user_uid makes the isEmpty check in initView fail next time, so
            // the button stays hidden after the account is saved.
            account.back_ref_user_uid="back_ref_user_uid";
            XSBCoreApplication.getInstance().setAccount(account);
            NewsCommonUtils.setVisibility(titleView.getTv_right_one(),View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end calls bracket the super call so the instrumentation can time the
        // creation step.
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
    public void onStop() {
        // Unlike the other lifecycle hooks, stop is reported with a single call before super.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture is recorded before normal dispatch, and the result of super is returned
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
