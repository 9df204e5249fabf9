/*
 * Lists the DJH posts the member has read, 20 per page, with pull-to-refresh and load-more.
 * loadData sets the page number in current and asks getViewList. The result comes back to
 * onGetSuccess or onGetFail under request code 0, with the loadType as the extra. An empty list
 * shows the empty page; an empty list after a failure shows a page that can reload.
 */
package com.pribevan.xsb_mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.bean.FormPage;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineFavouriteFormDjhAdapter;
import com.pribevan.xsb_mine.utils.ApiUtil;
import com.pribevan.xsb_mine.utils.RecyclerViewUtil;

/**
 * 阅读记录：大江号 tab. Pages through the subscription posts read (account/view_list).
 */
public class MineDjhHistoryFragment extends BaseFragment<IBasePresenter> {
    /**
     * Also used to guess whether more pages exist: a page as long as this one counts as possibly
     * followed by another.
     */
    private static final int PAGE_SIZE = 20;
    XRecyclerView xrv_content;
    LoadingView lv_loading;
    MineFavouriteFormDjhAdapter adapter;
    /**
     * Page last requested. MORE raises it, other loads reset it to 1, and a failed MORE takes it
     * back.
     */
    int current;

    @Override
    public void initView(View view, IBasePresenter presenter) {
        xrv_content = view.findViewById(R.id.xrv_content);
        lv_loading = view.findViewById(R.id.lv_loading);
        adapter = new MineFavouriteFormDjhAdapter();
        xrv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        xrv_content.setAdapter(adapter);
        xrv_content.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void onFlash() {
                loadData(LoadType.FLASH);
            }

            @Override
            public void loadMore() {
                loadData(LoadType.MORE);
            }
        });
        loadData(LoadType.LOAD);
    }

    void loadData(LoadType loadType) {
        // Example: current is 2 and the user scrolls to the end, so page 3 is asked for; a refresh
        // asks for page 1.
        current = loadType == LoadType.MORE ? current + 1 : 1;
        getHttpData(ApiUtil.api().getViewList(current, PAGE_SIZE), loadType, 0);
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = true)
    public void onGetSuccess(FormPage page, LoadType loadType) {
        lv_loading.stopLoading();
        // 20 records means more may follow; 7 records or a null list ends load-more.
        xrv_content.notifyComplete(loadType, page.getRecords(), page.getRecords() != null && page.getRecords().size() >= PAGE_SIZE);
        if (adapter.getData() == null || adapter.getData().isEmpty()) {
            RecyclerViewUtil.showErrorLayout(lv_loading, 0, R.mipmap.defaultpage_news, getString(R.string.xsb_mine_history_empty), null, null);
        }
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = false)
    public void onGetFail(String errorMsg, int errorCode, LoadType loadType) {
        // Rolls back only a failed load-more, and never below page 1.
        if (loadType == LoadType.MORE && current > 1) {
            current--;
        }
        xrv_content.stopFlashOrLoad(loadType, errorMsg);
        // The adapter's data may be null before any page has arrived, so both cases count as
        // empty.
        if (adapter.getData() == null || adapter.getData().isEmpty()) {
            RecyclerViewUtil.showErrorLayout(lv_loading, errorCode, R.mipmap.defaultpage_news, errorMsg, null, new LoadingView.ReloadListener() {
                @Override
                public boolean reLoad(View loadview) {
                    loadData(LoadType.LOAD);
                    return true;
                }
            });
        }
    }
}
