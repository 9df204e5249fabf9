/*
 * Pages through the member's read history into a NewsBeanListAdapter and, after each successful
 * page, tells the host through its listener whether any history exists. loadData keeps the page
 * number in the shared request and fetches under request code 0. onGetSuccess replaces or appends
 * rows by load type, and onGetFail undoes the page step and shows an error. Item taps pass to the
 * host activity when it is an OnItemClickListener, and an empty history shows a page whose button
 * finishes the activity.
 */
package com.pribevan.xsb_mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.activity.MineReadHistoryActivity;
import com.pribevan.xsb_mine.request.MineBrokeNewsRequest;
import com.pribevan.xsb_mine.response.MineReadHistoryListResponse;
import com.pribevan.xsb_mine.utils.ApiUtil;
import com.pribevan.xsb_mine.utils.RecyclerViewUtil;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * 阅读记录：新闻 tab. Pages through article/history; tells the host whether any history exists.
 */
public class MineNewsHistoryFragment extends BaseFragment<IBasePresenter> {
    XRecyclerView xrv_content;
    LoadingView lv_loading;
    NewsBeanListAdapter adapter;
    MineBrokeNewsRequest request = new MineBrokeNewsRequest();
    /**
     * Set by the host; while it is null, no one is told whether data exists.
     */
    onSuccessListener listener;

    public interface onSuccessListener {
        void onSuccess(boolean isHasData);
    }

    public void setOnItemlListener(onSuccessListener listener) {
        this.listener = listener;
    }

    public NewsBeanListAdapter getAdatper() {
        return adapter;
    }

    @Override
    public void initView(View view, IBasePresenter presenter) {
        xrv_content = view.findViewById(R.id.xrv_content);
        lv_loading = view.findViewById(R.id.lv_loading);
        // Twenty rows per page; current is set on each load.
        request.size = 20;
        adapter = new NewsBeanListAdapter(getContext());
        adapter.setOnItemClickListener(new OnItemClickListener<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(View item, Object data, int position) {
                // Taps reach the activity only if it implements OnItemClickListener and the item
                // is a NewsBean; anything else is dropped.
                if (getActivity() instanceof OnItemClickListener && data instanceof NewsBean) {
                    ((OnItemClickListener<NewsBean>) getActivity()).onItemClick(item, (NewsBean) data, position);
                }
            }
        });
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
        // Loads at once, with no login check, unlike the message and comment pages.
        loadData(LoadType.LOAD);
    }

    public void loadData(LoadType loadType) {
        if (loadType == LoadType.LOAD) {
            lv_loading.startLoading();
        }
        // Example: after page 2, MORE asks for 3, while LOAD and FLASH ask for 1.
        request.current = loadType == LoadType.MORE ? request.current + 1 : 1;
        getHttpData(ApiUtil.api().getReadHistoryList(request), loadType, 0);
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = true)
    public void onGetSuccess(MineReadHistoryListResponse response, LoadType loadType) {
        lv_loading.stopLoading();
        // MORE appends the page, and LOAD and FLASH replace the rows.
        if (loadType == LoadType.MORE) {
            adapter.addData(response.article_list);
        } else {
            adapter.setData(response.article_list);
        }
        xrv_content.notifyComplete(loadType, null, response.has_more);
        // Read from the adapter after the update, so it counts all loaded pages: a MORE that
        // returned nothing still reports true when earlier rows exist.
        boolean hasData = !adapter.getData().isEmpty();
        if (!hasData) {
            showErrorLayout();
        }
        if (listener != null) {
            // Called after every successful page, including an empty one.
            listener.onSuccess(hasData);
        }
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = false)
    public void onGetFail(String errorMsg, int errorCode, LoadType loadType) {
        lv_loading.stopLoading();
        if (loadType == LoadType.MORE) {
            // Steps back so the next MORE asks for the same page again.
            request.current = request.current - 1;
        }
        // A LOAD ran on the full-page loader, which was stopped above, so only FLASH and MORE also
        // stop the list's indicator.
        if (loadType != LoadType.LOAD) {
            xrv_content.stopFlashOrLoad(loadType, null);
        }
        if (adapter.getData().isEmpty()) {
            RecyclerViewUtil.showErrorLayout(lv_loading, errorCode, R.mipmap.defaultpage_news, errorMsg, null, new LoadingView.ReloadListener() {
                @Override
                public boolean reLoad(View loadview) {
                    loadData(LoadType.LOAD);
                    return true;
                }
            });
        } else {
            ToastUtils.showTopText(getContext(), errorMsg);
        }
    }

    /** The empty page: no history yet, with a button back to reading. */
    public void showErrorLayout() {
        RecyclerViewUtil.showErrorLayout(lv_loading, 0, R.mipmap.defaultpage_news, getString(R.string.xsb_mine_history_empty),
                MineReadHistoryActivity.GO_LOOK, new LoadingView.ReloadListener() {
                    @Override
                    public boolean reLoad(View loadview) {
                        // The button, labelled from MineReadHistoryActivity.GO_LOOK, closes the
                        // host activity instead of reloading.
                        getActivity().finish();
                        return true;
                    }
                });
    }
}
