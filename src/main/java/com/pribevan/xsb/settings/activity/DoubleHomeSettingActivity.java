package com.pribevan.xsb.settings.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.pribevan.dialog.SelectionDialogFragment;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.fragment.DoubleHomepageFragment;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * The double homepage's settings (routes DOUBLE_CHANGE_HOME, 首页位置, and DOUBLE_SETTING, 区县漫游):
 * the top tabs of the home tab (news_fragment_route with new_top_nav, from the kept home
 * configuration) in the selection dialog. 首页位置 keeps the picked tab as the one the double homepage
 * opens on; 区县漫游 takes the double homepage to the picked tab for this run. The screen closes
 * with the dialog.
 */
public class DoubleHomeSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainTabBean home = homeTab();
        if (home == null || home.new_top_nav == null || home.new_top_nav.list == null || home.new_top_nav.list.isEmpty()) {
            finish();
            return;
        }
        boolean changeHome = getIntent().getData() != null
                && TextUtils.equals(getIntent().getData().getPath(), getString(R.string.DOUBLE_CHANGE_HOME));
        SelectionDialogFragment dialog = SelectionDialogFragment.Companion.newInstance();
        dialog.setData(home.new_top_nav.list);
        dialog.setOnItemSelected((tab, position) -> {
            if (changeHome) {
                SPUtil.get().put(DoubleHomepageFragment.HOME_TAB_KEY, tab.url);
            } else {
                XSBCoreApplication.getInstance().setTag(R.id.double_roam_url, tab.url);
            }
            return Unit.INSTANCE;
        });
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                finish();
            }
        }, false);
        dialog.show(getSupportFragmentManager(), "double_home");
    }

    /** The home tab (news_fragment_route) of the kept home configuration, the base tenant's or the current one's. */
    private MainTabBean homeTab() {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        String json = SPUtil.get().getString(app.isBaseTenant() ? "homeConfigJson" : "homeConfigJson" + app.getTENANT_ID());
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<MainTabBean> tabs = JSON.parseArray(JSON.parseObject(json).getString("config_json"), MainTabBean.class);
        for (MainTabBean tab : tabs == null ? Collections.<MainTabBean>emptyList() : tabs) {
            if (tab.url != null && getString(R.string.news_fragment_route).equalsIgnoreCase(Uri.parse(tab.url).getPath())) {
                return tab;
            }
        }
        return null;
    }
}
