/*
 * Shows the news tabs for a chosen subordinate area. It requests the area list through the
 * presenter and receives the answer in newsTabSuccess or newsTabFail, both tagged with request
 * code 1. When param is empty, the chosen area is read from and written to a local cache under
 * getCacheKey(). Otherwise title is sent as the city name and the tabs are shown directly.
 * initView reads title and isSingleActivity, so setTitle(String, String, boolean) has to run
 * before it. getNewsTab re-requests only when the presenter's user id differs from the one last
 * seen.
 */
package com.pribevan.subordinate.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.MainTabTitleBean;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.subordinate.activity.NewsSubordinateActivity;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.EditNewTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news_common.bean.NewsTab;

import java.util.ArrayList;
import java.util.List;

/**
 * describe： 下属地区的fragment
 */
public class SubordinateFragment<P> extends NewsFragment<NewsFragmentPresenter> {
    /**
     * Optional stub that can be null. In news-channel mode getVtl_vTab inflates it to replace the
     * parent's tab layout.
     */
    @Nullable
    @BindView(9626)
    ViewStub vs_secondLocalTabFragment;
    /**
     * Area the tabs are currently built for. It is loaded from the cache, replaced by
     * handlerCurrentTab when reFlashBtn is set, and handed to the change-city screen.
     */
    protected NewsTab currentTab;
    /**
     * User id the tabs were last requested for. Setting it to null makes the next getNewsTab call
     * request again.
     */
    String userId;
    protected SubordinateEditTabFragment editTabFragment;
    /**
     * Longest title shown unshortened in NewsSubordinateActivity. For example, the 7-character
     * "ABCDEFG" becomes "ABCD..." (the first 4 characters plus dots).
     */
    public final static int titleLength = 5;
    /**
     * When the loading view shows exactly this text, reLoad opens the city chooser instead of
     * requesting again.
     */
    public final static String reloadText = "点我选择";
    public String title;
    /**
     * A non-empty value turns off cache handling (see isOperateCache) and hides the right header
     * view in single-activity mode.
     */
    public String param;
    /**
     * Created once by getRequest and reused; its userId and city_name are rewritten on every
     * getRequest call.
     */
    protected GetNewsLocalTabRequest request;
    /*是否是新闻频道的fragment*/
    public boolean isNewsTab;
    boolean isSingleActivity = false;

    /**
     * The edit fragment is created once, but its request is refreshed on each call so it carries
     * the current user and city.
     */
    @Override
    public EditNewTabFragment getEditFragment() {
        if (editTabFragment == null) {
            editTabFragment = new SubordinateEditTabFragment();
        }
        editTabFragment.setRequest(getRequest());
        return editTabFragment;
    }

    @Override
    protected void getNewsTab() {
        if (presenter == null) return;
        // Requests only after the user id changes. The tab strip stays hidden until a response
        // makes it visible again.
        if (!presenter.getUserId().equals(userId)) {
            Utils.setVisibility(ll_tabs, View.GONE);
            userId = presenter.getUserId();
            presenter.getSubordinateTab(getRequest());
        }
    }

    public String getCacheKey() {
        return "cacheSubordinateKey";
    }

    public int getOnChangeCityPath() {
        return R.string.SubordinateChangeActivity;
    }

    /**
     * Builds the request with type 2 and the account id, or null when no account. In cache mode
     * city_name comes from the cached area and is left unchanged when nothing is cached; otherwise
     * it is the title field.
     */
    public GetNewsLocalTabRequest getRequest() {
        if (request == null) {
            request = new GetNewsLocalTabRequest();
            request.type = 2;
        }
        Account account = XSBCoreApplication.getInstance().getAccount();
        request.userId = account == null ? null : account.id;
        if (isOperateCache()) {
            NewsTab newsTab = NewsFragmentPresenter.getCacheChooseSubordinate(getCacheKey());
            if (newsTab != null)
                request.city_name = newsTab.name;
        } else request.city_name = title;
        return request;
    }

    @Override
    public void getRightJumpPath() {
        // The current area travels under "STRING_KEY" with request code 100; a RESULT_OK reply
        // reloads the tabs in onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putParcelable("STRING_KEY", currentTab);
        JumpUtils.activityJump(this, getOnChangeCityPath(), bundle, 100);
    }

    /**
     * Returns a string resource id: the local title for LocalFragment instances, otherwise the
     * subordinate title.
     */
    public int getTitle() {
        return this instanceof LocalFragment ? R.string.news_local_title : R.string.news_subordinate_title;
    }

    @Override
    public ViewPagerTabLayout getVtl_vTab(View view) {
        ViewPagerTabLayout tl = super.getVtl_vTab(view);
        // Only in news-channel mode with the stub present: the strip gets a white background and
        // wrap-content height, and the parent's tab layout is swapped for the inflated stub.
        if (isNewsTab && ll_tabs != null && vs_secondLocalTabFragment != null) {
            ll_tabs.setBackgroundResource(R.color.white);
            ll_tabs.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ll_tabs.setLayoutParams(ll_tabs.getLayoutParams());
            if (tl != null) ll_tabs.removeView(tl);
            tl = (ViewPagerTabLayout) vs_secondLocalTabFragment.inflate();
            //如果布局文件存在id为“vs_secondLocalTabFragment”的layout
            isRecycleViewMarginTop_0 = true;
        }
        return tl;
    }

    /**
     * @param data       返回当前的数据
     * @param isRefresh  是否是刷新操作。
     * @param reFlashBtn 是否是重新刷新按钮。
     */
    public boolean handlerCurrentTab(OtherCityListResponse data, boolean isRefresh, boolean reFlashBtn) {
        // Returns true when there is no usable area, which tells the caller to stop. With
        // reFlashBtn, currentTab becomes data.own_area and is saved even when that is null.
        LogUtils.log("--------handlerCurrentTab------->" + data + "-->" + reFlashBtn);
        if (reFlashBtn) {
            currentTab = data == null ? null : data.own_area;
            NewsFragmentPresenter.saveCacheChooseSubordinate(getCacheKey(), currentTab);
        }
        LogUtils.log("--------handlerCurrentTab---currentTab---->" + currentTab);
        /*首次进来不显示loadingview*/
        if (data == null || currentTab == null) {/*当前城市异常。则显示空界面*/
            setTitle(TextUtils.isEmpty(title) ? getString(getTitle()) : title);
            if (mainTabText != null)
                mainTabText.setText(getTitle());
            //第一次进来不显示
            if (!isRefresh) Utils.showLoadingError(lv_loading, 507);
            Utils.setVisibility(ll_tabs, View.GONE);
            return true;
        }
        Utils.setVisibility(ll_tabs, View.VISIBLE);
        return false;
    }

    /**
     * Sets the header title from the cached area in cache mode. Otherwise, or when the cache is
     * empty, it uses title or the default resource.
     */
    public void initViewAfter() {
        isShowRightView();
        /*是否可以进行操作修改本地缓存*/
        if (isOperateCache()) {
            currentTab = NewsFragmentPresenter.getCacheChooseSubordinate(getCacheKey());
            LogUtils.log("-------------initViewAfter------>" + currentTab);
            if (currentTab != null) {
                setTitle(currentTab.name);
            } else
                setTitle(TextUtils.isEmpty(title) ? getString(getTitle()) : title);
        } else
            setTitle(TextUtils.isEmpty(title) ? getString(getTitle()) : title);
    }

    @Override
    public boolean isInterceptRightClick(MainTabBean newsSubordinateHeaderNavConfigBeans) {
        // Always intercepts the right header click; onClick and getRightJumpPath handle it.
        return true;
    }

    @Override
    public boolean isNeedJudgeEnable() {
        return true;
    }

    /**
     * param为空时才操作本地缓存
     */
    public boolean isOperateCache() {
        // True when param is null or empty.
        return TextUtils.isEmpty(param);
    }

    /**
     * 当是单独的逻辑中,那么右划需要隐藏
     */
    public void isShowRightView() {
        // Hides the right header area only when param is set in single-activity mode.
        if (!TextUtils.isEmpty(param) && isSingleActivity && newsTitleView != null)
            Utils.setVisibility(newsTitleView.ll_right, View.GONE);
    }

    /**
     * 请求失败
     */
    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void newsTabFail(String tab, int statusCode) {
        super.newsTabFail(tab, statusCode);
    }

    /**
     * 请求成功
     */
    @MvpNetResult(netRequestCode = 1)
    public void newsTabSuccess(OtherCityListResponse data) {
        // In cache mode this passes reFlashBtn true, so own_area becomes the cached current area.
        // Otherwise a null response shows error 508, and the strip is visible only with more than
        // one area: one area gives GONE.
        disMissProgress();
        if (isOperateCache()) newsTabSuccess(data, false, true);
        else {
            if (data == null) Utils.showLoadingError(lv_loading, 508);
            Utils.setVisibility(ll_tabs, data != null && Utils.getSize(data.areas) > 1 ? View.VISIBLE : View.GONE);
            tabSuccess(data == null ? null : data.areas, null, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clearing userId first lets getNewsTab pass its user check and request the list for the
        // newly chosen city.
        if (resultCode != Activity.RESULT_OK) return;
        userId = null;
        getNewsTab();
    }

    @Override
    @OnClick(7811)
    public void onClick(View v) {
        // Ignores rapid repeat clicks and clicks on views that are not visible.
        if (ClickTracker.isDoubleClick()) return;
        if (v.getVisibility() != View.VISIBLE) return;
        int id = v.getId();
        if (id == R.id.ll_right) getRightJumpPath();
        else if (id == R.id.imb_editTab) showEditNewTabFragment();
    }

    @Override
    public void onEditFragmentDismiss(List<NewsTab> tabs, List<NewsTab> editList, boolean isModityTab) {
        // Only when isModityTab is false are the tabs applied and saved, together with the edit
        // list, against the current request.
        if (!isModityTab) {
            unDateTab(tabs);
            presenter.saveLocalTab(tabs, editList, getRequest());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads on becoming visible, still subject to the user id check.
        if (!hidden) getNewsTab();
    }

    @Override
    public void onResume() {
        super.onResume();
        getNewsTab();
    }

    @Override
    protected boolean reFlashCurrentTab() {
        return true;
    }

    @Override
    public boolean reLoad(View view) {
        // Assumes the view is a TextView. It returns false after opening the city chooser and true
        // after requesting again.
        if (reloadText.equals(((TextView) view).getText().toString())) {
            getRightJumpPath();
            return false;
        }
        reLoadGet();
        return true;
    }

    public void reLoadGet() {
        // Requests without checking or updating userId.
        presenter.getSubordinateTab(getRequest());
    }

    @Override
    public void setMainTabText(TextView tabText) {
        super.setMainTabText(tabText);
        // Passes a null title, so setTextViewText falls back to the title field or the default
        // resource.
        setTextViewText(tabText, null);
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setTextViewText(TextView tabText, String title) {
        // Re-reads the cache on every call, replacing currentTab even outside cache mode. The
        // title priority is this.title, then the argument, then the default resource.
        currentTab = NewsFragmentPresenter.getCacheChooseSubordinate(getCacheKey());
        if (currentTab == null || !isOperateCache()) {
            if (TextUtils.isEmpty(this.title)) {
                if (TextUtils.isEmpty(title)) title = XSBCoreApplication.getInstance().getString(getTitle());
            } else title = this.title;
            setTitle(title);
        } else {
            setTitle(currentTab.name);
            NewsFragmentPresenter.setTabText(currentTab.name, tabText);
        }
    }

    /**
     * 设置标题,和是否是单独的一个界面显示
     *
     * @param isSingleActivity 是否是单独的一个界面进行显示
     */
    public void setTitle(String title, String param, boolean isSingleActivity) {
        // Only stores the values; nothing on screen changes until initView or a later title
        // update.
        this.title = title;
        this.param = param;
        this.isSingleActivity = isSingleActivity;
    }

    /**
     * 显示其它的地方切换的为空的文字
     */
    public void showChangeCityEmptyLayout() {
        Utils.showLoadingError(lv_loading, 507);
        // Shows error 507, then replaces its empty-state text.
        if (lv_loading != null && null != lv_loading.getTv_emptyText()) lv_loading.getTv_emptyText().setText("没有发现数据~");
    }

    @Override
    protected void showEditNewTabFragment() {
        // Refreshes the request on an existing edit fragment before the parent shows it.
        if (editTabFragment != null) editTabFragment.setRequest(getRequest());
        super.showEditNewTabFragment();
    }

    @Override
    public boolean showUnreadCount() {
        return false;
    }

    @Override
    public void initView(View view, NewsFragmentPresenter newsFragmentPresenter) {
        // Read before super.initView so the flag already holds while the parent sets up the view.
        if (null != getArguments() && getArguments().containsKey("isNewsTab")) {
            isNewsTab = getArguments().getBoolean("isNewsTab", false);
        }
        super.initView(view, newsFragmentPresenter);
        if (isSingleActivity) {
            // Builds a header config with three lists: an empty first entry, a left entry holding
            // the title, and a right entry holding the change-area text. Both entries use id 100.
            MainTabBean subordinateBean = new MainTabBean();
            subordinateBean.header_nav_config = new ArrayList<>();
            subordinateBean.header_nav_config.add(new ArrayList<>());
            List<MainTabTitleBean> left = new ArrayList<>();
            MainTabTitleBean mainTabTitleBean = new MainTabTitleBean();
            mainTabTitleBean.id = 100;
            mainTabTitleBean.title_name = TextUtils.isEmpty(title) ? getString(getTitle()) : title;
            left.add(mainTabTitleBean);
            subordinateBean.header_nav_config.add(left);

            List<MainTabTitleBean> right = new ArrayList<>();
            MainTabTitleBean mainRigthTabTitleBean = new MainTabTitleBean();
            mainRigthTabTitleBean.id = 100;
            mainRigthTabTitleBean.title_name = getString(R.string.news_fragment_subordinate_title_right_text);
            right.add(mainRigthTabTitleBean);
            subordinateBean.header_nav_config.add(right);

            setMainTab(subordinateBean);
        }
        // The edit button is hidden in news-channel mode.
        if (!isNewsTab) initViewAfter();/*在新闻频出需要手动调用*/
        Utils.setVisibility(imb_editTab, isNewsTab ? View.GONE : View.VISIBLE);
        if (isSingleActivity && newsTitleView != null)
            newsTitleView.setBackgroundResource(R.drawable.news_title_bg_default_white);
    }

    /**
     * 设置标题的文字,支持纯文字
     *
     * @param titleText
     */
    public void setTitle(String titleText) {
        // The full text goes to the title view and only NewsSubordinateActivity gets the shortened
        // text. The middle area becomes invisible when text is set and the logo view exists;
        // otherwise it is shown.
        if (newsTitleView == null) return;
        // 只有NewsSubordinateActivity的标题使用截断后的文字
        String shortTitleText = titleText;
        if (titleText != null && titleText.length() > titleLength)
            shortTitleText = String.format(("%s..."), titleText.subSequence(0, titleLength - 1));

        if (!TextUtils.isEmpty(titleText) && newsTitleView.rtv_news_titleLogo != null) {
            newsTitleView.setTitleText(titleText, XSBCoreApplication.getInstance().getResources().getColor(R.color.mvp_news_middle_title_textColor));
            Utils.setVisibility(newsTitleView.ll_middle, View.INVISIBLE);
        } else Utils.setVisibility(newsTitleView.ll_middle, View.VISIBLE);
        if (getActivity() instanceof NewsSubordinateActivity)//在NewsSubordinateActivity中设置titleBar的文字
            ((NewsSubordinateActivity) getActivity()).setTitle(shortTitleText);
    }
    /**
     * 请求成功  用于其它模块
     *
     * @param data
     */
    public void newsTabSuccess(OtherCityListResponse data, boolean isRefresh, boolean reFlashBtn) {
        // Stops when handlerCurrentTab finds no area. On a first load with data, it merges the
        // cached area list for the same request with the fetched one, stores the result back into
        // data.areas and saves it. It then shows the tabs, or the empty layout when there are
        // none.
        if (handlerCurrentTab(data, isRefresh, reFlashBtn)) return;
        setMainTabText(mainTabText);
        //取出磁盘中原有的数据与新请求到的数据进行比对并保存
        if (!isRefresh && data != null) {
            LogUtils.log("--------newsTabSuccess--111----->");
            RT rt = Utils.readCachedResult(NewsApplication.getApi().getLocalAreaList(getRequest()));
            List<NewsTab> localTabs_local = rt != null && rt.data != null ? ((OtherCityListResponse) rt.data).areas : null;
            List<NewsTab> localTabs_request = presenter.getMatchingData(localTabs_local, data.areas);
            data.areas = localTabs_request;
            presenter.saveLocalTab(localTabs_request, null, getRequest());
        }
        Utils.setVisibility(ll_tabs, data != null && Utils.getSize(data.areas) > 1 ? View.VISIBLE : View.GONE);/*设置是否显示tab*/
        tabSuccess(data == null ? null : data.areas, null, 0);
        if (data == null || Utils.isEmpty(data.areas)) {
            LogUtils.log("--------newsTabSuccess--2222----->");
            showChangeCityEmptyLayout();
        }
    }
}
