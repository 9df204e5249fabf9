/*
 * Plain bean for one end of a route.
 */
package com.pribevan.web.bean;

import android.text.TextUtils;

/** A route end of the web page's navigation request: place name and coordinates (gcj02). */
public class NaviBean {
    public String name;
    public String latitude;
    public String lontitude;

    /** No name and no coordinates: nothing to navigate to. */
    public boolean isEmpty() {
        // Example: an empty name with only latitude set counts as empty, while a name alone or
        // both coordinates do not.
        return TextUtils.isEmpty(name) && (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(lontitude));
    }
}
