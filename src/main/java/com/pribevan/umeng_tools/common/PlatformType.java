/*
 * Share targets; UMengTools.isSupported maps each one to the app it needs.
 */
package com.pribevan.umeng_tools.common;

/**
 * The platforms a share can go to.
 */
public enum PlatformType {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, DINGDING
}
