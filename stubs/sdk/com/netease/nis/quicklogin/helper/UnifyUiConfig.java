/* Stand-in for the NetEase Yidun QuickLogin (one-click login) SDK, written for this app: the carrier service is not reachable here, so one-click login answers that it is unavailable. */
package com.netease.nis.quicklogin.helper;

/** The look of the SDK's login page; the stand-in shows no page, so it carries nothing. */
public class UnifyUiConfig {
}
