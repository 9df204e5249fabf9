/*
 * Declares the service list request. ServiceFragment runs it through CreateTaskFactory with
 * request code 1.
 */
package com.pribevan.xsb_service.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_service.response.ServiceResponse;

public interface Api {
    /**
     * 便民服务列表
     */
    @GET("service/list")
    BaseTask<RT<ServiceResponse>> getServiceList();
}
