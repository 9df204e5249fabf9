/*
 * Lets the signed-in user pick a new avatar from a server-supplied grid and save it to the
 * account. initView asks the presenter for the list, and results come back through the
 * @MvpNetResult methods. In those annotations, request code 1 marks the save call and isSuccess =
 * false marks failures. Avatars flagged as default start out selected, and the right title button
 * sends the selected id. A successful save copies that avatar's image URL into the cached Account,
 * stores it in the application, records a statistics event and returns the URL to the caller. A
 * login result with request code 10020 either reloads the account and list or closes the screen.
 */
package com.pribevan.xsb_mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.adapter.MineAvatarAdapter;
import com.pribevan.xsb_mine.bean.Avatar;
import com.pribevan.xsb_mine.presenter.MineAvatarPresenter;
import com.pribevan.xsb_mine.response.AvatarListResponse;
import com.pribevan.xsb_mine.utils.StatUtil;

import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class MineEditAvatarActivity extends BaseActivity<MineAvatarPresenter> {
    @BindView(R2.id.mRvAvatar)
    RecyclerView mRvAvatar;

    MineAvatarAdapter mAdapter;
    Account mAccount;

    @Override
    public void initView(MineAvatarPresenter presenter) {
        // The right title button, which triggers the save, is tinted with the app's theme color.
        titleView.getTv_right_one().setTextColor(AppBaseConfigUtils.getInstance().getAppThemeColor());
        // Cached so that setAvatarSuccess can update and store it; it is replaced after a
        // successful login result.
        mAccount = XSBCoreApplication.getInstance().getAccount();
        // Three avatars per row.
        mRvAvatar.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new MineAvatarAdapter(this, R.layout.xsb_mine_adapter_avatar_item, new MineAvatarAdapter.OnSelectListener() {
            @Override
            public void onSelect(Avatar avatar, int position) {
            }
        });
        mRvAvatar.setAdapter(mAdapter);
        // Loading starts as soon as the view is ready; the grid stays empty until
        // getAvatarListSuccess runs.
        presenter.getAvatarList();
    }

    @MvpNetResult
    public void getAvatarListSuccess(AvatarListResponse response) {
        List<Avatar> list = response.portrait_list;
        // Each default-flagged avatar is marked selected and handed to the adapter; if several
        // carry the flag, the adapter ends up holding the last one in list order.
        for (Avatar avatar : list) {
            if (avatar.default_flag) {
                avatar.selected = true;
                mAdapter.setSelectedAvatar(avatar);
            }
        }
        // The items are added to the adapter's existing data, and the whole grid is then redrawn
        // at once.
        mAdapter.getData().addAll(list);
        mAdapter.notifyDataSetChanged();
        disMissProgress();
    }

    @MvpNetResult(isSuccess = false)
    public void getAvatarListFailed(String message, int code) {
        // Progress is hidden before the server's message is shown, so the screen does not stay
        // blocked after a failed load.
        disMissProgress();
        ToastUtils.showTopText(this, message);
    }

    @MvpNetResult(netRequestCode = 1)
    public void setAvatarSuccess(BaseResponse response) {
        // The URL is taken from the adapter's current selection, so it matches the id sent in
        // onRightOneClick only while the selection stays unchanged during the request.
        mAccount.image_url = mAdapter.getSelectedAvatar().image_url;
        // Storing the modified account in the application keeps the application's copy in step
        // with this one.
        XSBCoreApplication.getInstance().setAccount(mAccount);

        ToastUtils.showBottomText(this, getString(R.string.xsb_mine_info_set_avatar_success));
        StatUtil.onEvent(new HashMap<String, String>(){
            {
                put("se_name", "修改头像成功");
                put("ce_name", "AppTabClick");
                put("event_code", "800007");
                put("page_type", "我的页面");
                put("clickTabName", "修改头像");
            }
        });
        // The launching intent is returned with an "avatar" extra that holds the new URL.
        setResult(RESULT_OK, getIntent().putExtra("avatar", mAccount.image_url));
        disMissProgress();
        finish();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void setAvatarFailed(String message, int code) {
        // A failed save leaves the cached account and the selection untouched; the user can tap
        // the button again.
        disMissProgress();
        ToastUtils.showTopText(this, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10020 is handled here. A cancelled result, or one that leaves no
        // logged-in account, closes the screen; otherwise the fresh account is cached and the list
        // is loaded again.
        if (requestCode == 10020) {
            boolean isLogin = XSBCoreApplication.getInstance().isLogin();
            if (resultCode == RESULT_OK && isLogin) {
                mAccount = XSBCoreApplication.getInstance().getAccount();
                presenter.getAvatarList();
            } else finish();
        }
    }

    @Override
    protected void onRightOneClick(View view) {
        // With nothing selected the click does nothing, so no request is sent.
        if (mAdapter.getSelectedAvatar() != null)
            presenter.setAvatar(mAdapter.getSelectedAvatar().id);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture is reported to the monitoring agent before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The agent hooks surround each base lifecycle call so it can be timed; only stop uses a
        // single hook, called before super.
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

}
