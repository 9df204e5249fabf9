/*
 * Each method declares one GET endpoint of the portal and a BaseTask typed with the list it
 * returns; a path's %s pairs with the method's single int argument. City and county variants of
 * the same data differ only in that id.
 */
package com.pribevan.mvp;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.mvp.bean.CityBean;
import com.pribevan.mvp.bean.NewsWenJIQZRYBean;
import com.pribevan.mvp.bean.WenJiTopListBean;
import com.pribevan.mvp.bean.ZKZJBean;

import java.util.List;

/**
 * The public-consultation portal's API (cards of the news list): the counts per city, the
 * collections and the suggestions of a city (cid) or a county (aid), the hot topics, the cities
 * with their counties and the expert pool. The portal answers the bare lists.
 */
public interface WJAPI {
    @GET("https://portal.example/api/wj/top/count")
    BaseTask<List<WenJiTopListBean>> getTopCount();

    @GET("https://portal.example/api/wj/zzzj/city/%s")
    BaseTask<List<WenJiTopListBean>> getZzzj(int cid);

    /**
     * aid comes from AreaBean, where a null aid stands for the whole city; that case belongs to
     * the city variant.
     */
    @GET("https://portal.example/api/wj/zzzj/area/%s")
    BaseTask<List<WenJiTopListBean>> getZzzjXian(int aid);

    @GET("https://portal.example/api/wj/jydata/city/%s")
    BaseTask<List<WenJiTopListBean>> getJydata(int cid);

    @GET("https://portal.example/api/wj/jydata/area/%s")
    BaseTask<List<WenJiTopListBean>> getJydataXian(int aid);

    @GET("https://portal.example/api/wj/qzryd/%s")
    BaseTask<List<NewsWenJIQZRYBean>> getQZRYDCid(int cid);

    @GET("https://portal.example/api/wj/city/list")
    BaseTask<List<CityBean>> getCityList();

    /**
     * The argument here is a page number, not a place id.
     */
    @GET("https://portal.example/api/wj/zkzj/list/%s")
    BaseTask<List<ZKZJBean>> getZKList(int page);
}
