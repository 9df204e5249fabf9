/*
 * Shows the main settings screen in three SettingView sections plus a logout button, and routes
 * item taps to switches, the presenter or other screens. initView wires the listeners first. It
 * then fills section 1 with playback switches, push, cache, font, care mode and an optional
 * district-roaming entry. Next it fills section 3 only when the stored home tab config allows it,
 * and finally section 2 with the about entry, reusing one list throughout. The presenter answers
 * getCacheSize through showCacheSize and answers logout through the two @MvpNetResult methods. The
 * font subtitle is rebuilt when FontSettingActivity returns with request code 1000.
 */
package com.pribevan.xsb.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvivan.base.pugin.PluginManager;
import com.lorvivan.base.pugin.imp.DJChannelPlugin;
import com.melnefen.chat.socket.AppSocket;
import com.lorvivan.base.utils.EventBusUtils;
import com.lorvivan.base.utils.SettingConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.bean.KafkaProperties;
import com.pribevan.mvp.bean.KafkaReportAction;
import com.pribevan.mvp.bean.KafkaReportBean;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.FontSwitcher;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.SettingsConstants;
import com.pribevan.xsb.settings.presenter.SettingsPresenter;
import com.pribevan.xsb.settings.response.LogoutResponse;
import com.pribevan.xsb.settings.view.SettingsView;
import com.pribevan.xsb.settingview.SettingView;
import com.pribevan.xsb.settingview.entity.SettingData;
import com.pribevan.xsb.settingview.entity.SettingViewItemData;
import com.pribevan.xsb.settingview.item.BasicItemViewH;
import com.pribevan.xsb.settingview.item.SwitchItemView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;
import com.selrovel.passport.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SettingActivity extends BaseActivity<SettingsPresenter> implements SettingsView {

    @BindView(12133)
    SettingView mSettingView1;
    @BindView(12134)
    SettingView mSettingView2;
    @BindView(12135)
    SettingView mSettingView3;
    @BindView(9237)
    TextView mLogoutBtn;
    /**
     * Each section's setAdapter call receives this same list instance, which is cleared and
     * refilled between sections 1, 3 and 2.
     */
    private List<SettingViewItemData> mListData = new ArrayList<>();

    /**
     * Joins the current font name and the size label with one space. For example, a null font with
     * stored size 2 gives the system font title, a space and the large label. A stored size
     * outside 0 to 3 leaves the label empty, so the result ends with a space.
     */
    private String getFontSettings(){
        String fontStyle = FontSwitcher.getInstance(this).getCurrentFont();
        int fontSizeSettings = SPUtil.get().getInt("font_size",SettingsConstants.DEFAULT_FONT_SIZE);
        String fontSizeText = "";
        if(fontSizeSettings == 0){
            fontSizeText = "小号";
        }else if(fontSizeSettings == 1){
            fontSizeText = "中号";
        }else if(fontSizeSettings == 2){
            fontSizeText = "大号";
        }else if(fontSizeSettings == 3){
            fontSizeText = "特大号";
        }
        if(fontStyle == null || TextUtils.isEmpty(fontStyle)){
            fontStyle = "系统字体";// 没有值取系统当前设置
        }
        return fontStyle + " " +fontSizeText;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the code passed to FontSettingActivity.startForResult is matched, and resultCode is
        // not checked. Any return from that screen, including back, therefore rewrites the
        // subtitle of section 1's item at position 4.
        if(requestCode == 1000){
            mSettingView1.modifySubTitle(getFontSettings(), 4);// 刷新字体设置
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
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

    @Override
    public void initView(SettingsPresenter presenter) {

        // Indices 0 and 1 are the two switch entries added first. Each writes its new state to
        // SettingConfigUtils, which also supplies their initial checked state below, and only the
        // first reports a statistics event.
        mSettingView1.setOnSettingViewItemSwitchListener(new SettingView.onSettingViewItemSwitchListener() {
            @Override
            public void onItemSwitch(int index, boolean open) {

                if(index == 0){// 当前在移动网络时是否自动播放视频
                    SettingConfigUtils.setAutoPlayOnMobileNetwork(open);
                    SWUtil.report(SWBuilder.create("“设置”→任性模式", "800002", "WithStatusElementClick", "设置页")
                        .put("clickTabName", "非WIFI环境下视频自动播放设置")
                        .put("elementStatus", open ? "开" : "关"));
                }else if(index == 1){// 是否开启竖视频连播
                    SettingConfigUtils.setVerticalVideoAutoPlay(open);
                }
            }
        });
        mSettingView1.setOnSettingViewItemClickListener(new SettingView.onSettingViewItemClickListener() {
            @Override
            public void onItemClick(int index) {
                if(index == 0){//推送服务
                }
                if(index == 1){//清理缓存
                    // Cache clearing runs in the presenter; the size shown on screen changes only
                    // through showCacheSize.
                    presenter.clearCache(SettingActivity.this);
                }
                else if(index == 2){//字体设置
                    // Request code 1000 is the value onActivityResult checks before refreshing the
                    // font subtitle.
                    FontSettingActivity.startForResult(SettingActivity.this,1000);
                }
                else if(index == 3){//关怀模式
                    // Both destinations here are route paths read from string resources and opened
                    // through JumpUtils.
                    JumpUtils.activityJump(SettingActivity.this, getResources().getString(R.string.settings_OldManUseWebView_path));
                }else if(index == 4){//区县漫游
                    JumpUtils.activityJump(SettingActivity.this, getResources().getString(R.string.DOUBLE_SETTING));
                }
            }
        });


        // Section 2 holds only the about entry, so index 0 is the only tap it handles.
        mSettingView2.setOnSettingViewItemClickListener(new SettingView.onSettingViewItemClickListener() {
            @Override
            public void onItemClick(int index) {
                if(index == 0){
                    presenter.aboutUs(SettingActivity.this);
                }
            }
        });
        mSettingView3.setOnSettingViewItemClickListener(new SettingView.onSettingViewItemClickListener() {
            @Override
            public void onItemClick(int index) {
                if(index == 0){
                    JumpUtils.activityJump(SettingActivity.this, getResources().getString(R.string.DOUBLE_CHANGE_HOME));
                }
            }
        });

        // Section 1 is built in a fixed order: positions 0 and 1 are switches, 2 is push, 3 cache,
        // 4 font, 5 care mode and 6 the roaming entry when present. The modifySubTitle calls rely
        // on positions 3 and 4.
        SettingViewItemData settingViewItemData1 = new SettingViewItemData();
        SettingData data1 = new SettingData();
        data1.setTitle("任性模式");
        data1.setSubTitle("非Wi-Fi网络下自动播放视频");
        data1.setChecked(SettingConfigUtils.isAutoPlayOnMobileNetwork());
        // 设置标题字体、颜色、图标的状态
        data1.setTitleSize(DensityUtil.dip2px(this, 15));
        data1.setTitleColor(ContextCompat.getColor(this, com.pribevan.mvp.R.color.color_text_color_important));
        // This subtitle size converts an integer resource from dp, while the cache and font
        // entries cast a dimension resource, already in pixels, to int, dropping any fraction.
        data1.setSubTitleSize(DensityUtil.dip2px(this, getResources().getInteger(R.integer.settings_subTitleSize)));
        settingViewItemData1.setSettingData(data1);
        settingViewItemData1.setItemView(new SwitchItemView(this));
        mListData.add(settingViewItemData1);

        SettingViewItemData settingViewItemData2 = new SettingViewItemData();
        SettingData data2 = new SettingData();
        data2.setTitle("竖视频连播");
        data2.setChecked(SettingConfigUtils.isVerticalVideoAutoPlay());
        // 设置标题字体、颜色、图标的状态
        data2.setTitleSize(DensityUtil.dip2px(this, 15));
        data2.setTitleColor(ContextCompat.getColor(this, com.pribevan.mvp.R.color.color_text_color_important));
        settingViewItemData2.setSettingData(data2);
        settingViewItemData2.setItemView(new SwitchItemView(this));
        mListData.add(settingViewItemData2);

        SettingViewItemData settingViewItemData = new SettingViewItemData();
        SettingData pushServerSetting = new SettingData();
        pushServerSetting.setTitle("推送设置");
        pushServerSetting.setRightIcon(ContextCompat.getDrawable(this, R.drawable.settings_icon_arrow));
        // 设置标题字体、颜色、图标的状态
        pushServerSetting.setTitleSize(DensityUtil.dip2px(this, 15));
        pushServerSetting.setTitleColor(ContextCompat.getColor(this, com.pribevan.mvp.R.color.color_text_color_important));
        settingViewItemData.setSettingData(pushServerSetting);
        settingViewItemData.setItemView(new BasicItemViewH(this));
        mListData.add(settingViewItemData);

        SettingViewItemData fontSetting = new SettingViewItemData();
        SettingData data = new SettingData();
        data.setTitle("清理缓存");
        // Placeholder shown until the presenter answers getCacheSize and showCacheSize replaces
        // the subtitle at position 3.
        String showText = "正在获取...";
        data.setSubTitle(showText);
        data.setTitleSize(DensityUtil.dip2px(this, 15));
        // 设置副标题字体、颜色、图标的状态
        data.setSubTitleSize((int) getResources().getDimension(R.dimen.settings_subTitleSize_));
        data.setTitleColor(ContextCompat.getColor(this, com.pribevan.mvp.R.color.color_text_color_important));
        data.setSubTitleColor(ContextCompat.getColor(this, R.color.color_text_color_support));
        data.setRightIcon(ContextCompat.getDrawable(this, R.drawable.settings_icon_arrow));
        fontSetting.setSettingData(data);
        fontSetting.setItemView(new BasicItemViewH(this));
        mListData.add(fontSetting);

        SettingViewItemData cacheItemData = new SettingViewItemData();
        SettingData dataCache = new SettingData();
        dataCache.setTitle("字体设置");
        // Built from getFontSettings at creation; afterwards only onActivityResult rewrites it.
        dataCache.setSubTitle(getFontSettings());
        dataCache.setTitleSize(DensityUtil.dip2px(this, 15));
        // 设置副标题字体、颜色、图标的状态
        dataCache.setSubTitleSize((int) getResources().getDimension(R.dimen.settings_subTitleSize_));
        dataCache.setTitleColor(ContextCompat.getColor(this, com.pribevan.mvp.R.color.color_text_color_important));
        dataCache.setSubTitleColor(ContextCompat.getColor(this, R.color.color_text_color_support));
        dataCache.setRightIcon(ContextCompat.getDrawable(this, R.drawable.settings_icon_arrow));
        cacheItemData.setSettingData(dataCache);
        cacheItemData.setItemView(new BasicItemViewH(this));
        mListData.add(cacheItemData);



        SettingViewItemData cateItemData = new SettingViewItemData();
        SettingData dateCateData = new SettingData();
        dateCateData.setTitle("关怀模式");
        dateCateData.setRightIcon(ContextCompat.getDrawable(this, R.drawable.settings_icon_arrow));
        dateCateData.setTitleSize(DensityUtil.dip2px(this, 15));
        dateCateData.setTitleColor(ContextCompat.getColor(this, com.pribevan.mvp.R.color.color_text_color_important));
        cateItemData.setSettingData(dateCateData);
        cateItemData.setItemView(new BasicItemViewH(this));
        mListData.add(cateItemData);

        // 租户列表缓存不为空时显示区县漫游
        if(!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("tenant_list_cache"))){
            // When the stored tenant list is empty or absent, section 1 has six entries and ends
            // at care mode.
            SettingViewItemData spaceItemData = new SettingViewItemData();
            SettingData dataSpace = new SettingData();
            dataSpace.setTitle("区县漫游");
            dataSpace.setRightIcon(ContextCompat.getDrawable(this, R.drawable.settings_icon_arrow));
            dataSpace.setTitleSize(DensityUtil.dip2px(this, 15));
            dataSpace.setTitleColor(ContextCompat.getColor(this, com.pribevan.mvp.R.color.color_text_color_important));
            spaceItemData.setSettingData(dataSpace);
            spaceItemData.setItemView(new BasicItemViewH(this));
            mListData.add(spaceItemData);
        }
        mSettingView1.setAdapter(mListData);

        // The stored home config key is this prefix for the base tenant and the prefix followed by
        // the tenant id for any other tenant. Both branches then parse "config_json" as a
        // MainTabBean array.
        String geyiuke = "homeConfigJson";
        List<MainTabBean> tabBean = new ArrayList<>();
        if (XSBCoreApplication.getInstance().isBaseTenant()) {
            JSONObject jsonObject = JSON.parseObject(SPUtil.get().getString(geyiuke));
            String configJson = jsonObject.getString("config_json");
            tabBean = JSON.parseArray(configJson, MainTabBean.class);
        } else {
            JSONObject jsonObject = JSON.parseObject(SPUtil.get().getString(geyiuke + XSBCoreApplication.getInstance().getTENANT_ID()));
            String configJson = jsonObject.getString("config_json");
            tabBean = JSON.parseArray(configJson, MainTabBean.class);
        }
        // Section 3 is filled and shown only when the first tab has a new_top_nav whose show value
        // is 1; otherwise its visibility is left untouched.
        if (tabBean != null && !tabBean.isEmpty() && tabBean.get(0).new_top_nav!= null && tabBean.get(0).new_top_nav.getShow() == 1) {
            mListData.clear();
            SettingViewItemData homeSettingItemData = new SettingViewItemData();
            SettingData homeSettingData = new SettingData();
            homeSettingData.setTitle("首页位置");
            homeSettingData.setRightIcon(ContextCompat.getDrawable(this, R.drawable.settings_icon_arrow));
            homeSettingData.setTitleSize(DensityUtil.dip2px(this, 15));
            homeSettingData.setTitleColor(ContextCompat.getColor(this, com.pribevan.mvp.R.color.color_text_color_important));
            homeSettingItemData.setSettingData(homeSettingData);
            homeSettingItemData.setItemView(new BasicItemViewH(this));
            mListData.add(homeSettingItemData);
            mSettingView3.setAdapter(mListData);
            mSettingView3.setVisibility(View.VISIBLE);
        }
        // Cleared whether or not section 3 was built, so section 2 receives just the about entry.
        mListData.clear();
        SettingViewItemData aboutItemData = new SettingViewItemData();
        SettingData aboutData = new SettingData();
        aboutData.setTitle("关于我们");
        // 设置标题字体、颜色、图标的状态
        aboutData.setTitleSize(DensityUtil.dip2px(this, 15));
        aboutData.setTitleColor(ContextCompat.getColor(this, com.pribevan.mvp.R.color.color_text_color_important));
        aboutData.setRightIcon(ContextCompat.getDrawable(this, R.drawable.settings_icon_arrow));
        aboutItemData.setSettingData(aboutData);
        aboutItemData.setItemView(new BasicItemViewH(this));
        mListData.add(aboutItemData);
        mSettingView2.setAdapter(mListData);

        // Requests the cache size; the answer arrives later through showCacheSize.
        presenter.getCacheSize(this);
        // Visibility follows the login state once, when the view is built.
        mLogoutBtn.setVisibility(XSBCoreApplication.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        mLogoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                // The NBS enter and exit calls bracket the whole handler, and ClickTracker records
                // the click just before exit.
                NBSActionInstrumentation.onClickEventEnter(v);
                XSBDialog.createAndShow(SettingActivity.this, "确定要退出登录吗？",
                        null, "取消", "确定").setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(XSBDialog xsbDialog, boolean isAffirmClick) {
                        // The dialog closes on either button, and only the confirm button asks the
                        // presenter to log out.
                        xsbDialog.dismiss();
                        if (isAffirmClick) {
                            presenter.logout();
                        }
                    }
                });
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        XSBCoreApplication.getInstance().doSomething(9997);
    }

    @Override
    public void showCacheSize(String cacheSize) {
        // Position 3 of section 1 is the cache entry, whose placeholder subtitle this replaces.
        mSettingView1.modifySubTitle(cacheSize, 3);
    }

    @MvpNetResult
    public void onLogoutSuccess(LogoutResponse result) {
        // Runs after a successful logout. It reports the logout, then replaces the account and
        // session with those in the response, and only after that rebinds push and refreshes
        // channels, so the later steps see the new state.
        KafkaProperties properties = new KafkaProperties();
        KafkaReportBean kafkaReportBean = new KafkaReportBean(KafkaReportAction.LOGOUT.getValue(),properties);
        XSBCoreApplication.getInstance().reportKafka(kafkaReportBean);

        // Stored as returned even when result.account is null; the statistics user binding below
        // is skipped in that case.
        XSBCoreApplication.getInstance().setAccount(result.account);
        XSBCoreApplication.getInstance().setSessionId(result.session);
        XSBCoreApplication.getInstance().bindPushCliendId();
        PluginManager.getPlugin(DJChannelPlugin.class).refreshChannels();
        disMissProgress();
        ToastUtils.showSuccess(this, "退出登录成功");
        // RESULT_OK is set before finish so the caller receives it. finish only schedules closing,
        // so every step below still runs.
        setResult(RESULT_OK);

        finish();
        if (result.account != null) SWUtil.bindUser(result.account.id,result.account.nick_name);
        //发出通知，用户信息更变
        Intent intent = new Intent("com.pribevan.xsb.login.success");
        // Sent through LocalBroadcastManager, so it reaches only receivers registered inside this
        // app's process.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        XSBCoreApplication.getInstance().doSomething(1005);

        //用户登出通知
        EventBusUtils.INSTANCE.get("djxw_user_logout_success").post(null);

        // Disconnect runs before close, and any Exception from either call is caught and dropped,
        // so it cannot escape after the activity has finished.
        try {
            AppSocket.Companion companion = AppSocket.Companion;
            companion.getInstance().disConnnect();
            companion.getInstance().close();
        }catch (Exception e){}


    }
    @MvpNetResult(isSuccess = false)
    public void onLogoutFail(String msg, int code) {
        // Called when logout fails. The progress is dismissed and the message is shown, while the
        // account, session and screen stay as they were.
        disMissProgress();
        ToastUtils.showError(this, msg);
    }
}
