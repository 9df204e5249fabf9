/*
 * Plain data parsed from banner_list, with public fields read directly.
 */
package com.pribevan.xsb_service.bean;

/** A head picture of the service page, opening service_url when tapped. */
public class BannerBean {
    public String id;
    public String pic_url;
    public String service_url;
}
