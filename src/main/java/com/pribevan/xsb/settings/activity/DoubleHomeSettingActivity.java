package com.pribevan.xsb.settings.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.lorvivan.base.utils.EventBusUtils;
import com.pribevan.dialog.SelectionDialogFragment;
import com.pribevan.mvp.bean.TenantListResponseData;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleTabBean;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb.loginregister.dialog.SwitchDialogUtil;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.fragment.DoubleHomepageFragment;
import com.selrovel.passport.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * The settings' choices in the selection dialog. 首页位置 (route DOUBLE_CHANGE_HOME): the top tabs of
 * the home tab (news_fragment_route with new_top_nav, from the kept home configuration); the picked
 * tab is kept as the one the double homepage opens on. 区县漫游 (route DOUBLE_SETTING): the tenants of
 * the kept tenant list (tenant_list_cache) by name, the current one marked 当前; another one picked
 * and confirmed (SwitchDialogUtil) is posted as switch_tenant_immediately: the app takes it as its tenant
 * and makes the main page again for it (XSBApplication).
 * The screen closes with the dialogs.
 */
public class DoubleHomeSettingActivity extends AppCompatActivity {
    private boolean switching;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean changeHome = getIntent().getData() != null
                && TextUtils.equals(getIntent().getData().getPath(), getString(R.string.DOUBLE_CHANGE_HOME));
        MainTabBean home = changeHome ? homeTab() : null;
        List<TenantListResponseData> tenants = changeHome ? null
                : JSON.parseArray(SharedPreferencesUtil.getInstance().getString("tenant_list_cache"), TenantListResponseData.class);
        List<NewsTitleTabBean> items = changeHome ? (home == null || home.new_top_nav == null ? null : home.new_top_nav.list) : tenantItems(tenants);
        if (items == null || items.isEmpty()) {
            finish();
            return;
        }
        SelectionDialogFragment dialog = SelectionDialogFragment.Companion.newInstance();
        dialog.setData(items);
        dialog.setOnItemSelected((item, position) -> {
            if (changeHome) {
                SPUtil.get().put(DoubleHomepageFragment.HOME_TAB_KEY, item.url);
            } else if (!TextUtils.equals(tenants.get(position).getTenant_id(), XSBCoreApplication.getInstance().getTENANT_ID())) {
                switching = true;
                SwitchDialogUtil.INSTANCE.showSwitchCheckDialog(this, item.title, "", () -> {
                    EventBusUtils.INSTANCE.get("switch_tenant_immediately").post(tenants.get(position).getTenant_id());
                    return Unit.INSTANCE;
                }, null, () -> {
                    finish();
                    return Unit.INSTANCE;
                }, "取消");
            }
            return Unit.INSTANCE;
        });
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (!switching) {
                    finish();
                }
            }
        }, false);
        dialog.show(getSupportFragmentManager(), "double_home");
    }

    /** The tenants as the dialog's rows: the name, and 当前 under the app's tenant. */
    private static List<NewsTitleTabBean> tenantItems(List<TenantListResponseData> tenants) {
        if (tenants == null) {
            return null;
        }
        List<NewsTitleTabBean> items = new ArrayList<>();
        for (TenantListResponseData tenant : tenants) {
            NewsTitleTabBean item = new NewsTitleTabBean();
            item.title = tenant.getName();
            item.desc = TextUtils.equals(tenant.getTenant_id(), XSBCoreApplication.getInstance().getTENANT_ID()) ? "当前" : null;
            items.add(item);
        }
        return items;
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
