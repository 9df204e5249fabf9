/* Stand-in for Umeng Share's platform enum, written for this app (the Umeng share service is not available here). */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, DINGTALK
}
