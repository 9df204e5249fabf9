/*
 * Specialises SubordinateFragment for cities by overriding three hooks: the cache key, the picker
 * route and the type of the area request.
 */
package com.pribevan.xsb_local.fragment;

import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

/**
 * The local news tab: the subordinate-area page for cities (type 1). The city picked last is kept
 * under its own key (the one LocalChangeCityActivity writes), and the title's right item opens
 * the city picker.
 */
public class LocalFragment extends SubordinateFragment<NewsFragmentPresenter> {

    @Override
    public String getCacheKey() {
        return "cacheLocalCityKey";
    }

    @Override
    public int getOnChangeCityPath() {
        // A string resource holding the picker's route, which the base page opens from the title's
        // right item.
        return R.string.LocalChangeCityActivity;
    }

    @Override
    public GetNewsLocalTabRequest getRequest() {
        GetNewsLocalTabRequest request = super.getRequest();
        // Starts from the base request so its other fields stay, then sets type 1 so the request
        // asks for cities.
        request.type = 1;
        return request;
    }
}
