/*
 * Parsed from the server's service_list and also stored as history JSON. The fields below children
 * are set on the client, and history copies carry only id, name, pic_url and service_url.
 */
package com.pribevan.xsb_service.bean;

import java.util.List;

/**
 * A convenience service (name, icon, link) or a group of them: the server sends categories whose
 * children are services or sub-categories. The service page marks rows as a category title
 * (isHeader), a sub-category title (isSubTitle) or the recently-used row (useHistory).
 */
public class ServiceBean {
    public String id;
    public String pic_url;
    public String name;
    public String service_url;
    public int sort_number;
    public long created_at;
    public List<ServiceBean> children;

    public boolean isHeader;
    public boolean isSubTitle;
    /**
     * Non-null only on the made-up first row that ServiceFragment builds to hold the recent
     * services.
     */
    public List<ServiceBean> useHistory;
    /** The category tab that is selected. */
    public boolean selected;
}
