/*
 * Both calls open the view's progress dialog before sending. setAvatar sends only the chosen
 * portrait id, wrapped in an AvatarRequest.
 */
package com.pribevan.xsb_mine.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_mine.request.AvatarRequest;
import com.pribevan.xsb_mine.utils.ApiUtil;

/**
 * The portrait screen's requests: the library (request code 0) and the change (1).
 */
public class MineAvatarPresenter extends IBasePresenter<IBaseView> {

    public void getAvatarList() {
        v.showProgressDialog(null);
        getHttpData(ApiUtil.api().getPortraitList(), 0);
    }

    public void setAvatar(String id) {
        v.showProgressDialog(null);
        getHttpData(ApiUtil.api().updatePortrait(new AvatarRequest(id)), 1);
    }
}
