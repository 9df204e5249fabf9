/*
 * Builds the query parameters and sends the request; the answer returns to the view with request
 * code 0.
 */
package com.pribevan.xsb_news.presenter;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;

import java.util.HashMap;
import java.util.Map;

/** Asks for a page of an article's horizontal list (the first page when sortNumber is null). */
public class NewsHorizontalListPresenter extends IBasePresenter<IBaseView> {

    public NewsHorizontalListPresenter() {
    }

    public NewsHorizontalListPresenter(IBaseView view) {
        super(view);
    }

    public void getHorizontalMessageList(int type, Long articleId, Long sortNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("article_id", String.valueOf(articleId));
        // Every page asks for 20 items.
        params.put("size", "20");
        // Without sortNumber, no start is sent; a later page passes the sort number to start from.
        if (sortNumber != null) {
            params.put("start", String.valueOf(sortNumber));
        }
        getHttpData(NewsApplication.getApi().getHorizontalList(params), 0);
    }
}
