/*
 * Adds only a request field to the inherited editor. It stays null until setRequest is called, and
 * subclasses can read it directly because it is protected.
 */
package com.pribevan.subordinate.fragment;

import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_news.fragment.EditNewTabFragment;

/**
 * The channel editor of an area page: the same editor, holding the area request (type, city,
 * user) the edited tabs belong to.
 */
public class SubordinateEditTabFragment extends EditNewTabFragment {
    protected GetNewsLocalTabRequest request;

    public void setRequest(GetNewsLocalTabRequest request) {
        this.request = request;
    }
}
