/*
 * A plain holder whose field names match the response keys. The ints are flags or codes that are
 * read elsewhere, and nothing here checks their values or gives them defaults beyond Java's zero
 * and null.
 */
package com.pribevan.xsb_main.bean;

/**
 * The app's switches (app_feature_switch/list), which the start keeps in the application's tags:
 * password login shown (1), the one-click login route (1 UCloud number check, 2 NetEase) with each
 * carrier's key, the invite pages' old-friends tab (1), and the TV and radio tasks' times.
 */
public class FeatureSwitchResponse {
    public int password_login;
    public int one_click_login;
    public String one_click_login_ucloud_android;
    public String one_click_login_netease_android;
    public int wakeup_switch;
    public int watch_tv_task_time;
    public int listen_broadcast_task_time;
}
