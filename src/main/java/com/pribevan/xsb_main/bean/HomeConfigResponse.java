/*
 * Holds a single public list filled from JSON; it has no initializer, so it stays null unless the
 * response fills it.
 */
package com.pribevan.xsb_main.bean;

import com.pribevan.mvp.news_title.MainTabBean;

import java.util.List;

/** The bottom tabs of the main page (app_version_customize_config/home), in their order. */
public class HomeConfigResponse {
    public List<MainTabBean> config_json;
}
