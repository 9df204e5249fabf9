/*
 * Runs the home screen as a request-driven sequence. initView registers the page with
 * XSBApplication and asks for the home configuration (code 1). Its success stores the JSON and
 * builds the tab bar once, and the first entry's default_module_index picks the opening tab. Only
 * then is the pop-up requested (code 2). Taps, event-bus selections and the opening selection all
 * go through onTabClick, which either jumps to a route or asks the presenter to swap the shown
 * fragment. onDestroy clears the application's reference only if it still points here.
 */
package com.pribevan.xsb_main;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.torvavel.news.listen.SwitchFloatingXHelper;

import com.alibaba.fastjson.JSON;
import com.lorvivan.base.utils.EventBusUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.bean.MainHomeAdResponse;
import com.pribevan.xsb_main.mainHelper.CreateHomeTab;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;
import com.torsadex.familyeducation.fragment.FamilyEducationFragment;

/**
 * The main page (route main_activity_path), where the splash goes on to. The server's home
 * configuration gives its bottom tabs (CreateHomeTab); the selected tab's page goes into fl_content.
 * The configuration is kept (homeConfigJson) for the settings page. Once the tabs are built, the
 * server's home pop-up (a picture or an article) shows over them.
 * While it runs, links handed to the app (UriOpenActivity) open their pages directly. The mine tab's
 * tasks select a tab by its position (MAIN_UPDATE_SELECT_POSITION); the family-education tab reloads
 * when its profile has been completed (request code 10). Made for a tenant other than the app's own, it
 * shows the floating 返回 window (SwitchFloatingXHelper), which goes back to the own tenant; made for
 * the own tenant, it closes that window.
 */
@NBSInstrumented
public class MainActivity extends BaseActivity<MainActivityPresenter> {
    /**
     * Null until the home configuration has arrived; setupTabs relies on that to build the bar
     * only once.
     */
    public MainTabViewGroup tab_container;
    /**
     * The fragment now on screen, handed to the presenter on every switch; onActivityResult checks
     * its type.
     */
    public Fragment currentShowFragment;
    /** The update download's bar above the tabs (main_download_progress), inflated on first use. */
    public View llDownloadProgress;
    /**
     * Views inside the download bar, set by initDownloadProgress and null until it has run.
     */
    public TextView tvMainDownText;
    public View llProgress;
    public ProgressBar pbDownUpdate;
    public View downloadProgressClose;

    /** The main page on screen, if any. */
    public static MainActivity current() {
        // Reads the field that initView sets and onDestroy clears, so it is null before the page
        // starts and after it ends. The cast requires the application to be an XSBApplication.
        return ((XSBApplication) XSBCoreApplication.getInstance()).mainActivity;
    }

    @Override
    public void initView(MainActivityPresenter presenter) {
        // Set when the main page is created, so other code can tell that the main page has started
        // in this process.
        XSBCoreApplication.getInstance().setTag(R.id.isAppRunning, true);
        ((XSBApplication) XSBCoreApplication.getInstance()).mainActivity = this;
        // The answer comes back to getHomeConfigSuccess through request code 1.
        getHttpData(CreateTaskFactory.createService(Api.class).getHomeConfig(), 1);
        // Observed with this activity as owner, so events arrive only while it is at least started
        // and stop at destroy. The event's position indexes the bar's children.
        EventBusUtils.INSTANCE.get("MAIN_UPDATE_SELECT_POSITION", Integer.class).observe(this, position -> onTabClick(position, tab_container.getChildView(position)));
        // Checked on every creation, so after switchTenant rebuilds this page, the floating window
        // matches the tenant now in force.
        if (XSBCoreApplication.getInstance().isBaseTenant()) {
            SwitchFloatingXHelper.INSTANCE.closeFloatingView();
        } else {
            SwitchFloatingXHelper.INSTANCE.createFloatingWindow();
        }
    }

    @MvpNetResult(netRequestCode = 1)
    public void getHomeConfigSuccess(HomeConfigResponse response) {
        // Stored before the tabs are built, under a tenant-specific key, so each tenant's
        // configuration is kept apart.
        SPUtil.get().put(homeConfigKey(), JSON.toJSONString(response));
        setupTabs(response);
    }

    /** The key the configuration is kept under: the base tenant's, or with the tenant id appended. */
    private static String homeConfigKey() {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // For example, a tenant with id 12 is stored under homeConfigJson12, and the base tenant
        // under plain homeConfigJson.
        return app.isBaseTenant() ? "homeConfigJson" : "homeConfigJson" + app.getTENANT_ID();
    }

    private void setupTabs(HomeConfigResponse response) {
        // Returns when the configuration is missing or empty, which leaves the page without tabs.
        // It also returns when tabs already exist, so a repeated answer never adds a second bar.
        if (response == null || response.config_json == null || response.config_json.isEmpty() || tab_container != null) {
            return;
        }
        // CreateHomeTab builds the bar from the response, and onTabClick reads each child's tags
        // (page, path, MainTabBean), so the bar must set them.
        tab_container = CreateHomeTab.createTabGroup(response);
        ((ViewGroup) findViewById(R.id.fl_main_tab)).addView(tab_container);
        tab_container.setOnTabClickListener(this::onTabClick);
        // The opening tab is the first entry's default_module_index, capped at the last tab: with
        // 4 entries and an index of 6, the page opens tab 3.
        int selected = Math.min(response.config_json.size() - 1, response.config_json.get(0).default_module_index);
        // Goes through onTabClick, so the opening tab is shown exactly as a tap would show it,
        // including a jump when that tab has no page.
        onTabClick(selected, tab_container.getChildView(selected));
        // Requested only after a successful build, so an empty configuration means no pop-up at
        // all.
        getHttpData(CreateTaskFactory.createService(Api.class).getHomeAd(), 2);
    }

    @MvpNetResult(netRequestCode = 2)
    public void getHomeAdSuccess(MainHomeAdResponse response) {
        // The presenter decides how the picture or article pop-up is shown; this page passes only
        // itself as host.
        MainActivityPresenter.showHomeAdDialog(this, response);
    }

    /** A tab with a page shows it; a tab without one (a link, the post button) opens its path. */
    private void onTabClick(int position, MainTabView tab) {
        // The view's plain tag holds the tab's fragment when the tab has one.
        Object page = tab.getTag();
        String path = String.valueOf(tab.getTag(R.id.mainTabTag_path));
        // Not a fragment: the route is opened and the bar's selection stays where it was.
        if (!(page instanceof Fragment)) {
            JumpUtils.activityJump(this, path);
            return;
        }
        MainTabBean item = (MainTabBean) tab.getTag(R.id.tag_item_position);
        // The presenter swaps the fragments and reports whether the switch happened. The tab is
        // checked only then, so a refused switch keeps the old selection.
        if (presenter.showFragment(tab, path, (Fragment) page, this, item.isStatusBarDark, currentShowFragment)) {
            tab_container.check(position);
        }
    }

    public void initDownloadProgress() {
        // Returns at once after the first call, so the stub is inflated only once; a ViewStub
        // cannot be inflated twice.
        if (llDownloadProgress != null) {
            return;
        }
        // The stub replaces itself with its layout, and later lookups go through
        // llDownloadProgress.
        llDownloadProgress = ((ViewStub) findViewById(R.id.vs_download_progress)).inflate();
        tvMainDownText = llDownloadProgress.findViewById(R.id.tvMainDownText);
        llProgress = llDownloadProgress.findViewById(R.id.llProgress);
        pbDownUpdate = llDownloadProgress.findViewById(R.id.pbDownUpdate);
        downloadProgressClose = llDownloadProgress.findViewById(R.id.downloadProgressClose);
        // Close only hides the bar. A later initDownloadProgress call returns early and does not
        // show it again.
        downloadProgressClose.setOnClickListener(v -> llDownloadProgress.setVisibility(View.GONE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 10 with RESULT_OK while the family-education page is shown;
        // any other result is ignored.
        if (requestCode == 10 && resultCode == RESULT_OK && currentShowFragment instanceof FamilyEducationFragment) {
            ((FamilyEducationFragment) currentShowFragment).notifyFragmentFlash();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter sees the key first, with false as its third argument. The activity's
        // default handling runs only when the presenter declines.
        return presenter.onKeyDown(this, keyCode, false) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XSBApplication app = (XSBApplication) XSBCoreApplication.getInstance();
        // Clears the reference only when it still points to this page. A newer MainActivity
        // created before this one is destroyed, as after switchTenant's new task, keeps its own
        // reference.
        if (app.mainActivity == this) {
            app.mainActivity = null;
        }
    }
}
