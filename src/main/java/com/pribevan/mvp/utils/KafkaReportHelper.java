package com.pribevan.mvp.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.mvp.Api;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * Sends statistics events (a KafkaReportBean or a map) to the statistics endpoint as JSON
 * (Api.reportKafka); the answer is not used.
 */
public class KafkaReportHelper {
    private static final KafkaReportHelper INSTANCE = new KafkaReportHelper();

    public static KafkaReportHelper getInstance() {
        return INSTANCE;
    }

    public void reportKafka(Object properties) {
        if (properties == null) {
            return;
        }
        JSONObject body = properties instanceof JSONObject ? (JSONObject) properties : (JSONObject) JSON.toJSON(properties);
        CreateTaskFactory.createService(Api.class).reportKafka(body).exe();
    }
}
