/*
 * Service interface for CreateTaskFactory.createService. MainActivity calls getHomeConfig and
 * getHomeAd, and XSBApplication calls getFeatureSwitches.
 */
package com.pribevan.xsb_main;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_main.bean.CheckVersionResponse;
import com.pribevan.xsb_main.bean.FeatureSwitchResponse;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.bean.MainHomeAdResponse;

/**
 * The main page's requests: the newest version of the app, the bottom tabs' configuration and the
 * home pop-up; and the app's switches, which the start asks for.
 */
public interface Api {
    @GET("app_version/detail")
    BaseTask<RT<CheckVersionResponse>> getVersionDetail();

    /**
     * MainActivity's request code 1: its answer is stored under homeConfigKey and builds the
     * bottom tabs.
     */
    @GET("app_version_customize_config/home")
    BaseTask<RT<HomeConfigResponse>> getHomeConfig();

    /**
     * Requested as code 2 only after the tabs exist, so the pop-up always shows over them.
     */
    @GET("app_home_popup/detail")
    BaseTask<RT<MainHomeAdResponse>> getHomeAd();

    /**
     * Asked for once in XSBApplication.onCreate; each field of the answer lands in an application
     * tag.
     */
    @GET("app_feature_switch/list")
    BaseTask<RT<FeatureSwitchResponse>> getFeatureSwitches();
}
