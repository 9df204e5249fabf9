/*
 * Builds the mine tab and keeps it current. initView wires the header and requests the menu config
 * and the recommended items once per view. onResume redraws the header from the cached Account
 * and, when logged in, refreshes the account details and the unread count. The menu cells are
 * flattened into MineShowItem entries for viewHelper, which pages them in the top banner. onUnread
 * then finds the notices entry by its URL and updates its count. viewHelper is released in
 * onDestroyView.
 */
package com.pribevan.xsb_mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.BannerViewAdapter;
import com.pribevan.xsb_mine.adapter.MineMedalRecyclerAdapter;
import com.pribevan.xsb_mine.adapter.MineShowItemAdapter.MineShowItem;
import com.pribevan.xsb_mine.bean.MineFragmentLayoutBean;
import com.pribevan.xsb_mine.bean.UnreadNotifyResponse;
import com.pribevan.xsb_mine.databinding.XsbMineItemMineMedalBeanLayoutBinding;
import com.pribevan.xsb_mine.databinding.XsbMineLayoutTopItemBinding;
import com.pribevan.xsb_mine.response.MineFragmentResponse;
import com.pribevan.xsb_mine.response.MineRecommendItemResponse;
import com.pribevan.xsb_mine.utils.ApiUtil;
import com.pribevan.xsb_mine.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The mine tab: the member's header (portrait, nickname, points and medals; a login prompt when signed
 * out), then the server's entries (app_version_customize_config/mine), paged by MineFragmentViewHelper,
 * with the unread notices counted on the notices entry, then the rows of myPage/list (MineConfigAdapter)
 * and its banner rows (BannerViewAdapter).
 */
public class MineFragment extends BaseTitleFragment<IBasePresenter> {
    private static final int REQUEST_MENU = 1;
    private static final int REQUEST_ACCOUNT = 2;
    private static final int REQUEST_RECOMMEND = 3;
    private static final int REQUEST_UNREAD = 4;
    /**
     * Entries per row that viewHelper uses when paging the menu items.
     */
    private static final int CELLS_A_ROW = 4;

    /**
     * Owns the menu pager and its item list. It lives as long as the fragment but is destroyed
     * along with each view.
     */
    final MineFragmentViewHelper viewHelper = new MineFragmentViewHelper();
    ImageView iv_avatar;
    TextView tv_nickname;
    TextView tv_integral;
    RecyclerView rv_config;
    RecyclerView rv_banner;
    XsbMineLayoutTopItemBinding topItemBinding;
    /**
     * The anonymous subclass supplies the item binding for each medal. attachToParent is false
     * because the RecyclerView attaches item views itself.
     */
    final MineMedalRecyclerAdapter<XsbMineItemMineMedalBeanLayoutBinding> medalAdapter = new MineMedalRecyclerAdapter<XsbMineItemMineMedalBeanLayoutBinding>() {
        @NonNull
        @Override
        public XsbMineItemMineMedalBeanLayoutBinding initVb(@NonNull ViewGroup parent) {
            return XsbMineItemMineMedalBeanLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        }
    };

    @Override
    public void initView(View view, IBasePresenter presenter) {
        iv_avatar = view.findViewById(R.id.iv_avatar);
        tv_nickname = view.findViewById(R.id.tv_nickname);
        tv_integral = view.findViewById(R.id.tv_integral);
        rv_config = view.findViewById(R.id.rv_config);
        rv_banner = view.findViewById(R.id.rv_banner);
        RecyclerView rv_medal = view.findViewById(R.id.rv_medal);
        // Flexbox lets the medals wrap onto new lines instead of scrolling.
        rv_medal.setLayoutManager(new FlexboxLayoutManager(getContext()));
        rv_medal.addItemDecoration(MineMedalRecyclerAdapter.Companion.getFlexboxItemDecoration(getContext()));
        rv_medal.setAdapter(medalAdapter);
        rv_banner.setLayoutManager(new LinearLayoutManager(getContext()));
        // Attached to ll_top right away because attachToParent is true; ll_top must exist in this
        // layout.
        topItemBinding = XsbMineLayoutTopItemBinding.inflate(getLayoutInflater(), view.findViewById(R.id.ll_top), true);
        // A signed-out user goes to login; a signed-in one goes to the edit page with type 1.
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
        // Requested once per view creation. Account details and unread counts are fetched again on
        // every onResume.
        getHttpData(ApiUtil.api().getMineConfig(), REQUEST_MENU);
        getHttpData(ApiUtil.api().getRecommendItems(), REQUEST_RECOMMEND);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Draws from the cached account at once; onAccountDetail redraws it when fresh data
        // arrives.
        showAccount();
        if (XSBCoreApplication.getInstance().isLogin()) {
            getHttpData(ApiUtil.api().getAccountDetail(), REQUEST_ACCOUNT);
            getHttpData(ApiUtil.api().getUnreadStatistics(), REQUEST_UNREAD);
        }
    }

    @Override
    public void onDestroyView() {
        viewHelper.destroy();
        super.onDestroyView();
    }

    private void showAccount() {
        Account account = XSBCoreApplication.getInstance().getAccount();
        // Returns when the header views have not been found yet.
        if (tv_nickname == null) {
            return;
        }
        // Signed out, the header shows the login hint, hides points, resets the avatar and clears
        // the medals.
        if (account == null) {
            tv_nickname.setText(R.string.xsb_mine_login_hint);
            tv_integral.setVisibility(View.GONE);
            iv_avatar.setImageResource(R.mipmap.xsb_mine_default_avatar);
            medalAdapter.setMineMedalBeanList(null);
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
        // Copies the new name and avatar into the cached Account and stores it back, so later
        // calls to getAccount see them.
        account.nick_name = response.nick_name;
        account.image_url = response.image_url;
        XSBCoreApplication.getInstance().setAccount(account);
        showAccount();
        // Points are shown only after a successful detail response, never from the cache.
        tv_integral.setVisibility(View.VISIBLE);
        tv_integral.setText(getString(R.string.xsb_mine_integral, response.integral));
        medalAdapter.setMineMedalBeanList(response.medal_list);
    }

    @MvpNetResult(netRequestCode = REQUEST_ACCOUNT, isSuccess = false)
    public void onAccountDetailFailed(String message, int code) {
    }

    @MvpNetResult(netRequestCode = REQUEST_MENU)
    public void onMenu(MineFragmentResponse response) {
        // Flattens the rows: config_json [[a, b], [c]] becomes [a, b, c]. viewHelper then lays
        // them out CELLS_A_ROW to a row. A null response still passes an empty list.
        List<MineShowItem> items = new ArrayList<>();
        if (response != null && response.config_json != null) {
            for (List<MineFragmentLayoutBean> row : response.config_json) {
                for (MineFragmentLayoutBean cell : row) {
                    items.add(new MineShowItem(cell.title, cell.icon, cell.url));
                }
            }
        }
        // Tapping an entry opens its URL. Entries with no URL do nothing.
        viewHelper.setItemBannerData(topItemBinding.getRoot(), topItemBinding, CELLS_A_ROW, items, (v, item, position) -> {
            if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                JumpUtils.activityJump(this, item.getUrl());
            }
        });
        // Asked for again here because an unread response that arrives before the menu may find no
        // notices entry to count on.
        if (XSBCoreApplication.getInstance().isLogin()) {
            getHttpData(ApiUtil.api().getUnreadStatistics(), REQUEST_UNREAD);
        }
    }

    @MvpNetResult(netRequestCode = REQUEST_MENU, isSuccess = false)
    public void onMenuFailed(String message, int code) {
    }

    /** The unread notices, counted on the entry that opens the notices. */
    @MvpNetResult(netRequestCode = REQUEST_UNREAD)
    public void onUnread(UnreadNotifyResponse response) {
        // The notices entry is the one whose URL equals this string resource.
        String notices = getString(R.string.message_NotifyActivity);
        for (MineShowItem item : viewHelper.getMineShowItemList()) {
            if (TextUtils.equals(notices, item.getUrl())) {
                // A new item with the same title, icon and URL carries the count, which is 0 when
                // the response is null, and goes to viewHelper to update the list.
                MineShowItem counted = new MineShowItem(item.getTitle(), item.getIcon(), item.getUrl());
                counted.setUnreadCount(response == null ? 0 : response.count);
                viewHelper.notifyMineShowAdapter(counted);
            }
        }
    }

    @MvpNetResult(netRequestCode = REQUEST_UNREAD, isSuccess = false)
    public void onUnreadFailed(String message, int code) {
    }

    @MvpNetResult(netRequestCode = REQUEST_RECOMMEND)
    public void onRecommend(MineRecommendItemResponse response) {
        // The response may be null here; BannerViewAdapter then gets a null list.
        viewHelper.initConfigView(getViewLifecycleOwner(), rv_config, response);
        rv_banner.setAdapter(new BannerViewAdapter(response == null ? null : response.recommend_list));
    }

    @MvpNetResult(netRequestCode = REQUEST_RECOMMEND, isSuccess = false)
    public void onRecommendFailed(String message, int code) {
        // When the recommended items fail, the config list is hidden; the banner list is left as
        // it is.
        rv_config.setVisibility(View.GONE);
    }
}
