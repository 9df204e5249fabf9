/*
 * One class carries two answers: the configuration fills config_json, where each inner list is one
 * row of cells, and the details fill nick_name, image_url, integral and medal_list; fields the
 * answer lacks keep their defaults, for example 0 for integral.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineFragmentLayoutBean;
import com.pribevan.xsb_mine.bean.MineMedalBean;

import java.util.List;

/**
 * The mine page: its configuration (cells, row by row; app_version_customize_config/mine) or the
 * signed-in member's details (user_mumber/account_detail), with the medals the member holds.
 */
public class MineFragmentResponse extends BaseResponse {
    public List<List<MineFragmentLayoutBean>> config_json;
    public String nick_name;
    public String image_url;
    public int integral;
    public List<MineMedalBean> medal_list;
}
