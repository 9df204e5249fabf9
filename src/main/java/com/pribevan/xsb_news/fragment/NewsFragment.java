/*
 * Loads the channel list from the server; tabSuccess then builds one page per channel in the
 * pager, links the channel strip and selects a page. The pager listener records beforeIndex and
 * currentIndex on each change, which the editor and unDateTab use to keep the user on the same
 * channel. Channel pages call back to colour, resize and stretch the header background, and only
 * the current page's calls take effect. The same response configures the under-floor pictures, and
 * subclasses adjust behaviour through hooks such as reFlashCurrentTab.
 */
package com.pribevan.xsb_news.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.INewsFragment;
import com.pribevan.xsb_news.NewsFragmentPagerListener;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsTabWithSecondTabPagerAdapter;
import com.pribevan.xsb_news.bean.NewsBeanBanner;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.bean.NewsTab;

import java.util.ArrayList;
import java.util.List;

/**
 * The news bottom tab: the title bar (NewsTitleView, from the tab's configuration), the strip of
 * channels the server lists (channel/list) and a pager of their pages, made by
 * NewsTabFragmentFactory through NewsTabWithSecondTabPagerAdapter. The channel editor
 * (EditNewTabFragment) reorders the channels. Its layout is the one named after the class
 * (news_fragment, subordinate_fragment, local_fragment).
 */
public class NewsFragment<P> extends BaseTitleFragment<NewsFragmentPresenter> implements INewsFragment, View.OnClickListener, LoadingView.ReloadListener {
    /** The header background behind the title and the channel strip. */
    public ImageView img_headerBg;
    public MyViewPager mvp_news;
    protected LinearLayout ll_tabs;
    public LoadingView lv_loading;
    protected View imb_editTab;
    /** The bottom tab's text, when the host hands it over. */
    protected TextView mainTabText;
    protected ViewPagerTabLayout vtl_vTab;
    public NewsTabWithSecondTabPagerAdapter pagerAdapter;
    /** The header background's colour; white until a page's banner colours it. */
    public int currentColor = Color.WHITE;
    /** Height of the header background when no page sets one: the title and the channel strip. */
    public int imgHeaderHeight;
    /** True when a picture lies under the title (pulling the list far opens it). */
    public boolean hasHeaderUnderFloor;
    /** The link a guest tapped on the header pictures, opened again after login. */
    public String jumpPath;
    /** The pages' lists start without a top margin (a subclass's own tab strip sits above them). */
    protected boolean isRecycleViewMarginTop_0;
    /**
     * Never null: tabSuccess always replaces it with a copy of what it receives.
     */
    protected List<NewsTab> tabs = new ArrayList<>();
    protected EditNewTabFragment editNewTabFragment;
    /**
     * Created in initView, so tabSuccess depends on initView having run before it.
     */
    NewsFragmentPagerListener pagerListener;
    /**
     * beforeIndex is the page shown before the last change and currentIndex the page shown now;
     * rebuilding the channels sets both to the same index.
     */
    int beforeIndex;
    int currentIndex;

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        // The title view learns its owning fragment before setMainTab hands it the configuration.
        newsTitleView = view.findViewById(R.id.ntv_newsTitle);
        if (newsTitleView != null) {
            newsTitleView.baseFragment = this;
        }
        setMainTab(mainTabBean);
        vtl_vTab = getVtl_vTab(view);
        // Uses the child fragment manager, so the channel pages belong to this fragment.
        pagerAdapter = new NewsTabWithSecondTabPagerAdapter(getChildFragmentManager());
        pagerListener = new NewsFragmentPagerListener(this) {
            @Override
            public void onPageSelected(int position) {
                // The indices are recorded before super runs, so whatever the listener's own
                // handling calls already sees the new index and the previous one.
                beforeIndex = currentIndex;
                currentIndex = position;
                super.onPageSelected(position);
            }
        };
        if (mvp_news != null) {
            mvp_news.addOnPageChangeListener(pagerListener);
        }
        if (lv_loading != null) {
            lv_loading.setReloadListener(this);
        }
        // The default header height is the title offset plus the title bar height; for example, 60
        // px plus 132 px gives 192 px.
        imgHeaderHeight = titleBottomContent + getResources().getDimensionPixelSize(R.dimen.mvp_title_height);
        getNewsTab();
    }

    /** The channel strip of the layout. */
    public ViewPagerTabLayout getVtl_vTab(View view) {
        return view.findViewById(R.id.vtl_vTab);
    }

    /** Asks the server for the channels. */
    protected void getNewsTab() {
        // The loading view is shown while the request runs.
        if (lv_loading != null) {
            Utils.setVisibility(lv_loading, View.VISIBLE);
            lv_loading.startLoading();
        }
        // Request code 1 routes the answer to newsTabListSuccess or newsTabFail, which carry
        // netRequestCode = 1.
        getHttpData(NewsApplication.getApi().getNewsTabList(), 1);
    }

    @MvpNetResult(netRequestCode = 1)
    public void newsTabListSuccess(NewsListResponse response) {
        // The under-floor pictures are set up even when the channel list turns out empty.
        showUnderFloor(response == null ? null : response.under_floor);
        // A null response passes null channels, which tabSuccess turns into an empty list and the
        // error view.
        tabSuccess(response == null ? null : response.app_nav, response, 0);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void newsTabFail(String tab, int statusCode) {
        disMissProgress();
        Utils.showLoadingError(lv_loading, statusCode);
    }

    /**
     * Shows the channels: one page each, the strip over them (hidden with one channel or none), and
     * the page at index selected and loaded.
     */
    public void tabSuccess(List<NewsTab> tabs, NewsListResponse response, int index) {
        // Copies the list, so later changes to the caller's list don't alter the pages.
        this.tabs = tabs == null ? new ArrayList<>() : new ArrayList<>(tabs);
        if (mvp_news == null) {
            return;
        }
        // With no channels, the loading view shows its error state for code 507 instead of an
        // empty pager.
        if (this.tabs.isEmpty()) {
            Utils.showLoadingError(lv_loading, 507);
            return;
        }
        if (lv_loading != null) {
            lv_loading.stopLoading();
            Utils.setVisibility(lv_loading, View.GONE);
        }
        // Clamps the index into range: with 3 channels, index 5 becomes 2 and -1 becomes 0.
        index = Math.max(0, Math.min(index, this.tabs.size() - 1));
        // news_list_first_radios and isRecycleViewMarginTop_0 are passed on to how the adapter
        // builds the pages.
        pagerAdapter.setData(this.tabs, response, getResources().getBoolean(R.bool.news_list_first_radios), isRecycleViewMarginTop_0);
        mvp_news.setAdapter(pagerAdapter);
        if (vtl_vTab != null) {
            vtl_vTab.setupWithViewPager(mvp_news);
        }
        // Both indices point at the new page, so the next change records it as the previous one.
        beforeIndex = currentIndex = index;
        mvp_news.setCurrentItem(index, false);
        pagerListener.selectPage(index);
        // Only subclasses returning true reload, and only a page that has loaded before; a page
        // that has not loaded is left to its own first load.
        if (reFlashCurrentTab()) {
            NewsTabFragment current = pagerAdapter.getFragment(index);
            if (current != null && current.hasLoad) {
                current.loadData(LoadType.FLASH);
            }
        }
    }

    /** Shows an edited channel list, staying on the channel shown before when it is still there. */
    public void unDateTab(List<NewsTab> tabs) {
        // The channel shown now is taken from the old list before it is replaced and found in the
        // new one through NewsTab's equals. If the old list is [A,B,C] on B and the new one is
        // [C,B], index 1 is selected; if B was dropped, indexOf gives -1 and the first channel is
        // shown.
        NewsTab current = currentIndex < this.tabs.size() ? this.tabs.get(currentIndex) : null;
        int index = tabs == null || current == null ? 0 : tabs.indexOf(current);
        tabSuccess(tabs, null, Math.max(index, 0));
    }

    /** Takes the bottom tab's configuration and builds the title bar from it. */
    public void setMainTab(MainTabBean mainTabBean) {
        // Kept even when there is no title view.
        this.mainTabBean = mainTabBean;
        if (newsTitleView != null && mainTabBean != null) {
            newsTitleView.setMainTabBean(mainTabBean);
        }
    }

    public void setMainTabText(TextView tabText) {
        mainTabText = tabText;
    }

    /** The channel editor, made once. */
    public EditNewTabFragment getEditFragment() {
        // The same editor instance is used for every opening, and its lists are refreshed through
        // setTabs before each show.
        if (editNewTabFragment == null) {
            editNewTabFragment = new EditNewTabFragment();
        }
        return editNewTabFragment;
    }

    protected void showEditNewTabFragment() {
        EditNewTabFragment fragment = getEditFragment();
        // A second tap while the editor is already showing does nothing.
        if (fragment.isAdded()) {
            return;
        }
        // Must come before show, since the editor's onCreateView reads these lists.
        fragment.setTabs(tabs, currentIndex);
        fragment.setOnDismissListener(this::onEditFragmentDismiss);
        fragment.show(getChildFragmentManager(), EditNewTabFragment.class.getSimpleName());
    }

    /**
     * The editor closed: the edited order is shown; a channel tapped in it (isModityTab) is
     * selected.
     */
    public void onEditFragmentDismiss(List<NewsTab> tabs, List<NewsTab> editList, boolean isModityTab) {
        // The tapped channel is selected only if it is still in the edited list. Otherwise
        // unDateTab keeps the previous channel when it survived the edit, or shows the first one.
        NewsTab select = isModityTab ? getEditFragment().getSelectTab() : null;
        if (select != null && tabs != null && tabs.contains(select)) {
            tabSuccess(tabs, null, tabs.indexOf(select));
        } else {
            unDateTab(tabs);
        }
    }

    /** Where the title bar's right item leads; the news tab's items open their own links. */
    public void getRightJumpPath() {
    }

    /** True when the fragment handles the title bar's right item itself. */
    public boolean isInterceptRightClick(MainTabBean mainTabBean) {
        return false;
    }

    /** True when disabled channels show "not available" instead of their list. */
    public boolean isNeedJudgeEnable() {
        return false;
    }

    /** True when the shown page reloads after the channel list came again. */
    protected boolean reFlashCurrentTab() {
        return false;
    }

    /** True when the title bar shows the unread message count. */
    public boolean showUnreadCount() {
        return true;
    }

    /** Back from the login a guest's tap on a header picture asked for (request 4): its link opens now. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The link opens only if the user is now logged in. jumpPath is cleared on every result,
        // so a stale link can't open after a later result.
        if (requestCode == 4 && !TextUtils.isEmpty(jumpPath) && XSBCoreApplication.getInstance().isLogin()) {
            JumpUtils.activityJump(this, jumpPath);
        }
        jumpPath = null;
    }

    @Override
    public boolean reLoad(View view) {
        // The reload button just asks for the channel list again.
        getNewsTab();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imb_editTab) {
            showEditNewTabFragment();
        }
    }

    public NewsTabWithSecondTabPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public int getBeforeIndex() {
        return beforeIndex;
    }

    public boolean isHide() {
        return isHidden();
    }

    /** Reloads the shown channel page. */
    @Override
    public void notifyFragmentFlash() {
        NewsTabFragment current = getCurrentFragment();
        if (current != null) {
            current.notifyFragmentFlash();
        }
    }

    private NewsTabFragment getCurrentFragment() {
        // null before the channels arrive or while the pager is empty.
        return pagerAdapter == null || mvp_news == null || pagerAdapter.getCount() == 0 ? null : pagerAdapter.getFragment(mvp_news.getCurrentItem());
    }

    /** A page became the shown one: the header goes back to its own colour until the page's banner colours it. */
    public void initNavTitle(NewsTabFragment fragment) {
        // Calls from pages that are not shown are ignored, so a page loading in the background
        // can't reset the header.
        if (fragment == getCurrentFragment()) {
            currentColor = Color.WHITE;
            setImg_headerBgHeight(imgHeaderHeight);
            setTitleBgViewAlpha(1, null, fragment);
        }
    }

    /**
     * The shown page's banner colours the header; scrolling fades it (alpha 1: scrolled past the
     * banner, the plain header). Other pages don't touch it.
     */
    public void setTitleBgViewAlpha(float alpha, NewsBeanBanner banner, NewsTabFragment fragment) {
        if (img_headerBg == null || fragment != getCurrentFragment()) {
            return;
        }
        // Without a banner colour the previous currentColor stays; a colour string that doesn't
        // parse falls back to white instead of throwing.
        if (banner != null && !TextUtils.isEmpty(banner.bg_color)) {
            try {
                currentColor = Color.parseColor(banner.bg_color);
            } catch (IllegalArgumentException e) {
                currentColor = Color.WHITE;
            }
        }
        // Alpha 0.3 draws the banner colour at opacity 0.7; alpha 1 or more draws plain white at
        // full opacity.
        img_headerBg.setBackgroundColor(alpha >= 1 ? Color.WHITE : currentColor);
        img_headerBg.setAlpha(alpha >= 1 ? 1 : 1 - alpha);
    }

    public void setImg_headerBgHeight(int height) {
        if (img_headerBg == null) {
            return;
        }
        ViewGroup.LayoutParams params = img_headerBg.getLayoutParams();
        // A height of zero or less restores the default imgHeaderHeight.
        params.height = height > 0 ? height : imgHeaderHeight;
        img_headerBg.setLayoutParams(params);
    }

    /** The list is pulled down: the header background stretches with it. */
    public void setImg_headerBgHeightScale(float heightScale, XRecyclerView xRecyclerView) {
        // Scales of zero or less are ignored; only the vertical scale changes.
        if (img_headerBg != null && heightScale > 0) {
            img_headerBg.setScaleY(heightScale);
        }
    }

    /**
     * the channel list's under-floor pictures: those under the title (with them the lists' own
     * pull-to-refresh is off, hasHeaderUnderFloor) and the floating ones in a bottom corner.
     */
    protected void showUnderFloor(com.pribevan.widget.underFloor.NewsUnderFloorConfig underFloor) {
        View view = getView();
        if (view == null) {
            return;
        }
        com.pribevan.xsb_news_common.widget.MyLoopBanner header = view.findViewById(R.id.mlb_headerUnderFloor);
        ViewGroup headerParent = view.findViewById(R.id.fl_headerUnderFloor);
        View index = view.findViewById(R.id.v_headerUnderFloorIndex);
        if (header != null && headerParent != null && index != null) {
            com.pribevan.widget.underFloor.UnderFloorUtilsKt.setImageTitle(this, header, headerParent, index, underFloor);
            // The flag is set only when all three header views exist, and it is true only when the
            // config has a non-empty title_bg_list.
            hasHeaderUnderFloor = underFloor != null && !Utils.isEmpty(underFloor.getTitle_bg_list());
        }
        View floatRoot = view.findViewById(R.id.news_underfloor_float);
        // The floating picture is set up only when the layout has its view and a config arrived;
        // img_headerBg is passed along with it.
        if (floatRoot != null && underFloor != null) {
            com.pribevan.widget.underFloor.UnderFloorUtilsKt.setFloatViewData(
                    com.pribevan.xsb_news.databinding.NewsIncludeUnderfloorFloatViewBinding.bind(floatRoot),
                    underFloor.getFloat_list(), underFloor.getFloat_open(), underFloor.getFloat_position(),
                    underFloor.getFloat_close(), img_headerBg, this);
        }
    }

    /** A far pull on a list: there is no picture under the title, so the pull just ends. */
    public void openUnderFloorView(Runnable onOpened) {
        // Runs the callback straight away, so the caller can finish its pull.
        if (onOpened != null) {
            onOpened.run();
        }
    }

    /** A page's list came with its header: the page is shown instead of the loading view. */
    public void childFragmentHasLoadSuccess(View header) {
        Utils.setVisibility(lv_loading, View.GONE);
    }

    /** Pull-to-refresh belongs to each page's list; the page ends it itself. */
    public void closeSmartRefreshLayout(int delay) {
    }

    /**
     * Does nothing here; a subclass can follow the pages' scroll state by overriding it.
     */
    public void onRecyclerViewScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    /**
     * Does nothing here; a subclass can follow the pages' scrolling by overriding it.
     */
    public void onRecyclerViewScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
