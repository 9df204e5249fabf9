/*
 * Declares the live room's requests as an interface that CreateTaskFactory turns into a service
 * (see ApiService). Each %s in a path lines up with an argument of its method. Each call returns a
 * BaseTask wrapping the RT envelope, which Network.go runs.
 */
package com.pribevan.xsb_live.mvvm.model.net;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_live.mvvm.model.bean.BaseListResponse;
import com.pribevan.xsb_live.mvvm.model.bean.Right;
import com.pribevan.xsb_live.mvvm.model.bean.SeatTaskFinish;

import java.util.List;
import java.util.Map;

/**
 * The live room's requests that its dialogs make.
 */
public interface LiveApi {
    /** A live's goods, a page (from 1) of them. */
    @GET("live/%s/goods?page=%s")
    BaseTask<RT<BaseListResponse<Right>>> getLiveGoodsList(String liveId, int page);

    /** A share of a live counts for its share task ("accountId", "liveId"). */
    @POST("live/share_task")
    BaseTask<RT<Object>> getDetailShareTask(Map<String, String> params);

    /**
     * Asks for the finish state of seat task id; PortViewModel.querySeatTaskFinish hands the
     * SeatTaskFinish to its caller.
     */
    @GET("live/seat_tasks/%s/finish")
    BaseTask<RT<SeatTaskFinish>> querySeatTaskFinish(String id);

    /**
     * Reads seat task id again; PortViewModel.querySeatTask drops the list and only signals a
     * successful answer.
     */
    @GET("live/seat_tasks/%s")
    BaseTask<RT<List<Object>>> querySeatTask(String id);
}
