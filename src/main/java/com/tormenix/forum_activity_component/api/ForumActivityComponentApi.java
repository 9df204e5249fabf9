package com.tormenix.forum_activity_component.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.JSONPARAMS;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.tormenix.forum_activity_component.data.ActivityComponentData;
import com.tormenix.forum_activity_component.data.ForumActivityComponentDetailData;
import com.tormenix.forum_activity_component.data.ForumVoteDefaultData;

import java.util.List;

/** The requests of the activity components (vote, PK) of forum posts. */
public interface ForumActivityComponentApi {
    // 可用的活动组件
    @GET("bbs/api/activity/component/list?token=%s")
    BaseTask<RT<List<ActivityComponentData>>> getComponentList(String token);

    // 新投票的默认设置
    @GET("bbs/api/activity/component/vote/getDefault?appId=%s")
    BaseTask<RT<ForumVoteDefaultData>> getVoteDefault(String appId);

    // 保存投票/PK
    @POST("bbs/api/activity/component/save")
    BaseTask<RT<ForumActivityComponentDetailData>> save(@JSONPARAMS ForumActivityComponentDetailData data);
}
