package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineFragmentLayoutBean;

import java.util.List;

/**
 * The mine page configuration: its cells, row by row.
 */
public class MineFragmentResponse extends BaseResponse {
    public List<List<MineFragmentLayoutBean>> config_json;
}
