package com.pribevan.xsb_mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineFragmentLayoutBean;
import com.pribevan.xsb_mine.response.MineFragmentResponse;
import com.pribevan.xsb_mine.utils.ApiUtil;
import com.pribevan.xsb_mine.utils.ImageUtil;

import java.util.List;

/**
 * The mine tab: the member's header (portrait, nickname and points; a login prompt when signed
 * out) and the menu the server configures (rows of cells, each opening its route or link).
 */
public class MineFragment extends BaseTitleFragment<IBasePresenter> {
    private static final int REQUEST_MENU = 1;
    private static final int REQUEST_ACCOUNT = 2;

    ImageView iv_avatar;
    TextView tv_nickname;
    TextView tv_integral;
    LinearLayout ll_menu;

    @Override
    public void initView(View view, IBasePresenter presenter) {
        iv_avatar = view.findViewById(R.id.iv_avatar);
        tv_nickname = view.findViewById(R.id.tv_nickname);
        tv_integral = view.findViewById(R.id.tv_integral);
        ll_menu = view.findViewById(R.id.ll_menu);
        view.findViewById(R.id.ll_header).setOnClickListener(v -> {
            if (!XSBCoreApplication.getInstance().isLogin()) {
                JumpUtils.activityJump(this, R.string.loginregister_login_path);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                JumpUtils.activityJump(this, R.string.xsb_mine_activity_MineEditInfoActivity, bundle);
            }
        });
        iv_avatar.setOnClickListener(v -> JumpUtils.activityJump(this, XSBCoreApplication.getInstance().isLogin()
                ? R.string.xsb_mine_activity_MineEditAvatarActivity : R.string.loginregister_login_path));
        getHttpData(ApiUtil.api().getMineConfig(), REQUEST_MENU);
    }

    @Override
    public void onResume() {
        super.onResume();
        showAccount();
        if (XSBCoreApplication.getInstance().isLogin()) {
            getHttpData(ApiUtil.api().getAccountDetail(), REQUEST_ACCOUNT);
        }
    }

    private void showAccount() {
        Account account = XSBCoreApplication.getInstance().getAccount();
        if (tv_nickname == null) {
            return;
        }
        if (account == null) {
            tv_nickname.setText(R.string.xsb_mine_login_hint);
            tv_integral.setVisibility(View.GONE);
            iv_avatar.setImageResource(R.mipmap.xsb_mine_default_avatar);
        } else {
            tv_nickname.setText(account.nick_name);
            ImageUtil.disPlay(getContext(), account.image_url, iv_avatar, R.mipmap.xsb_mine_default_avatar);
        }
    }

    @MvpNetResult(netRequestCode = REQUEST_ACCOUNT)
    public void onAccountDetail(MineFragmentResponse response) {
        Account account = XSBCoreApplication.getInstance().getAccount();
        if (response == null || account == null) {
            return;
        }
        account.nick_name = response.nick_name;
        account.image_url = response.image_url;
        XSBCoreApplication.getInstance().setAccount(account);
        showAccount();
        tv_integral.setVisibility(View.VISIBLE);
        tv_integral.setText(getString(R.string.xsb_mine_integral, response.integral));
    }

    @MvpNetResult(netRequestCode = REQUEST_ACCOUNT, isSuccess = false)
    public void onAccountDetailFailed(String message, int code) {
    }

    @MvpNetResult(netRequestCode = REQUEST_MENU)
    public void onMenu(MineFragmentResponse response) {
        ll_menu.removeAllViews();
        if (response == null || response.config_json == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (List<MineFragmentLayoutBean> cells : response.config_json) {
            LinearLayout row = new LinearLayout(getContext());
            for (MineFragmentLayoutBean cell : cells) {
                View item = inflater.inflate(R.layout.xsb_mine_item_menu, row, false);
                ((TextView) item.findViewById(R.id.tv_title)).setText(cell.title);
                ImageUtil.disPlay(getContext(), cell.icon, item.findViewById(R.id.iv_icon), R.mipmap.xsb_mine_default_avatar);
                item.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(cell.url)) {
                        JumpUtils.activityJump(this, cell.url);
                    }
                });
                row.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            ll_menu.addView(row);
        }
    }

    @MvpNetResult(netRequestCode = REQUEST_MENU, isSuccess = false)
    public void onMenuFailed(String message, int code) {
    }
}
