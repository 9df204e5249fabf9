/*
 * Builds paged record requests and turns their results into list, loading and empty states.
 * getData and getOldData send the same optional start parameter to two endpoints, both under
 * request code 1. refreshRecyclerView and recordDataFail get the response or message along with
 * the widgets to update, so the presenter keeps no list state of its own.
 */
package com.tormenix.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.tormenix.adapter.RecordItemAdapter;
import com.tormenix.api.ApiProxy;
import com.tormenix.bean.RecordBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages of my invitation records (request 1), newest first; a page after the first starts below
 * the invite time of the last record shown.
 */
public class InviteRecordPresenter extends IBasePresenter<IBaseView> {
    public void getData(Long referenceTime) {
        getHttpData(ApiProxy.getInstance().getInviteRecord(page(referenceTime)), 1);
    }

    public void getOldData(Long referenceTime) {
        getHttpData(ApiProxy.getInstance().getWakeUpRecord(page(referenceTime)), 1);
    }

    /**
     * A null referenceTime leaves the map empty, so the request carries no start and asks for the
     * first page.
     */
    private static Map<String, Object> page(Long referenceTime) {
        Map<String, Object> params = new HashMap<>();
        if (referenceTime != null) {
            params.put("start", referenceTime);
        }
        return params;
    }

    public void recordDataFail(XRecyclerView recyclerView, LoadType loadType, RecordItemAdapter adapter, LoadingView loadingView, String msg) {
        // A failed first load shows its error over the whole page. A failed refresh or load-more
        // only ends the list's own indicator, with the message.
        if (loadType == LoadType.LOAD) {
            loadingView.stopLoadingError(0, msg, true);
        } else {
            recyclerView.stopFlashOrLoad(loadType, msg);
        }
    }

    public void refreshRecyclerView(RecordBean response, RecordItemAdapter adapter, LoadingView loadingView, XRecyclerView recyclerView, LoadType loadType, String emptyText) {
        loadingView.stopLoading();
        // invitees wins over wake_up_list when both are present. A null response gives null
        // records, and has_more is then taken as false.
        List<RecordBean.InviteesBean> records = response == null ? null : response.invitees != null ? response.invitees : response.wake_up_list;
        recyclerView.notifyComplete(loadType, records, response != null && response.has_more);
        // Checked after notifyComplete: when the adapter holds no data, the empty text is shown in
        // place of an empty list.
        if (Utils.isEmptyList(adapter.getData())) {
            loadingView.stopLoadingError(0, emptyText, false);
        }
    }
}
