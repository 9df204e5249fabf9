/*
 * Sends a video report through the shared API and hands the result back to the screen through the
 * base presenter.
 */
package com.pribevan.community.presenter;

import com.pribevan.application.NewsApplication;
import com.pribevan.community.request.ReportVideoRequest;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;

/** Sends a community video report; the result goes to the screen's @MvpNetResult methods. */
public class CommunityReportPresenter extends IBasePresenter<IBaseView> {

    public CommunityReportPresenter(IBaseView v) {
        super(v);
    }

    public void report(ReportVideoRequest request) {
        // The request is tagged with code 0, which tells the screen which call returned.
        getHttpData(NewsApplication.getApi().reportCommunityVideo(request), 0);
    }
}
