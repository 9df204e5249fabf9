/*
 * Runs the picker's two requests through getHttpData. The view receives the results by request
 * code: 1 for the area list, 2 for the save.
 */
package com.pribevan.xsb_local.presenter;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.subordinate.request.SaveChooseSubordinateRequest;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_local.activity.LocalChangeCityActivity;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_news_common.bean.NewsTab;

/**
 * The pickers of a city (LocalChangeCityActivity, areas of type 1) and of a subordinate unit
 * (SubordinateChangeActivity, type 2): the areas with request code 1, saving a pick with request
 * code 2 (the picked area travels with it).
 */
public class LocalChangeCityPresenter extends IBasePresenter<IBaseView> {

    public LocalChangeCityPresenter(IBaseView v) {
        super(v);
    }

    public void getOtherCity() {
        GetNewsLocalTabRequest request = new GetNewsLocalTabRequest();
        // The view's class picks the area type: the city picker asks for cities (1), and any other
        // view asks for subordinate units (2).
        request.type = v instanceof LocalChangeCityActivity ? 1 : 2;
        Account account = XSBCoreApplication.getInstance().getAccount();
        // When signed out, userId stays null and the request still goes out.
        request.userId = account == null ? null : account.id;
        // The answer returns to the view under request code 1.
        getHttpData(NewsApplication.getApi().getLocalAreaList(request), 1);
    }

    public void saveChooseSubordinate(NewsTab data) {
        SaveChooseSubordinateRequest request = new SaveChooseSubordinateRequest();
        request.area_id = data.id;
        // Only area_id is sent. The whole NewsTab is passed along so the result handler knows
        // which area was saved without keeping it here.
        getHttpData(NewsApplication.getApi().saveChooseSubordinate(request), data, 2);
    }
}
