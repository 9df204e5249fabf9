/*
 * A plain data holder whose public snake_case fields carry the start-page list together with the
 * ordering flag and the bottom-logo flag.
 */
package com.pribevan.xsb_splash.response;

import com.pribevan.xsb_splash.bean.SplashBean;

import java.util.List;

/**
 * The start page configuration: the pages, which source goes first (show_type 1 = ads first) and
 * the bottom logo type (1 keeps the bottom logo on screen).
 */
public class SplashResponse {
    public int show_type;
    public int app_start_page_bottom_type;
    public List<SplashBean> app_start_page_list;
}
