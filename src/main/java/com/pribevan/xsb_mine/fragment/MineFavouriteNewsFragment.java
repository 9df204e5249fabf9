/*
 * Lists the member's collected news articles page by page, with pull-to-refresh and load-more.
 * Without a session it opens the login page with TO_LOGIN, and onActivityResult starts the first
 * load if a session exists when it returns. loadData moves the page counter in request, and
 * responses come back to the handlers tagged with the same request code. Removing a favourite
 * needs a confirm dialog; the NewsBean travels with the request so a success drops that row.
 */
package com.pribevan.xsb_mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineFavouriteAdapter;
import com.pribevan.xsb_mine.request.MineFavouriteRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.response.MineFavouriteResponse;
import com.pribevan.xsb_mine.utils.ApiUtil;
import com.pribevan.xsb_mine.utils.NewsUtil;
import com.pribevan.xsb_mine.utils.RecyclerViewUtil;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * 我的收藏, news: the articles the member collected, page by page; a tap opens one, a long press
 * offers to take it out of the favourites. Without a session the login page opens first.
 */
public class MineFavouriteNewsFragment extends BaseFragment<IBasePresenter> {
    /**
     * Request code for the login page. onActivityResult compares against it.
     */
    public static final int TO_LOGIN = 10020;
    private static final int REQUEST_LIST = 0;
    private static final int REQUEST_CANCEL = 1;
    XRecyclerView xrv_content;
    LoadingView lv_loading;
    MineFavouriteAdapter adapter;
    /**
     * Shared page counter used by loadData and onListFailed.
     */
    final MinePageRequest request = new MinePageRequest();

    @Override
    public int layoutId() {
        return R.layout.mine_news_comment_fragment;
    }

    @Override
    public void initView(View view, IBasePresenter presenter) {
        xrv_content = view.findViewById(R.id.xrv_content);
        lv_loading = view.findViewById(R.id.lv_loading);
        // This listener's onItemClick opens the removal dialog; onItemLongClick does nothing.
        adapter = new MineFavouriteAdapter(getContext(), new MineFavouriteAdapter.onItemClickListener() {
            @Override
            public void onItemClick(NewsBean bean, int position) {
                confirmCancel(bean);
            }

            @Override
            public void onItemLongClick(NewsBean bean, int position) {
            }
        });
        // Opening an article goes through the adapter's separate news-click listener, which
        // NewsUtil.newsJump handles.
        adapter.setOnNewsItemClickListener((v, bean, position) -> NewsUtil.newsJump(bean, this));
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
        if (XSBCoreApplication.getInstance().isLogin()) {
            loadData(LoadType.LOAD);
        } else {
            JumpUtils.activityJump(this, R.string.loginregister_login_path, TO_LOGIN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Loads only when the login page returns with a session. If the user backs out, the list
        // stays unloaded.
        if (requestCode == TO_LOGIN && XSBCoreApplication.getInstance().isLogin()) {
            loadData(LoadType.LOAD);
        }
    }

    void loadData(LoadType loadType) {
        if (loadType == LoadType.LOAD) {
            lv_loading.startLoading();
        }
        // Only MORE moves forward; any other load starts again at page 1.
        request.current = loadType == LoadType.MORE ? request.current + 1 : 1;
        getHttpData(ApiUtil.api().getFavouriteList(request), loadType, REQUEST_LIST);
    }

    @MvpNetResult(netRequestCode = REQUEST_LIST)
    public void onList(MineFavouriteResponse response, LoadType loadType) {
        lv_loading.stopLoading();
        // has_more from the server decides whether load-more stays on.
        xrv_content.notifyComplete(loadType, response.article_list, response.has_more);
        if (adapter.getItemCount() == 0) {
            RecyclerViewUtil.showErrorLayout(lv_loading, 0, R.mipmap.defaultpage_news, getString(R.string.xsb_mine_favourite_empty), null, null);
        }
    }

    @MvpNetResult(netRequestCode = REQUEST_LIST, isSuccess = false)
    public void onListFailed(String errorMsg, int errorCode, LoadType loadType) {
        lv_loading.stopLoading();
        xrv_content.stopFlashOrLoad(loadType, null);
        // Undoes the failed page step so the next load-more retries the same page.
        if (loadType == LoadType.MORE) {
            request.current--;
        }
        if (adapter.getItemCount() == 0) {
            // Reload starts over from page 1 with the loading indicator.
            RecyclerViewUtil.showErrorLayout(lv_loading, errorCode, R.mipmap.defaultpage_news, errorMsg, null, loadview -> {
                loadData(LoadType.LOAD);
                return true;
            });
        }
    }

    void confirmCancel(NewsBean bean) {
        XSBDialog dialog = XSBDialog.create(getContext(), getString(R.string.xsb_mine_favourite_cancel), "",
                getString(R.string.xsb_mine_operate_cancel), getString(R.string.xsb_mine_operate_delete));
        dialog.setOnDialogClickListener((d, isRight) -> {
            d.dismiss();
            if (isRight) {
                // Sends the article id with action 0, the value this fragment uses when the user
                // confirms removal.
                MineFavouriteRequest cancel = new MineFavouriteRequest();
                cancel.id = bean.id;
                cancel.action = 0;
                // The bean is the extra, so both REQUEST_CANCEL handlers know which article was
                // involved.
                getHttpData(ApiUtil.api().collectFavourite(cancel), bean, REQUEST_CANCEL);
            }
        });
        dialog.show();
    }

    @MvpNetResult(netRequestCode = REQUEST_CANCEL)
    public void onCancelled(Object response, NewsBean bean) {
        // Drops the row by object equality and redraws the list without fetching it again.
        adapter.getData().remove(bean);
        adapter.notifyDataSetChanged();
    }

    @MvpNetResult(netRequestCode = REQUEST_CANCEL, isSuccess = false)
    public void onCancelFailed(String errorMsg, int errorCode, NewsBean bean) {
        ToastUtils.showTopText(getContext(), errorMsg);
    }
}
