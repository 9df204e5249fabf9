/*
 * getInstance hands out the member centre's request interface from
 * CreateTaskFactory.createService. Invite and recall records take a Map of query params, the
 * appeal calls take AppealListParams, and the centre data takes MumberCenterRequest. revokeAppeal
 * is the only POST, and every answer is a BaseTask of RT of its body type.
 */
package com.tormenix.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.tormenix.bean.AppealHistoryBean;
import com.tormenix.bean.InviteCountBean;
import com.tormenix.bean.RecordBean;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.tormenix.reqeustparams.AppealListParams;
import com.tormenix.reqeustparams.MumberCenterRequest;

import java.util.Map;

/**
 * The member centre's requests, made by the network layer.
 */
public class ApiProxy {
    /**
     * Keeps nothing, so each call asks createService again.
     */
    public static Api getInstance() {
        return CreateTaskFactory.createService(Api.class);
    }

    /**
     * Only an interface; createService returns the object behind it.
     */
    public interface Api {
        /** 邀请人数（新朋友、召回的老朋友） */
        @GET("account/invite_count")
        BaseTask<RT<InviteCountBean>> getInviteCount();

        /** 邀请记录（start: 上一页最后一条的邀请时间） */
        @GET("account/invite_record")
        BaseTask<RT<RecordBean>> getInviteRecord(Map<String, Object> params);

        /** 召回记录 */
        @GET("account/wake_up_record")
        BaseTask<RT<RecordBean>> getWakeUpRecord(Map<String, Object> params);

        /** 按状态分页的积分申诉 */
        @GET("user_mumber/queryPointAppealLogByStatus")
        BaseTask<RT<AppealHistoryBean>> queryPointAppealLogByStatus(AppealListParams params);

        /**
         * Fetches one appeal by id, with the same params type as the list query.
         */
        @GET("user_mumber/queryPointAppealLogById")
        BaseTask<RT<AppealHistoryBean.AppealBean>> queryPointAppealLogById(AppealListParams params);

        /** 撤销申诉 */
        @POST("user_mumber/revokeAppeal")
        BaseTask<RT<Boolean>> revokeAppeal(AppealListParams params);

        /** 应用开关 */
        @GET("app_feature_switch/list")
        BaseTask<RT<FunctionSwitcherResponse>> getAppSwitch();

        /** 会员中心数据 */
        @GET("user_mumber/center")
        BaseTask<RT<BaseResponse>> getMemberCenterData(MumberCenterRequest params);

        /** 签到数据 */
        @GET("user_mumber/sign_data")
        BaseTask<RT<BaseResponse>> getSignData();
    }
}
