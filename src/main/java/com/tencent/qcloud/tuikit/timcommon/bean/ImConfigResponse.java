/*
 * Body of the IM setting request in HttpUtils; toString shows both fields.
 */
package com.tencent.qcloud.tuikit.timcommon.bean;

/**
 * The app's IM setting: whether IM is open, and the IM application it uses.
 */
public class ImConfigResponse {
    public boolean open;
    public long sdk_app_id;

    @Override
    public String toString() {
        return "ImConfigResponse{open=" + open + ", sdk_app_id=" + sdk_app_id + "}";
    }
}
