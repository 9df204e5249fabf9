package com.pribevan.xsb_splash;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_splash.response.SplashResponse;

/**
 * Requests of the start screens; paths are relative to the network layer's base address.
 */
public interface Api {
    // 启动页配置
    @GET("app_start_page/list")
    BaseTask<RT<SplashResponse>> getStartPageList();
}
