/*
 * Each request carries an extra object that comes back with its answer, identified by request
 * code. params builds the id and action pair that both toggles share.
 */
package com.pribevan.xsb_news.presenter;

import android.view.View;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;

import java.util.HashMap;
import java.util.Map;

/** The local account page's follow (request code 3) and push (request code 4) requests. */
public class NewsLocalNumberDetailPresenter extends IBasePresenter<IBaseView> {

    public NewsLocalNumberDetailPresenter() {
    }

    // local-number tab: a presenter made for its view; the follow's tag may be any object (the tab passes the id)
    public NewsLocalNumberDetailPresenter(IBaseView v) {
        super(v);
    }

    /** The follow button travels with the request, so the answer can update it. */
    public void attention(Object view, String id, boolean attention) {
        // attention true sends action "1" and false sends "0". The view object comes back with the
        // code 3 answer.
        getHttpData(NewsApplication.getApi().localNumberAttention(params(id, attention)), view, 3);
    }

    /** isPushCall travels with the request and is what the page keeps when it succeeds. */
    public void push(boolean isPush, String id, boolean isPushCall) {
        // Only isPush decides the action sent; isPushCall is just carried back with the code 4
        // answer.
        getHttpData(NewsApplication.getApi().localNumberPush(params(id, isPush)), isPushCall, 4);
    }

    private static Map<String, String> params(String id, boolean on) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // on true sends "1"; false sends "0".
        params.put("action", on ? "1" : "0");
        return params;
    }

    /** the classifications of the local-account list (request code 0). */
    public void getMoreLocalNumber() {
        // Sends no parameters; the answer returns with request code 0.
        getHttpData(NewsApplication.getApi().getMoreLocalNumber(), 0);
    }
}
