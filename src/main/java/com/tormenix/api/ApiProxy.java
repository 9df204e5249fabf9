package com.tormenix.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.tormenix.bean.AppealHistoryBean;
import com.tormenix.bean.InviteCountBean;
import com.tormenix.reqeustparams.AppealListParams;

/**
 * The member centre's requests, made by the network layer.
 */
public class ApiProxy {
    public static Api getInstance() {
        return CreateTaskFactory.createService(Api.class);
    }

    public interface Api {
        /** 邀请人数（新朋友、召回的老朋友） */
        @GET("account/invite_count")
        BaseTask<RT<InviteCountBean>> getInviteCount();

        /** 按状态分页的积分申诉 */
        @GET("user_mumber/queryPointAppealLogByStatus")
        BaseTask<RT<AppealHistoryBean>> queryPointAppealLogByStatus(AppealListParams params);

        @GET("user_mumber/queryPointAppealLogById")
        BaseTask<RT<AppealHistoryBean.AppealBean>> queryPointAppealLogById(AppealListParams params);

        /** 撤销申诉 */
        @POST("user_mumber/revokeAppeal")
        BaseTask<RT<Boolean>> revokeAppeal(AppealListParams params);
    }
}
