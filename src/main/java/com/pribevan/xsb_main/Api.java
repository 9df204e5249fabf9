package com.pribevan.xsb_main;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_main.bean.CheckVersionResponse;
import com.pribevan.xsb_main.bean.HomeConfigResponse;

/** The main page's requests: the newest version of the app and the bottom tabs' configuration. */
public interface Api {
    @GET("app_version/detail")
    BaseTask<RT<CheckVersionResponse>> getVersionDetail();

    @GET("app_version_customize_config/home")
    BaseTask<RT<HomeConfigResponse>> getHomeConfig();
}
