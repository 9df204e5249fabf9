/*
 * Sends profile edits chosen by a type number, opening the progress dialog first, and sends a
 * points appeal without one. The request code tells the screen which result it gets. The two
 * invitation-code edits share code 1, so the screen cannot tell them apart by code.
 */
package com.pribevan.xsb_mine.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_mine.request.InvitationCodeRequest;
import com.pribevan.xsb_mine.request.NicknameRequest;
import com.pribevan.xsb_mine.utils.ApiUtil;

/**
 * Profile edits of the mine module. Results go to the screen: request code 0 the nickname, 1 the
 * invitation code.
 */
public class MineEditPresenter extends IBasePresenter<IBaseView> {

    /**
     * @param type 1 the nickname; 2 the code of the one who invited me; 3 a code entered for
     *             someone I invited (back referral)
     */
    public void editMyInfo(int type, String content) {
        v.showProgressDialog(null);
        if (type == 1) {
            getHttpData(ApiUtil.api().updateNickname(new NicknameRequest(content)), 0);
        } else if (type == 2) {
            getHttpData(ApiUtil.api().updateRefCode(new InvitationCodeRequest(content)), 1);
        } else {
            getHttpData(ApiUtil.api().updateBackRefCode(new InvitationCodeRequest(content)), 1);
        }
    }

    /** Submits a points appeal; the result goes to the screen as request code 2. */
    public void savePointAppealLog(com.pribevan.xsb_mine.request.AppealSubmitParams params) {
        getHttpData(ApiUtil.api().submitPointAppeal(params), 2);
    }
}
