/*
 * Holds only public String fields, all null until set; VerifyRequest wraps one as meta_info.
 */
package com.pribevan.xsb_news.bean;

/** The face-check SDK's device meta info (its JSON), sent as is to start a verification. */
public class MetaInfo {
    public String apdidToken;
    public String appName;
    public String appVersion;
    public String bioMetaInfo;
    public String deviceModel;
    public String deviceType;
    public String osVersion;
    public String zimVer;
}
