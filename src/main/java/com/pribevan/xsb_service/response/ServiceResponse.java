/*
 * Data holder for the service/list answer; ServiceFragment treats a null service_list as empty.
 */
package com.pribevan.xsb_service.response;

import com.pribevan.xsb_service.bean.BannerBean;
import com.pribevan.xsb_service.bean.ServiceBean;

import java.util.List;

/** The service page: its head pictures and the service categories in order. */
public class ServiceResponse {
    public List<BannerBean> banner_list;
    public List<ServiceBean> service_list;
}
